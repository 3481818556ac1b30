/*
 * Maps each verification method to the string the service uses for it, and converts it to and from
 * a one-key JSON object.
 */
package de.ixmevex.audiconnector.vehicleorder

import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.JSON
import de.ixmevex.jsonutility.JSONSerializable
import de.ixmevex.jsonutility.decode
import org.json.JSONException
import org.json.JSONObject

enum class VerificationType(internal val verificationType: String) : JSONSerializable {
    CUSTOMER_NUMBER("customerNumber"),
    ACTIVATION_CODE("activation_code"),
    CUSTOMER_SURNAME("customer_surname");

    companion object {
        /**
         * Exact, case-sensitive match over the wire strings, which mix naming styles:
         * "customer_surname" yields CUSTOMER_SURNAME, but "customerSurname" yields null.
         */
        internal fun from(type: String): VerificationType? = values().find { it.verificationType == type }

        /**
         * Turns an unrecognised string into a JSONException instead of returning null.
         */
        internal fun deserialize(serialized: JSONObject): VerificationType =
            serialized.decode(Encodable.STRING, "verificationType")
                .let { from(it) }
                ?: throw JSONException("verification type invalid")
    }

    override fun serialize(): JSONObject =
        JSON.encode<String>(Encodable.STRING, verificationType, "verificationType")
}
