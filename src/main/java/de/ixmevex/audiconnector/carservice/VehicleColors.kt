/*
 * Holds a vehicle's interior and exterior colours and converts them between two JSON shapes. The
 * secondary constructor reads the incoming shape. There the interior is one slash-separated string
 * under "interiorColor" and the exterior sits under "exteriorColor". serialize and the companion
 * deserialize use a stored shape instead, with the interior as a nested object of four named parts
 * and the exterior under "exterior". Data written by serialize must therefore be read back through
 * deserialize, not through the constructor.
 */
package de.ixmevex.audiconnector.carservice

import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.JSON
import de.ixmevex.jsonutility.JSONSerializable
import de.ixmevex.jsonutility.decodeOptional
import de.ixmevex.jsonutility.encodeNonNull
import org.json.JSONException
import org.json.JSONObject

data class VehicleColors(
    val interiorColor: InteriorColor?,
    val exterior: String?
) : JSONSerializable {

    /**
     * Reads "exteriorColor", whereas serialize writes "exterior", so this constructor only suits
     * the incoming shape.
     */
    @Throws(JSONException::class)
    constructor(jsonObject: JSONObject) : this(
        interiorColor = jsonObject.decodeOptional(Encodable.STRING, "interiorColor")
            ?.let { InteriorColor.fromString(it) },
        exterior = jsonObject.decodeOptional(Encodable.STRING, "exteriorColor")
    )

    data class InteriorColor(
        val seats: String?,
        val dashboard: String?,
        val carpets: String?,
        val ceiling: String?
    ) : JSONSerializable {
        // The keys written here are the same four keys that InteriorColor.deserialize reads back.
        override fun serialize(): JSONObject {
            return JSON.encodeNonNull(Encodable.STRING, seats, "seats")
                .encodeNonNull(Encodable.STRING, dashboard, "dashboard")
                .encodeNonNull(Encodable.STRING, carpets, "carpets")
                .encodeNonNull(Encodable.STRING, ceiling, "ceiling")
        }

        companion object {
            @Throws(JSONException::class)
            internal fun deserialize(serialized: JSONObject): InteriorColor =
                InteriorColor(
                    serialized.decodeOptional(Encodable.STRING, "seats"),
                    serialized.decodeOptional(Encodable.STRING, "dashboard"),
                    serialized.decodeOptional(Encodable.STRING, "carpets"),
                    serialized.decodeOptional(Encodable.STRING, "ceiling")
                )

            // Parses a slash-separated "seats/dashboard/carpets/ceiling" string; missing parts become null.
            internal fun fromString(interiorColorString: String): InteriorColor {
                // split has no limit, so parts past the fourth are ignored and empty segments stay
                // empty strings rather than null: "black//grey" gives seats "black", dashboard "",
                // carpets "grey" and ceiling null.
                val cSplit = interiorColorString.split('/')
                return InteriorColor(
                    cSplit.getOrNull(0),
                    cSplit.getOrNull(1),
                    cSplit.getOrNull(2),
                    cSplit.getOrNull(3)
                )
            }
        }
    }

    override fun serialize(): JSONObject {
        // The interior is nested as its own object, which deserialize reads back through
        // InteriorColor.deserialize.
        return JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, interiorColor, "interiorColor")
            .encodeNonNull(Encodable.STRING, exterior, "exterior")
    }

    companion object {
        @Throws(JSONException::class)
        internal fun deserialize(serialized: JSONObject): VehicleColors =
            VehicleColors(
                interiorColor = serialized.decodeOptional(Encodable.JSON_OBJECT, "interiorColor")
                    ?.let { InteriorColor.deserialize(it) },
                exterior = serialized.decodeOptional(Encodable.STRING, "exterior")
            )
    }
}
