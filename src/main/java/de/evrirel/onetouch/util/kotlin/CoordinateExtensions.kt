/*
 * Converts geokit Coordinate values to and from the dealer-search, MBB, HERE, vehicle navigation
 * and Android Location types, passing null through. It also measures distance and shifts a
 * coordinate by metres using a flat-earth approximation.
 */
package de.evrirel.onetouch.util.kotlin

import android.location.Location

import com.here.android.mpa.common.GeoCoordinate

import de.evrirel.onetouch.navigation.poiviewmodel.DistanceUtil
import de.ixmevex.audidealersearch.Coordinate as DealerCoordinate
import de.ixmevex.geokit.Coordinate
import de.ixmevex.mbb.common.Coordinate as MBBCoordinate
import de.ixmevex.rhmi.service.vehicledata.VehicleDataNavigationLocation

/**
 * Radius in metres that newCoordinate uses to turn metre offsets into degrees.
 */
private const val EARTH_RADIUS = 6378000f

fun Coordinate?.toDealer(): DealerCoordinate? = this?.let { DealerCoordinate(it.latitude, it.longitude) }

fun Coordinate?.toMbb(): MBBCoordinate? = this?.let { MBBCoordinate(it.latitude, it.longitude) }

fun Coordinate?.toHere(): GeoCoordinate? = this?.let { GeoCoordinate(it.latitude, it.longitude) }

fun GeoCoordinate?.toCoordinate(): Coordinate? = this?.let { Coordinate.getCoordinate(it.latitude, it.longitude) }

fun VehicleDataNavigationLocation?.toCoordinate(): Coordinate? = this?.let { Coordinate.getCoordinate(it.latitude, it.longitude) }

/**
 * Unlike the other converters, this one takes no null receiver, and it also copies the altitude
 * and the timestamp.
 */
fun VehicleDataNavigationLocation.toLocation(): Location = Location("RHMI_LOCATION_PROVIDER").also {
	it.time = date.millis
	it.latitude = latitude
	it.longitude = longitude
	it.altitude = altitude
}

fun Location?.toCoordinate(): Coordinate? = this?.let { Coordinate.getCoordinate(it.latitude, it.longitude) }


/**
 * Returns null when either side is null; otherwise DistanceUtil computes the distance.
 */
fun Coordinate?.distanceTo(coordinate : Coordinate?): Float? {
	if (this == null || coordinate == null){
		return null
	} else return DistanceUtil.getDistanceBetween(this, coordinate)
}

/**
 * Creates a coordinate that is [dx] east and [dy] north from this coordinate.
 */
fun Coordinate.newCoordinate(dx: Float, dy: Float): Coordinate {
	// Worked example: dy = 1000 m gives 1000 / 6378000 * 57.2958 ≈ 0.00898 degrees north.
	val newLatitude = latitude + dy / EARTH_RADIUS * (180.0 / Math.PI)
	// The east offset is divided by cos(latitude) because meridians converge. At latitude 60, cos
	// is 0.5, so 100 m east adds twice as many degrees as at the equator.
	val newLongitude = longitude + dx / EARTH_RADIUS * (180.0 / Math.PI) / Math.cos(latitude * Math.PI / 180.0)
	return Coordinate.getCoordinateWithCheck(newLatitude, newLongitude)
}
