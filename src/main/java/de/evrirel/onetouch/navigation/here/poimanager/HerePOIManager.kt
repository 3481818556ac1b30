/*
 * Stores points of interest as HERE Automotive SDK places marked with a subclass-chosen tag, and
 * reads them back as view models. Saving copies a view model's position, title, address,
 * categories and contact details onto a new or reused Place. It then packs provider data into a
 * JSON string in the place's user data, adds the tag, saves through PlaceProvider and forces a
 * refresh. Reading fetches the places with the tag, parses that JSON back into a string map,
 * rebuilds a Google data source when the stored provider is Google, and passes everything to the
 * subclass's convertToPoi. Deleting removes this manager's tag from the place and saves it again.
 */
package de.evrirel.onetouch.navigation.here.poimanager

import android.databinding.ObservableBoolean
import com.here.automotive.sdk.mobile.place.GeoLocation
import com.here.automotive.sdk.mobile.place.Place
import com.here.automotive.sdk.mobile.place.PlaceCategory
import com.here.automotive.sdk.mobile.place.PlaceDetails
import com.here.automotive.sdk.mobile.place.PlaceTag
import com.here.automotive.sdk.mobile.provider.PlaceProvider
import de.evrirel.onetouch.navigation.NavigationContext
import de.evrirel.onetouch.navigation.here.AutomotiveSdkManager
import de.evrirel.onetouch.navigation.here.HereMapUtil
import de.evrirel.onetouch.navigation.manager.NavFail
import de.evrirel.onetouch.navigation.manager.NavResult
import de.evrirel.onetouch.navigation.manager.NavSingleResult
import de.evrirel.onetouch.navigation.manager.POIManager
import de.evrirel.onetouch.navigation.manager.ResortableManager
import de.evrirel.onetouch.navigation.poiviewmodel.GooglePOIViewModel
import de.evrirel.onetouch.navigation.poiviewmodel.HerePOIViewModel
import de.evrirel.onetouch.navigation.poiviewmodel.POIProvider
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel
import de.evrirel.onetouch.util.kotlin.toHere
import de.evrirel.onetouch.util.loadables.Refreshable
import de.evrirel.onetouch.vehicle.VehicleViewModel
import de.evrirel.onetouch.vehiclepicker.VehiclePickerViewModel
import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.JSON
import de.ixmevex.logger.L
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/**
 * Subclasses supply placeTag and convertToPoi. placeTag scopes reads, reordering, and the default
 * save and delete. convertToPoi builds their view model type from a place.
 */
abstract class HerePOIManager<T : POIViewModel>(
    navigationContext: NavigationContext,
    private val vehiclePickerViewModel: VehiclePickerViewModel
) : POIManager<T>(navigationContext), ResortableManager<POIViewModel> {

    companion object {

        /**
         * All provider data is kept as one JSON object string under this user-data key, and the
         * constants below are the keys inside that object.
         */
        private const val EXTERNAL_DATA_KEY = "_EXTERNAL_DATA"
        const val EXTERNALLOCATIONDATA_PROVIDERID = "0"
        const val EXTERNALLOCATIONDATA_PROVIDERNAME = "1"
        const val EXTERNALLOCATIONDATA_ONLINEPOINAME = "2"
        const val EXTERNALLOCATIONDATA_PHONENUMBER = "4"
        const val EXTERNALLOCATIONDATA_ISGOOGLE = "5"
        const val EXTERNALLOCATIONDATA_DESTINATIONRECEIVED = "6"

        /**
         * Builds a new Place from the view model's coordinate and title, then fills in the rest
         * through saveDataToPlace, which sets the position and title a second time.
         */
        fun poiViewModelToPlace(poiViewModel: POIViewModel): Place {
            val place = Place(
                GeoLocation(poiViewModel.geoCoordinate.get().toHere()),
                poiViewModel.title.get()
            )
            saveDataToPlace(poiViewModel, place)
            return place
        }

        private fun saveDataToPlace(poiViewModel: POIViewModel, place: Place) {
            // The !! throws a NullPointerException when the conversion returns null; saveWithTag
            // rejects a null coordinate before it gets here.
            place.position =
                GeoLocation(HereMapUtil.convertToHereGeoCoordinate(poiViewModel.geoCoordinate.get())!!)
            place.customTitle = poiViewModel.title.get()
            // The address is only overwritten when the conversion gives a non-null value, so a
            // reused place otherwise keeps its old address.
            poiViewModel.address.get().toHere()?.let { place.address = it }
            setCategories(poiViewModel, place)

            // Contact fields stay unset when the view model has no details. Opening times are
            // always reset to an empty map, replacing any the reused place had.
            place.placeDetails = PlaceDetails().apply {
                poiViewModel.details.get()?.let { details ->
                    email = details.email.get()
                    phone = details.phoneNumber.get()
                    website = details.website.get()
                }
                weeklyOpeningTimes = HashMap()
            }

            saveDataToExternalData(poiViewModel, place)
        }

        private fun saveDataToExternalData(poiViewModel: POIViewModel, place: Place) {
            // A HERE view model that wraps another provider's data source stores that source's
            // provider, title and phone. Reading the place back therefore points at the original
            // provider again.
            val dataSource = if (poiViewModel is HerePOIViewModel && poiViewModel.dataSource != null) {
                poiViewModel.dataSource
            } else {
                poiViewModel
            }

            val externalData = HashMap<String, String>()
            externalData[EXTERNALLOCATIONDATA_PROVIDERNAME] = dataSource.provider.key
            // The phone key is only written when details exist.
            dataSource.details.get()?.let {
                externalData[EXTERNALLOCATIONDATA_PHONENUMBER] =
                    it.phoneNumber.valueOrEmpty
            }
            externalData[EXTERNALLOCATIONDATA_ONLINEPOINAME] = dataSource.title.valueOrEmpty

            // Only Google sources store an id, which getDataSourceForPlace later uses to rebuild
            // the Google view model.
            if (dataSource is GooglePOIViewModel) {
                externalData[EXTERNALLOCATIONDATA_PROVIDERID] = dataSource.placeId
                externalData[EXTERNALLOCATIONDATA_ISGOOGLE] = "true"
            }

            writeExternalData(externalData, place)
        }

        /**
         * Each category string becomes a PlaceCategory. Missing details give an empty set, which
         * replaces any categories a reused place had.
         */
        private fun setCategories(poiViewModel: POIViewModel, place: Place) {
            val categories = poiViewModel.details.get()?.categories
                ?.map { category -> PlaceCategory().apply { name = category } }
                .orEmpty()
                .toSet()
            place.categories = categories
        }

        /**
         * Rebuilds a separate data source from parsed external data. It returns null unless the
         * provider key maps to GOOGLE and a provider id was stored.
         */
        fun getDataSourceForPlace(
            externalData: Map<String, String>,
            navigationContext: NavigationContext
        ): POIViewModel? {
            var dataSource: POIViewModel? = null

            when (POIProvider.fromKey(externalData[EXTERNALLOCATIONDATA_PROVIDERNAME])) {
                POIProvider.GOOGLE -> {
                    externalData[EXTERNALLOCATIONDATA_PROVIDERID]?.let {
                        dataSource =
                                createGoogleDataSource(
                                    it,
                                    navigationContext
                                )
                    }
                }

                // The remaining providers have no separate data source
                POIProvider.NAVX -> {
                }

                POIProvider.MERIAN_SCOUT -> {
                }

                POIProvider.PARKOPEDIA -> {
                }

                POIProvider.WEFIND -> {
                }

                POIProvider.YELLOWMAP -> {
                }

                POIProvider.HERE_ONLINE -> {
                }

                POIProvider.YELP -> {
                }
            }

            return dataSource
        }

        /**
         * Looks the id up through the context's Google client, in the language taken from the
         * context. If no place comes back, the view model is built from the id alone.
         */
        private fun createGoogleDataSource(
            providerId: String,
            navigationContext: NavigationContext
        ): POIViewModel {
            val googlePlaceClient = navigationContext.googlePlaceClient
            val googlePlace = googlePlaceClient.placeForId(providerId,
                    GooglePOIViewModel
                            .getLanguage(navigationContext.context)
            )
            return if (googlePlace != null) {
                GooglePOIViewModel(googlePlace, navigationContext, googlePlaceClient)
            } else {
                GooglePOIViewModel(providerId, navigationContext, googlePlaceClient)
            }
        }

        /**
         * Reverses writeExternalData by reading the JSON string from user data and decoding it
         * into a string map. A missing entry gives an empty map, and malformed JSON gives an empty
         * map plus a warning, so callers never get a JSONException.
         */
        fun parseExternalData(place: Place): Map<String, String> {
            val externalData = place.userData.get(EXTERNAL_DATA_KEY) as String?
            return externalData?.let {
                try {
                    val json = JSONObject(externalData)
                    JSON.decodeMapOptional(Encodable.STRING, json)
                } catch (e: JSONException) {
                    L.w(
                        e,
                        "parseExternalData: error while parsing the external data %s",
                        externalData
                    )
                    return emptyMap()
                }
            }
                ?: emptyMap()
        }

        /**
         * Encodes every entry as a string field and replaces whatever user-data value the place
         * had under the key, so any key not in this map is dropped.
         */
        private fun writeExternalData(externalData: MutableMap<String, String>, place: Place) {
            val json = JSONObject()

            for ((key, value) in externalData) {
                JSON.encode(Encodable.STRING, json, value, key)
            }

            place.userData.put(EXTERNAL_DATA_KEY, json.toString())
        }
    }

    override fun getRefreshError() = AutomotiveSdkManager.refreshError

    /**
     * Returns an empty list while the SDK is disconnected instead of failing; otherwise converts
     * every place carrying placeTag.
     */
    override fun getElements(): List<T> {
        return if (AutomotiveSdkManager.isConnected()) {
            val byType = PlaceProvider.getByTag(placeTag)
            convertToPoiList(byType)
        } else {
            L.w("getPOIs: AutomotiveSDK is not connected")
            ArrayList()
        }
    }

    protected abstract val placeTag: PlaceTag.Identifier

    override val isEnabled: ObservableBoolean
        get() = navigationContext.isNavSyncEnabled

    /**
     * Keeps the vehicles whose mbbVehicle reports the named service enabled; a vehicle with no
     * mbbVehicle is left out.
     */
    val supportedVehicles: List<VehicleViewModel>
        get() = vehiclePickerViewModel.vehicleViewModels.filter {
            it.vehicle.mbbVehicle?.isServiceEnabled("nc_destsync_v1") ?: false
        }

    override suspend fun save(navigationObject: POIViewModel): NavResult<out POIViewModel> =
            saveWithTag(navigationObject, placeTag)

    suspend fun saveWithTag(
        poiViewModel: POIViewModel,
        placeTag: PlaceTag.Identifier
    ): NavResult<out POIViewModel> {

        // Nothing is written when the coordinate is null; the caller gets a NavFail with a
        // message.
        return if (poiViewModel.geoCoordinate.get() != null) {
            // Reusing the view model's own place updates it and keeps its existing tags, so saving
            // under a second tag leaves the first one on it.
            val place: Place = if (poiViewModel is HerePOIViewModel && poiViewModel.place != null) {
                // place exists so we can reuse
                val existingPlace = poiViewModel.place
                saveDataToPlace(poiViewModel, existingPlace)
                existingPlace
            } else {
                poiViewModelToPlace(poiViewModel)
            }

            place.addTag(PlaceTag(placeTag))

            try {
                PlaceProvider.save(place)
                // The refresh and notification only happen after a successful save. A throw from
                // either of them still ends in the catch as a NavFail.
                refresh(Refreshable.RefreshTrigger.FORCED, null)
                notifyDataSetChanged()

                // The result is rebuilt from the saved place, with the caller's view model passed
                // as the data provider.
                val resultPOIViewModel =
                    convertToPoi(place, parseExternalData(place), poiViewModel)
                return NavSingleResult(this, poiViewModel, resultPOIViewModel)

            } catch (e: Exception) {
                L.w(e, "save: Exception while save place")
                NavFail(
                    this,
                    poiViewModel,
                    e
                )
            }
        } else {
            L.w("add: GeoCoordinate is null")
            NavFail(
                this,
                poiViewModel,
                "GeoCoordinate is null"
            )
        }
    }

    /**
     * Only view models backed by a stored place can be deleted, matching the checks in
     * deleteWithTag.
     */
    override fun canDeleteItem(item: POIViewModel) = item is HerePOIViewModel && item.place != null

    override suspend fun delete(navigationObject: POIViewModel): NavResult<out POIViewModel> =
            deleteWithTag(navigationObject, placeTag)

    suspend fun deleteWithTag(
        poiViewModel: POIViewModel,
        placeTag: PlaceTag.Identifier
    ): NavResult<out POIViewModel> {

        return if (poiViewModel is HerePOIViewModel) {
            // The place itself is kept and only loses this tag, so it still appears under any
            // other tag it carries.
            poiViewModel.place?.run {
                try {
                    removeTag(placeTag)
                    PlaceProvider.save(this)
                    refresh(Refreshable.RefreshTrigger.FORCED, null)
                    notifyDataSetChanged()

                    NavSingleResult(this@HerePOIManager, poiViewModel, null)
                } catch (e: IOException) {
                    // IO failures return a NavFail without logging, while any other exception is
                    // logged first.
                    return NavFail(this@HerePOIManager, poiViewModel, e)
                } catch (e: Exception) {
                    L.w(e, "toggleFavoriteState: could not delete Place")
                    NavFail(
                        this@HerePOIManager,
                        poiViewModel,
                        e
                    )
                }
            } ?: run {
                L.w("toggleFavoriteState: could not delete POI, because no Place was found for this POI")
                NavFail(this@HerePOIManager, poiViewModel, "Place not found for POI")
            }
        } else {
            L.e("delete: Cannot delete a not FavoritePOIViewModel (Place) from Here!")
            NavFail(this, poiViewModel, "Place not found for POI")
        }
    }

    protected abstract fun convertToPoi(
        place: Place,
        externalData: Map<String, String>,
        dataProvider: POIViewModel?
    ): T

    /**
     * Refreshing is delegated to the shared SDK manager, which also supplies getRefreshError.
     */
    override fun performRefresh(
        refreshTrigger: Refreshable.RefreshTrigger,
        refreshRequestCallback: Refreshable.RefreshRequestCallback?
    ) {
        AutomotiveSdkManager.refresh(refreshTrigger, refreshRequestCallback)
    }

    /**
     * Each place's external data is parsed once and used both for the view model and to rebuild
     * its data source.
     */
    private fun convertToPoiList(places: List<Place>): List<T> {
        return places.map {
            val externalData = parseExternalData(it)
            convertToPoi(it, externalData, getDataSourceForPlace(externalData, navigationContext))
        }
    }

    /**
     * View models that are not HERE places, or whose place lacks placeTag, are left out of the
     * saved order.
     */
    override fun resort(newOrder: List<POIViewModel>) {
        L.d("resort() called with: newOrder = [%s]", newOrder)

        val places = ArrayList<Place>()

        // Collect the HERE places of the new order that carry this manager's tag and save their order
        for (poiViewModel in newOrder) {
            if (poiViewModel is HerePOIViewModel) {
                val readPlace = poiViewModel.place
                if (readPlace != null && readPlace.hasTag(placeTag)) {
                    places.add(readPlace)
                }
            }
        }

        // A failed save is only logged: no refresh happens and the caller gets no signal.
        try {
            PlaceProvider.saveOrder(places, placeTag)
            refresh(Refreshable.RefreshTrigger.FORCED, null)
        } catch (e: Exception) {
            L.w(e, "resort: Exception while saving order")
        }
    }
}
