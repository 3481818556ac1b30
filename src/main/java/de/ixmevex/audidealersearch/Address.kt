/*
 * Models a dealer address and converts it to and from JSON along two paths. The secondary
 * constructor reads the search API's response shape, where the zip sits under zipCode, distance
 * carries kilometers or miles, and the display lines come as an array. The companion's deserialize
 * reads the flat shape that serialize writes, so a stored Address can be rebuilt from the same
 * keys it was written with.
 */
package de.ixmevex.audidealersearch

import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.Encodable.DOUBLE
import de.ixmevex.jsonutility.Encodable.JSON_OBJECT
import de.ixmevex.jsonutility.Encodable.JSON_SERIALIZABLE
import de.ixmevex.jsonutility.Encodable.STRING
import de.ixmevex.jsonutility.JSON
import de.ixmevex.jsonutility.JSONSerializable
import de.ixmevex.jsonutility.decode
import de.ixmevex.jsonutility.decodeOptional
import de.ixmevex.jsonutility.encode
import de.ixmevex.measurement.DistanceMeasurement
import de.ixmevex.measurement.DistanceUnit
import de.ixmevex.utility.util.StringUtil
import org.json.JSONArray
import org.json.JSONObject

data class Address(

    val coordinate: Coordinate,
    val street: String?,
    val streetSupplementary: String?,
    val zip: String?,
    val city: String?,
    val region: String?,
    val distance: DistanceMeasurement?,
    val displayableAddress: String?
) : JSONSerializable {

    companion object Deserializer {

        /**
         * The inverse of serialize, so its keys must stay identical to the ones written there,
         * including zip and displayableAddress rather than the API's zipCode and display.
         */
        internal fun deserialize(serialized: JSONObject): Address =
            Address(
                coordinate = Coordinate.Deserializer.deserialize(serialized.decode(JSON_OBJECT, "coordinate")),
                street = serialized.decodeOptional(STRING, "street"),
                streetSupplementary = serialized.decodeOptional(STRING, "streetSupplementary"),
                zip = serialized.decodeOptional(STRING, "zip"),
                city = serialized.decodeOptional(STRING, "city"),
                region = serialized.decodeOptional(STRING, "region"),
                distance = serialized.decodeOptional(JSON_OBJECT, "distance")?.let { DistanceMeasurement.deserialize(it) },
                displayableAddress = serialized.decodeOptional(STRING, "displayableAddress")
            )

        /**
         * Kilometers win over miles, so an object with kilometers 3.2 and miles 2.0 yields 3.2 km;
         * with neither key the distance stays null.
         */
        private fun decodeDistance(distanceJson: JSONObject): DistanceMeasurement? {
            val kilometers = distanceJson.decodeOptional(DOUBLE, "kilometers")
            if(kilometers != null) {
                return DistanceMeasurement(kilometers, DistanceUnit.KILOMETER)
            }

            val miles = distanceJson.decodeOptional(DOUBLE, "miles")
            if(miles != null) {
                return DistanceMeasurement(miles, DistanceUnit.MILE)
            }
            return null
        }

        /**
         * Joins the array's strings with a newline between elements and none after the last, so
         * two elements A and B become A, newline, B.
         */
        private fun decodeDisplayableAddress(addressArray: JSONArray?): String? {
            if(addressArray == null) {
                return null
            }
            val addressString = StringBuilder()
            for(i in 0 until addressArray.length()) {
                addressString.append(addressArray.getString(i))
                if(i < addressArray.length() - 1) {
                    addressString.append(StringUtil.NEWLINE)
                }
            }
            return addressString.toString()
        }
    }

    /**
     * Builds from a raw API result; Coordinate receives this whole object rather than a nested
     * coordinate entry.
     */
    constructor(jsonObject: JSONObject) : this (
        coordinate = Coordinate(jsonObject),
        street = jsonObject.decodeOptional(STRING, "street"),
        streetSupplementary = jsonObject.decodeOptional(STRING, "streetSupplementary"),
        zip = jsonObject.decodeOptional(STRING, "zipCode"),
        city = jsonObject.decodeOptional(STRING, "city"),
        region = jsonObject.decodeOptional(STRING, "region"),
        distance = jsonObject.decodeOptional(JSON_OBJECT, "distance")?.let(Deserializer::decodeDistance),
        displayableAddress = jsonObject.decodeOptional(Encodable.JSON_ARRAY, "display")?.let(Deserializer::decodeDisplayableAddress)
    )

    /**
     * Writes the flat shape that deserialize reads back, starting from a fresh object that already
     * holds the coordinate.
     */
    override fun serialize(): JSONObject {
        val serialized = JSON.encode(JSON_SERIALIZABLE, coordinate, "coordinate")
        serialized.encode(STRING, street, "street")
        serialized.encode(STRING, streetSupplementary, "streetSupplementary")
        serialized.encode(STRING, zip, "zip")
        serialized.encode(STRING, city, "city")
        serialized.encode(STRING, region, "region")
        serialized.encode(JSON_SERIALIZABLE, distance, "distance")
        serialized.encode(STRING, displayableAddress, "displayableAddress")
        return serialized
    }
}
