/*
 * Stores a latitude/longitude pair and converts it to and from JSON. The constructor and the
 * Deserializer read the same two keys that serialize writes, so either one restores its output.
 */
package de.ixmevex.audidealersearch

import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.JSON
import de.ixmevex.jsonutility.JSONSerializable
import de.ixmevex.jsonutility.decode
import de.ixmevex.jsonutility.encode
import org.json.JSONObject

data class Coordinate(
    val latitude: Double,
    val longitude: Double
) : JSONSerializable {
    /**
     * Joins both values with a comma using Double's default text, e.g. 48.1 and 11.5 give
     * "48.1,11.5".
     */
    internal val query = "$latitude,$longitude"

    constructor(jsonObject: JSONObject) : this(
        latitude = jsonObject.decode(Encodable.DOUBLE, "latitude"),
        longitude = jsonObject.decode(Encodable.DOUBLE, "longitude")
    )

    override fun serialize(): JSONObject {
        val jsonObject = JSON.encode(Encodable.DOUBLE, latitude, "latitude")
        jsonObject.encode(Encodable.DOUBLE, longitude, "longitude")
        return jsonObject
    }

    companion object Deserializer {
        fun deserialize(serialized: JSONObject) = Coordinate(
            latitude = serialized.decode(Encodable.DOUBLE, "latitude"),
            longitude = serialized.decode(Encodable.DOUBLE, "longitude")
        )
    }
}
