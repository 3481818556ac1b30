/*
 * Converts GPS positions to GCJ-02 with the AMap CoordinateConverter, for both Android Location
 * and geokit Coordinate values. Each public extension function fetches the application context and
 * hands off to a private overload. Each overload first asks the converter whether AMap data covers
 * the point, and returns the input unchanged when it does not.
 */
package de.evrirel.onetouch.location

import android.content.Context
import android.location.Location
import com.amap.api.location.CoordinateConverter
import com.amap.api.location.DPoint
import de.ixmevex.geokit.Coordinate
import de.ixmevex.logger.L
import de.ixmevex.quartettappkit.AbstractQuartettApplication

fun Coordinate.getGcjo2Value(): Coordinate {
    val context = AbstractQuartettApplication.getAppContext()
    return convertToGCJ02(context, this)
}

@Throws(Exception::class)
fun Location.getGcjo2Value(): Location {
    val context = AbstractQuartettApplication.getAppContext()
    return convertToGCJ02(context, this)
}

@Throws(Exception::class)
private fun convertToGCJ02(context: Context, location: Location): Location {
    if (CoordinateConverter.isAMapDataAvailable(location.latitude, location.longitude)) {
        val coordConvert = CoordinateConverter(context)
        coordConvert.coord(DPoint(location.latitude, location.longitude))
        coordConvert.from(CoordinateConverter.CoordType.GPS)

        val converted = coordConvert.convert()

        // The copy constructor keeps the other fields of the input, such as time and accuracy.
        // Only latitude and longitude are replaced, and the input object itself is not modified.
        val convertedLocation = Location(location)
        convertedLocation.longitude = converted.longitude
        convertedLocation.latitude = converted.latitude

        L.v("convertToGCJ02(Location): Successfully converted: %s", convertedLocation)

        return convertedLocation
    }

    L.v("convertToGCJ02(Location): No aMap data available - skipping conversion")
    return location
}

private fun convertToGCJ02(context: Context, coordinate: Coordinate): Coordinate {
    var retValue: Coordinate? = null

    if (CoordinateConverter.isAMapDataAvailable(coordinate.latitude, coordinate.longitude)) {
        val coordConvert = CoordinateConverter(context)
        coordConvert.coord(DPoint(coordinate.latitude, coordinate.longitude))
        coordConvert.from(CoordinateConverter.CoordType.GPS)

        val converted = coordConvert.convert()

        retValue = Coordinate.getCoordinate(converted.latitude, converted.longitude)

        if (retValue != null) {
            L.v("convertToGCJ02(Coordinate): Successfully converted: %s", coordinate)
        }
    }

    // The original coordinate is returned when AMap data does not cover the point or
    // Coordinate.getCoordinate returns null.
    return retValue ?: coordinate
}
