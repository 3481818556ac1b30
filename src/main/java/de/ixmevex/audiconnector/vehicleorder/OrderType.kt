/*
 * Converts order types to and from a JSON object that holds the raw string under "orderType";
 * deserialize reverses serialize by resolving that string through from.
 */
package de.ixmevex.audiconnector.vehicleorder

import de.ixmevex.jsonutility.Encodable.STRING
import de.ixmevex.jsonutility.JSON
import de.ixmevex.jsonutility.JSONSerializable
import de.ixmevex.jsonutility.decode
import org.json.JSONException
import org.json.JSONObject

/**
 * @property orderType Raw value of the order type.
 */
enum class OrderType(internal val orderType: String) : JSONSerializable {
    /** Customer order. */
    CUSTOMER_ORDER("customer_order"),

    /** Special importer. */
    SPECIAL_IMPORTER("special_importer");

    override fun serialize(): JSONObject {
        return JSON.encode(STRING, orderType, "orderType")
    }

    companion object {
        internal fun from(type: String): OrderType? {
            return values().firstOrNull { it.orderType == type }
        }

        /**
         * An unknown string such as "fleet" makes from return null, which is raised as a
         * JSONException instead of falling back to a default type.
         */
        internal fun deserialize(serialized: JSONObject): OrderType {
            return serialized.decode<String>(STRING, "orderType")
                .let(OrderType.Companion::from) ?: throw JSONException("order type invalid")
        }
    }
}
