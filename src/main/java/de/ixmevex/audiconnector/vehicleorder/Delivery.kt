package de.ixmevex.audiconnector.vehicleorder

import de.ixmevex.jsonutility.Encodable.JSON_OBJECT
import de.ixmevex.jsonutility.Encodable.JSON_SERIALIZABLE
import de.ixmevex.jsonutility.Encodable.STRING
import de.ixmevex.jsonutility.Encodable.TIMESTAMP
import de.ixmevex.jsonutility.JSON
import de.ixmevex.jsonutility.JSONSerializable
import de.ixmevex.jsonutility.decode
import de.ixmevex.jsonutility.decodeOptional
import de.ixmevex.jsonutility.encode
import de.ixmevex.jsonutility.encodeNonNull
import de.ixmevex.utility.util.StringUtil
import de.ixmevex.utility.util.Timestamp
import org.json.JSONException
import org.json.JSONObject

/**
 * Structure containing details of the delivery for the regarding customer order.
 *
 * @property type Specifies the delivery type.
 * @property dealer Object containing the dealer details, when delivery of the order takes place at a dealership.
 * @property factoryPickupLocation Specifies the factory pickup location.
 * @property fromTime Specifies the start time for a given date at which the factory pickup can take place.
 * @property tillTime Specifies the end time for a given date at which the factory pickup can take place.
 */
data class Delivery(
    val type: Type?,
    val dealer: Dealer?,
    val factoryPickupLocation: String,
    val fromTime: Timestamp?,
    val tillTime: Timestamp?
) : JSONSerializable {
    /**
     * @property type Type of the delivery.
     */
    enum class Type(internal val type: String) : JSONSerializable {
        /** Factory pickup. */
        FACTORY_PICKUP("factory_pickup"),

        /** Dealer pickup. */
        DEALER_PICKUP("dealer_pickup");

        override fun serialize(): JSONObject {
            return JSON.encode(STRING, type, "type")
        }

        companion object {
            /**
             * Returns null for any string that matches no raw value; matching is exact and
             * case-sensitive.
             */
            internal fun from(type: String): Type? {
                return values().firstOrNull { it.type == type }
            }

            /**
             * Unlike from, an unrecognized value throws, so a stored type never silently becomes
             * null.
             */
            internal fun deserialize(serialized: JSONObject): Type {
                return serialized.decode<String>(STRING, "type")
                    .let(::from) ?: throw JSONException("type invalid")
            }
        }
    }

    /**
     * Reads the raw order format: date and times come as separate strings and are combined here.
     * An unknown type string yields a null type rather than an error, while a missing
     * "fp_location", "fp_date" or time key makes decode fail.
     */
    internal constructor(jsonObject: JSONObject) : this(
        type = jsonObject.decodeOptional<String>(STRING, "type")?.let(Type.Companion::from),
        dealer = jsonObject.decodeOptional<JSONObject>(JSON_OBJECT, "deliveryDealer")?.let(::Dealer),
        factoryPickupLocation = jsonObject.decode(STRING, "fp_location"),
        fromTime = Delivery.combineDateTime(
            jsonObject.decode(STRING, "fp_date"),
            jsonObject.decode(STRING, "fp_from_time")
        ),
        tillTime = Delivery.combineDateTime(
            jsonObject.decode(STRING, "fp_date"),
            jsonObject.decode(STRING, "fp_till_time")
        )
    )

    /**
     * Null type, dealer and times are left out, but factoryPickupLocation is always written, so
     * deserialize can require it.
     */
    override fun serialize(): JSONObject {
        return JSON.encodeNonNull(JSON_SERIALIZABLE, type, "type").also {
            it.encodeNonNull(JSON_SERIALIZABLE, dealer, "dealer")
            it.encode(STRING, factoryPickupLocation, "factoryPickupLocation")
            it.encodeNonNull(TIMESTAMP, fromTime, "fromTime")
            it.encodeNonNull(TIMESTAMP, tillTime, "tillTime")
        }
    }

    companion object {
        /**
         * Returns null when the combined string does not parse as an RFC 3339 timestamp with
         * milliseconds.
         */
        private fun combineDateTime(date: String, time: String): Timestamp? {
            // Any offset after a "+" in the date is cut off, so "2021-05-03+02:00" with
            // "08:30:00.000" becomes "2021-05-03T08:30:00.000" before parsing. A date without "+"
            // is used whole.
            return StringUtil.concatStrings(date.substringBefore("+", date), "T", time)
                .let { Timestamp.fromRfc3339WithMillisStringOptional(it) }
        }

        /**
         * Reads the format written by serialize, not the raw order format. Unlike the raw path, a
         * type object with an unknown value throws here.
         */
        internal fun deserialize(serialized: JSONObject): Delivery {
            return Delivery(
                type = serialized.decodeOptional<JSONObject>(JSON_OBJECT, "type")?.let { Type.deserialize(it) },
                dealer = serialized.decodeOptional<JSONObject>(JSON_OBJECT, "dealer")?.let { Dealer.deserialize(it) },
                factoryPickupLocation = serialized.decode(STRING, "factoryPickupLocation"),
                fromTime = serialized.decodeOptional(TIMESTAMP, "fromTime"),
                tillTime = serialized.decodeOptional(TIMESTAMP, "tillTime")
            )
        }
    }
}
