/*
 * Maps each order identification kind to its raw string and converts it to and from a one-key JSON
 * object. serialize writes the raw string under "orderIdentificationType", and deserialize reads
 * that same key back and resolves it through from, so the two round-trip.
 */
package de.ixmevex.audiconnector.vehicleorder

import de.ixmevex.jsonutility.Encodable.STRING
import de.ixmevex.jsonutility.JSON
import de.ixmevex.jsonutility.JSONSerializable
import de.ixmevex.jsonutility.decode
import org.json.JSONException
import org.json.JSONObject

/**
 * @property orderIdentificationType Raw value of the order identification type.
 */
enum class OrderIdentificationType(internal val orderIdentificationType: String) : JSONSerializable {
    /** Structured. */
    STRUCTURED("commission_structured"),

    /** Full. */
    FULL("commission_full"),

    /** Number. */
    NUMBER("order_no");

    override fun serialize(): JSONObject {
        return JSON.encode(STRING, orderIdentificationType, "orderIdentificationType")
    }

    companion object {
        /**
         * A null or unmatched string yields null rather than an error; deserialize turns that null
         * into a JSONException.
         */
        internal fun from(type: String?): OrderIdentificationType? {
            return values().firstOrNull { it.orderIdentificationType == type }
        }

        internal fun deserialize(serialized: JSONObject): OrderIdentificationType {
            return serialized.decode<String>(STRING, "orderIdentificationType")
                .let(OrderIdentificationType.Companion::from) ?: throw JSONException("order identification type invalid")
        }
    }
}
