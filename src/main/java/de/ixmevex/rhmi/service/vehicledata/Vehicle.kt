package de.ixmevex.rhmi.service.vehicledata

import de.ixmevex.rhmi.service.OEM
import java.util.Locale

/**
 * This defines the Vehicles Properties
 *
 * @property vin Vehicles VIN
 * @property oem Display target OEM
 * @property rhmiVersion rhmi version from the car
 * @property locale user locale
 * @property rhmiRevision rhmi revision from the car
 * @property unitRevision rhmi revision from the car
 * @property hmiBase Platform code of HMI or Information Display
 * @property hmiLayout Layout of the Information Display or inMotion
 * @property hmiPlatform RHMI platform version from the car
 * @property xResolution Xres from car
 * @property yResolution Yres from car
 */
data class Vehicle(
    val vin: String?,
    val oem: OEM,
    val rhmiVersion: String?,
    val locale: Locale,
    val rhmiRevision: String?,
    val unitRevision: String?,
    val hmiBase: String,
    val hmiLayout: String,
    val hmiPlatform: String,
    val xResolution: Int,
    val yResolution: Int
) {
    /**
     * Flags match exact, case-sensitive strings, so any other spelling or layout leaves them all
     * false.
     */
    val isG11: Boolean = hmiBase == "MIB2Quattro" && hmiLayout == "high"
    val isG21: Boolean = hmiBase == "MIB2Evo" && hmiLayout == "low"
    val isG22: Boolean = hmiBase == "MIB2Evo" && hmiLayout == "high"
    val isG24: Boolean = hmiBase == "MIB2Evo" && hmiLayout == "highTT"
    val isPorscheG1: Boolean = hmiBase == "MIB2PAG" && hmiLayout == "high"
    val isMIB1: Boolean = hmiBase == "MIB1"
    /**
     * True for every MIB2Evo layout, including ones not covered by the G21, G22 and G24 flags.
     */
    val isMIB2Evo: Boolean = hmiBase == "MIB2Evo"
    val supportsHMISDK: Boolean = hmiPlatform == "HMISDK"
    val supportsRHMI: Boolean = hmiPlatform == "RHMI"
}

/**
 * A null packet yields null; any other map always yields a Vehicle, with defaults filling absent
 * or mistyped keys.
 */
fun createVehicleFromInfoPacket(packet: Map<String, Any?>?): Vehicle? {
    if (packet == null) return null
    /**
     * A blank VIN or one containing a hyphen becomes null.
     */
    val vin = (packet["vin"] as? String)?.takeIf { it.isNotBlank() && !it.contains("-") }
    val oem = (packet["oem"] as? String)?.let { OEM.fromValue(it) } ?: OEM.AUDI
    val hmiPlatform = (packet["platform"] as? String)?.toUpperCase(Locale.US) ?: "RHMI"
    /**
     * Only the first semicolon-separated entry is used, e.g. "de_DE;en_US" becomes ["de", "DE"].
     */
    val lan = (packet["lan"] as? String)?.split(";")?.first()?.replace("_", "-")?.split("-")
    /**
     * "version" takes precedence over "rHMIVersion" when both are Strings.
     */
    val rhmiVersion = packet["version"] as? String ?: packet["rHMIVersion"] as? String
    val hmiBase = packet["hmiBase"] as? String ?: "MIB1"
    val hmiLayout = packet["hmiLayout"] as? String ?: "high"
    /**
     * One part gives a language-only Locale; a missing "lan" gives Locale.US.
     */
    val locale = lan?.let { if (it.size > 1) Locale(it[0], it[1].toUpperCase(Locale.US)) else Locale(it[0]) } ?: Locale.US
    val rhmiRevision = packet["rHMIRevision"] as? String
    val revision = packet["revision"] as? String
    /**
     * Only an Int is accepted; a Long or String here falls back to 0.
     */
    val xres = packet["xres"] as? Int ?: 0
    val yres = packet["yres"] as? Int ?: 0
    return Vehicle(vin, oem, rhmiVersion, locale, rhmiRevision, revision, hmiBase, hmiLayout, hmiPlatform, xres, yres)
}
