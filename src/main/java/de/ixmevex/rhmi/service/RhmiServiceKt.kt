/*
 * Builds the JSON advertisement announcing this device's TCP listening endpoint, model name,
 * device id, OEM and supported capabilities, and wraps it under a single "REMOTEHMI" key for
 * sending.
 */
@file:JvmName("RhmiServiceKt")

package de.ixmevex.rhmi.service

import android.content.Context
import android.os.Build
import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.JSON
import de.ixmevex.jsonutility.encode
import de.ixmevex.utility.UniqueDeviceId
import java.net.InetAddress
import java.net.ServerSocket
import org.json.JSONArray
import org.json.JSONObject

internal fun Context.buildAdvertisementPacket(incomingSocketTCP: ServerSocket, localAddress: InetAddress): JSONObject {
    val rhmiConfiguration = RhmiApplicationManager.getInstance().rhmiConfiguration

    // build capabilities
    val capabilities = JSONArray()

    // Each supported mode adds one entry, so the array holds zero, one or both of "RHMI" and
    // "HMISDK"; an empty array is still encoded.
    if (rhmiConfiguration.supportsRHMI()) {
        capabilities.put("RHMI")
    }

    if (rhmiConfiguration.supportsHMISDK()) {
        capabilities.put("HMISDK")
    }

    return JSON.encode(Encodable.STRING, "requestConnection", "type")
            .encode(Encodable.STRING, localAddress.hostAddress, "IP")
            .encode(Encodable.INTEGER, incomingSocketTCP.localPort, "port")
            .encode(Encodable.STRING, Build.MODEL, "deviceName")
            .encode(Encodable.STRING, UniqueDeviceId.getId(this), "uuid")
            .encode(Encodable.STRING, rhmiConfiguration.oem.value, "oem")
            .encode(Encodable.JSON_ARRAY, capabilities, "capabilities")
}

internal fun buildRhmiPacket(advertisement: JSONObject): JSONObject {
    return JSON.encode(Encodable.JSON_OBJECT, advertisement, "REMOTEHMI")
}
