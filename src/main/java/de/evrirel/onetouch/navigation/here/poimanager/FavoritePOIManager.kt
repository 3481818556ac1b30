/*
 * Presents places stored with the HERE place provider as view models, keeping the home and work
 * slots separate from the list of favourites. The home and work getters query the provider on
 * every access while the SDK is connected and otherwise return empty view models. getElements puts
 * those two slots at the front of the base class's list. Save and delete calls run the base
 * class's tag operations in a coroutine and pass the result to the caller's callback from inside
 * that coroutine.
 */
package de.evrirel.onetouch.navigation.here.poimanager

import com.here.automotive.sdk.mobile.place.Place
import com.here.automotive.sdk.mobile.place.PlaceTag
import com.here.automotive.sdk.mobile.provider.PlaceProvider

import de.evrirel.onetouch.navigation.NavigationContext
import de.evrirel.onetouch.navigation.here.AutomotiveSdkManager
import de.evrirel.onetouch.navigation.manager.NavResult
import de.evrirel.onetouch.navigation.poiviewmodel.FavoritePOIViewModel
import de.evrirel.onetouch.navigation.poiviewmodel.HomePOIViewModel
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel
import de.evrirel.onetouch.navigation.poiviewmodel.WorkPOIViewModel
import de.evrirel.onetouch.vehiclepicker.VehiclePickerViewModel

import kotlinx.coroutines.experimental.launch

class FavoritePOIManager(navigationContext: NavigationContext, vehiclePickerViewModel: VehiclePickerViewModel)
    : HerePOIManager<POIViewModel>(navigationContext, vehiclePickerViewModel) {

    override val placeTag: PlaceTag.Identifier
        get() = PlaceTag.Identifier.FAVORITE

    val home: HomePOIViewModel
        get() {
            // Nothing is cached, so two reads can return different places. If the SDK is
            // disconnected or no place has the HOME tag, the result is an empty HomePOIViewModel
            // rather than null.
            if (AutomotiveSdkManager.isConnected()) {
                val homes = PlaceProvider.getByTag(PlaceTag.Identifier.HOME)
                return if (homes.isNotEmpty()) {
                    // If several places carry the HOME tag, only the first one is used.
                    val homePlace = homes[0]
                    // The parsed external data is passed to the view model and is also used to
                    // choose its data source.
                    val externalData = HerePOIManager.parseExternalData(homePlace)
                    HomePOIViewModel(homePlace, externalData, HerePOIManager.getDataSourceForPlace(externalData, navigationContext), navigationContext)
                } else {
                    HomePOIViewModel(navigationContext)
                }
            } else return HomePOIViewModel(navigationContext)
        }

    val work: WorkPOIViewModel
        get() {
            // This follows the same lookup and fallback rules as home, but uses the WORK tag.
            if (AutomotiveSdkManager.isConnected()) {
                val works = PlaceProvider.getByTag(PlaceTag.Identifier.WORK)
                return if (works.isNotEmpty()) {
                    val workPlace = works[0]
                    val externalData = HerePOIManager.parseExternalData(workPlace)
                    WorkPOIViewModel(
                        workPlace,
                        externalData,
                        HerePOIManager.getDataSourceForPlace(externalData, navigationContext),
                        navigationContext
                    )
                } else {
                    WorkPOIViewModel(navigationContext)
                }
            } else return WorkPOIViewModel(navigationContext)
        }

   /**
    * This is the base class's list without the two slots that getElements prepends.
    */
   val poIsWithoutHomeWork : List<POIViewModel>
    get() = super.getElements()

    override fun getElements(): List<POIViewModel>
        {
            // The list is copied before inserting. For example, a base list [A, B] becomes [home,
            // work, A, B], and each call queries the provider again.
            val list = super.getElements().toMutableList()
            list.add(0, home)
            list.add(1, work)
            return list
        }


    fun saveHome(poiViewModel: POIViewModel, requestCallback: (NavResult<POIViewModel>) -> Unit) {
        // The method returns immediately, and the callback receives the result later.
        launch {
            val result = saveWithTag(poiViewModel, PlaceTag.Identifier.HOME)
            requestCallback(result)
        }
    }

    fun saveWork(poiViewModel: POIViewModel, requestCallback: (NavResult<POIViewModel>) -> Unit) {
        launch {
            val result = saveWithTag(poiViewModel, PlaceTag.Identifier.WORK)
            requestCallback(result)
        }
    }

    override fun convertToPoi(place: Place, externalData: Map<String, String>, dataProvider: POIViewModel?): POIViewModel {
        // dataProvider may be null and is passed through unchanged.
        return FavoritePOIViewModel(place, externalData, dataProvider, navigationContext)
    }

    fun deleteHome(home: HomePOIViewModel, requestCallback: (NavResult<POIViewModel>) -> Unit) {
        launch {
            // The removal is done by the base class's deleteWithTag, using the HOME tag.
            val result = deleteWithTag(home, PlaceTag.Identifier.HOME)
            requestCallback(result)
        }
    }

    fun deleteWork(work: WorkPOIViewModel, requestCallback: (NavResult<POIViewModel>) -> Unit) {
        launch {
            val result = deleteWithTag(work, PlaceTag.Identifier.WORK)
            requestCallback(result)
        }
    }
}
