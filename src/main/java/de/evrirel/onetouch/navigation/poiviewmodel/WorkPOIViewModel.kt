/*
 * Represents the user's work favorite as a HERE-backed point of interest of kind WORK. Both
 * constructors pass the localized work label to the parent, and list and map marker use work
 * icons.
 */
package de.evrirel.onetouch.navigation.poiviewmodel

import com.here.automotive.sdk.mobile.place.Place
import de.evrirel.onetouch.R
import de.evrirel.onetouch.navigation.NavigationContext
import de.ixmevex.quartettappkit.AbstractQuartettApplication

class WorkPOIViewModel : HerePOIViewModel {

    /**
     * Creates the entry from the navigation context alone, with no place or external data.
     */
    constructor(navigationContext: NavigationContext) :
            super(Kind.WORK,
                  AbstractQuartettApplication.getAppContext().getString(R.string.navigationfavorites_work_label_text),
                  navigationContext)

    /**
     * Creates the entry from a place, passing the localized work label alongside the place,
     * external data and optional data provider.
     */
    constructor(place: Place,
                externalData: Map<String, String>,
                dataProvider: POIViewModel?,
                navigationContext: NavigationContext) :
            super(Kind.WORK,
                  place,
                  AbstractQuartettApplication.getAppContext().getString(R.string.navigationfavorites_work_label_text),
                  externalData,
                  dataProvider,
                  navigationContext)

    override fun getPoiIconRes(): Int = R.drawable.icon_all_work_small_24dp

    override fun getMarkerIconRes(): Int = R.drawable.icon_all_poi_work_black_large_48dp
}
