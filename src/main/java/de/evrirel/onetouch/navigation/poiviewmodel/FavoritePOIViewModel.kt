/*
 * Shows a HERE place as a FAVORITE point of interest with its own marker and list icons, all other
 * behaviour coming from HerePOIViewModel.
 */
package de.evrirel.onetouch.navigation.poiviewmodel

import com.here.automotive.sdk.mobile.place.Place
import de.evrirel.onetouch.R
import de.evrirel.onetouch.navigation.NavigationContext

class FavoritePOIViewModel(place: Place, externalData: Map<String, String>,
                           dataProvider: POIViewModel?, navigationContext: NavigationContext):
        HerePOIViewModel(POIViewModel.Kind.FAVORITE, place, externalData, dataProvider, navigationContext) {

    init {
        // Runs after the superclass constructor, storing this object in the inherited favorite
        // holder from creation.
        favorite.set(this)
    }

    override fun getMarkerIconRes(): Int = R.drawable.icon_all_poi_favorite_black_large_48dp

    override fun getPoiIconRes(): Int = R.drawable.icon_all_favorite_small_24dp
}
