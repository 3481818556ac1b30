/*
 * Represents a vehicle as an externally provided point of interest with no place data. It is built
 * from an id, an optional title, an optional coordinate and an optional navigation context, and it
 * supplies car icons for lists and map markers. The class is open for subclasses.
 */
package de.evrirel.onetouch.navigation.poiviewmodel

import de.evrirel.onetouch.R
import de.evrirel.onetouch.navigation.NavigationContext
import de.ixmevex.geokit.Coordinate

open class VehiclePOIViewModel(uniqueId: String,
                          title: String?,
                          geoCoordinate: Coordinate?,
                          navigationContext: NavigationContext?)
    : POIViewModel(Kind.VEHICLE,
                   uniqueId,
                   POIProvider.EXTERNAL,
                   title,
                   geoCoordinate,
                   null,
                   navigationContext) {

    companion object {
        const val TMP_PREFIX = "tmp_"
    }

    override fun getPoiIconRes(): Int = R.drawable.icon_all_car_black_24dp

    override fun getMarkerIconRes(): Int = R.drawable.icon_all_poi_car_black_large_48dp
}
