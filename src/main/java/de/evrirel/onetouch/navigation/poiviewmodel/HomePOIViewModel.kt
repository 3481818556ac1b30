/*
 * A home favorite: both constructors fix the kind to HOME and use the localized home label as the
 * title. The first has no place, so `isSet` is false. The second wraps a place but skips
 * `createTitle`, so the label always replaces the place or data source title. Marker and list
 * icons are overridden with home icons.
 */
package de.evrirel.onetouch.navigation.poiviewmodel

import com.here.automotive.sdk.mobile.place.Place
import de.evrirel.onetouch.R
import de.evrirel.onetouch.navigation.NavigationContext
import de.ixmevex.quartettappkit.AbstractQuartettApplication

class HomePOIViewModel : HerePOIViewModel {

    constructor(
            navigationContext: NavigationContext
    ) : super(
            POIViewModel.Kind.HOME,
            AbstractQuartettApplication.getAppContext().getString(R.string.navigationfavorites_home_label_text),
            navigationContext
    )

    /**
     * Even when dataProvider has a title, the shown title stays the home label.
     */
    constructor(
            place: Place,
            externalData: Map<String, String>,
            dataProvider: POIViewModel?,
            navigationContext: NavigationContext
    ) : super(
            POIViewModel.Kind.HOME,
            place,
            AbstractQuartettApplication.getAppContext().getString(R.string.navigationfavorites_home_label_text),
            externalData,
            dataProvider,
            navigationContext
    )

    override fun getMarkerIconRes(): Int {
        return R.drawable.icon_all_poi_home_black_large_48dp
    }

    override fun getPoiIconRes(): Int {
        return R.drawable.icon_all_home_small_24dp
    }
}
