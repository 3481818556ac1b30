/*
 * Formats a coordinate as a DMS string; a null result from the utility throws.
 */
@file:JvmName("POIViewModelKt")

package de.evrirel.onetouch.navigation.poiviewmodel

import de.ixmevex.geokit.Coordinate
import de.ixmevex.geokit.GeoUtility

fun Coordinate.toDmsString(): String = GeoUtility.coordinateToDmsString(this)!!
