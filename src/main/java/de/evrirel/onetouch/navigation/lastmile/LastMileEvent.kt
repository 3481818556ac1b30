/*
 * Carries a request to navigate to a destination coordinate for the vehicle with the given vin,
 * tagged with a Type. The event can be rebuilt from JSON with the secondary constructor and
 * written back with serialize. Both use the keys latitude, longitude, type and vin, so the two
 * must change together.
 */
package de.evrirel.onetouch.navigation.lastmile

import de.evrirel.onetouch.event.Event
import de.ixmevex.geokit.Coordinate
import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.JSON
import de.ixmevex.jsonutility.JSONSerializable
import de.ixmevex.jsonutility.decode
import de.ixmevex.jsonutility.encode
import org.json.JSONObject

/**
 * A [LastMileEvent] is used to trigger navigation to the given [destination].
 */
class LastMileEvent(
        val destination: Coordinate,
        val type: LastMileEvent.Type,
        val vin: String
) : Event, JSONSerializable {

    enum class Type {
        HERE,
        RHMI
    }

    companion object {
        /**
         * Intent extra key whose value is this event serialized as a JSON string, read back by
         * LastMileEventReceiver.
         */
        const val LAST_MILE_NOTIFICATION_EXTRA_KEY = "LAST_MILE_NOTIFICATION_EXTRA_KEY"
    }

    /**
     * Each `as` cast throws if decode yields null or another type, and Type.valueOf throws
     * IllegalArgumentException for a name that matches no constant.
     */
    constructor(jsonObject: JSONObject) :
            this(
                    Coordinate.getCoordinateWithCheck(
                            jsonObject.decode(Encodable.DOUBLE, "latitude") as Double,
                            jsonObject.decode(Encodable.DOUBLE, "longitude") as Double
                    ),
                    Type.valueOf(jsonObject.decode(Encodable.STRING, "type") as String),
                    jsonObject.decode(Encodable.STRING, "vin") as String
            )

    /**
     * Serialize this [JSONSerializable] to a [JSONObject].
     */
    override fun serialize(): JSONObject {
        val json = JSON.encode(Encodable.DOUBLE, destination.latitude, "latitude")
        json.encode(Encodable.DOUBLE, destination.longitude, "longitude")
        // The enum is stored by name so the constructor's valueOf can restore it, which means
        // renaming a constant breaks already serialized events.
        json.encode(Encodable.STRING, type.name, "type")
        json.encode(Encodable.STRING, vin, "vin")
        return json
    }
}
