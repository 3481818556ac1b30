/*
 * Specializes the shared HERE POI manager for places tagged RECENT. Each Place, with its external
 * data and an optional existing view model, becomes a RecentPOIViewModel bound to the navigation
 * context.
 */
package de.evrirel.onetouch.navigation.here.poimanager

import com.here.automotive.sdk.mobile.place.Place
import com.here.automotive.sdk.mobile.place.PlaceTag

import de.evrirel.onetouch.navigation.NavigationContext
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel
import de.evrirel.onetouch.navigation.poiviewmodel.RecentPOIViewModel
import de.evrirel.onetouch.vehiclepicker.VehiclePickerViewModel

/**
 * Manage recent POIs
 */
class RecentPOIManager(navigationContext: NavigationContext, vehiclePickerViewModel: VehiclePickerViewModel) : HerePOIManager<POIViewModel>(navigationContext, vehiclePickerViewModel) {
    override val placeTag: PlaceTag.Identifier = PlaceTag.Identifier.RECENT

    /**
     * dataProvider may be null and is passed to the new view model unchanged.
     */
    override fun convertToPoi(place: Place, externalData: Map<String, String>, dataProvider: POIViewModel?): POIViewModel {
        return RecentPOIViewModel(place, externalData, dataProvider, navigationContext)
    }
}
