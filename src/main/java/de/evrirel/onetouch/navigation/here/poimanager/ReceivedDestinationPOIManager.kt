/*
 * Lists destinations tagged as received in the HERE place store, showing each one as a POI-kind
 * HerePOIViewModel.
 */
package de.evrirel.onetouch.navigation.here.poimanager

import com.here.automotive.sdk.mobile.place.Place
import com.here.automotive.sdk.mobile.place.PlaceTag
import de.evrirel.onetouch.navigation.NavigationContext
import de.evrirel.onetouch.navigation.poiviewmodel.HerePOIViewModel
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel
import de.evrirel.onetouch.vehiclepicker.VehiclePickerViewModel

open class ReceivedDestinationPOIManager(
    navigationContext: NavigationContext,
    vehiclePickerViewModel: VehiclePickerViewModel
) : HerePOIManager<POIViewModel>(navigationContext, vehiclePickerViewModel) {

    override val placeTag: PlaceTag.Identifier = PlaceTag.Identifier.RECEIVED_DESTINATION

    /**
     * dataProvider is null for non-Google places on read, and right after a save it is the
     * caller's view model.
     */
    override fun convertToPoi(
        place: Place,
        externalData: Map<String, String>,
        dataProvider: POIViewModel?
    ): POIViewModel =
        HerePOIViewModel(POIViewModel.Kind.POI, place, externalData, dataProvider, navigationContext)
}
