/*
 * Specializes the HERE place view model for recently used destinations. It passes the RECENT kind
 * with the place, external data and optional data provider to the parent, and supplies
 * last-destination icons for lists and map markers.
 */
package de.evrirel.onetouch.navigation.poiviewmodel

import com.here.automotive.sdk.mobile.place.Place
import de.evrirel.onetouch.R
import de.evrirel.onetouch.navigation.NavigationContext

class RecentPOIViewModel(place: Place,
                         externalData: Map<String, String>,
                         dataProvider: POIViewModel?,
                         navigationContext: NavigationContext) :
        HerePOIViewModel(Kind.RECENT, place, externalData, dataProvider, navigationContext) {

    override fun getPoiIconRes(): Int = R.drawable.icon_all_poi_last_destinations_small_24dp

    override fun getMarkerIconRes(): Int = R.drawable.icon_all_poi_last_destination_black_large_48dp
}
