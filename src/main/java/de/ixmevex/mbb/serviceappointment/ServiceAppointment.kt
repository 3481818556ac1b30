/*
 * A service appointment with a date and an optional service partner, read from two JSON shapes.
 * The internal constructor parses the server format: DateOfAppointment as an RFC 3339 string and a
 * ServicePartnerID object. serialize and deserializeThrows instead use a local format keyed "date"
 * and "servicePartner", so the two shapes must not be mixed. deserialize wraps deserializeThrows
 * and turns a JSONException into a logged warning and null.
 */
package de.ixmevex.mbb.serviceappointment

import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.JSON
import de.ixmevex.jsonutility.JSONSerializable
import de.ixmevex.jsonutility.decode
import de.ixmevex.jsonutility.decodeOptional
import de.ixmevex.jsonutility.encodeNonNull
import de.ixmevex.logger.L
import de.ixmevex.utility.util.Timestamp
import org.json.JSONException
import org.json.JSONObject

data class ServiceAppointment(
    val date: Timestamp,
    val servicePartner: ServicePartner?
) : JSONSerializable {

    @Throws(JSONException::class, Timestamp.TimestampFormatException::class)
    internal constructor(jsonObject: JSONObject) : this(
        Timestamp.fromRfc3339String(jsonObject.decode(Encodable.STRING, "DateOfAppointment")),
        jsonObject.decodeOptional(Encodable.JSON_OBJECT, "ServicePartnerID")?.let {
            ServicePartner(it)
        }
    )

    override fun serialize(): JSONObject = JSON.encode(Encodable.TIMESTAMP, date, "date")
        .encodeNonNull(Encodable.JSON_SERIALIZABLE, servicePartner, "servicePartner")

    internal companion object {
        // Only JSONException is caught here, so any other exception from decoding still propagates
        // to the caller.
        fun deserialize(serialized: JSONObject): ServiceAppointment? {
            return try {
                deserializeThrows(serialized)
            } catch (e: JSONException) {
                L.w(e, "deserialize(): Unable to deserialize service appointment from %s.", serialized)
                null
            }
        }

        @Throws(JSONException::class)
        internal fun deserializeThrows(serialized: JSONObject): ServiceAppointment {
            val date = serialized.decode(Encodable.TIMESTAMP, "date")
            // servicePartner is optional on both sides, because serialize leaves it out when it is
            // null.
            val servicePartner = serialized.decodeOptional(Encodable.JSON_OBJECT, "servicePartner")?.let {
                ServicePartner.deserialize(it)
            }

            return ServiceAppointment(date, servicePartner)
        }
    }
}
