/*
 * Builds POI view models from HERE places. `toPOIViewModel` parses the place's external data,
 * looks up a data source view model for it, and passes both to the constructors. When a data
 * source exists, photo, address, coordinate, details, detail loading and view attach/detach are
 * forwarded to it. Otherwise the base-class values and the place's own details are used. The
 * title-only constructor leaves place, external data and data source null, which `isSet` reports
 * as false.
 */
package de.evrirel.onetouch.navigation.poiviewmodel

import android.databinding.ObservableField
import com.here.automotive.sdk.mobile.place.Place
import de.evrirel.onetouch.navigation.NavigationContext
import de.evrirel.onetouch.navigation.here.HereMapUtil
import de.evrirel.onetouch.navigation.here.poimanager.HerePOIManager
import de.evrirel.onetouch.observables.ObservableFormattedMapper
import de.evrirel.onetouch.util.kotlin.takeIfNotBlank
import de.evrirel.onetouch.util.loadables.LoadableWithResult
import de.ixmevex.asynckit.AsyncCallback
import de.ixmevex.geokit.Coordinate
import de.ixmevex.geokit.ResolvedAddress

/**
 * `fromPlace` calls this, so Java callers and Kotlin callers build the same model.
 */
fun Place.toPOIViewModel(navigationContext: NavigationContext): HerePOIViewModel {
    val externalData = HerePOIManager.parseExternalData(this)
    val dataProvider = HerePOIManager.getDataSourceForPlace(externalData, navigationContext)

    return HerePOIViewModel(POIViewModel.Kind.POI, this, externalData, dataProvider, navigationContext)
}

open class HerePOIViewModel : POIViewModel {

    /**
     * These three are null only after the title-only constructor; the place constructors set all
     * of them, though dataSource may still be null.
     */
    val place: Place?
    private val externalData: Map<String, String>?
    val dataSource: POIViewModel?

    constructor(type: POIViewModel.Kind,
                title: String,
                navigationContext: NavigationContext) : super(type,
            title,
            POIProvider.EXTERNAL,
            title,
            null,
            null,
            navigationContext) {
        place = null
        externalData = null
        dataSource = null
    }

    /**
     * The id is the place id, and the provider is resolved from the external data entry under key
     * "1". Coordinate and resolved address come from the place position and place.
     */
    @JvmOverloads
    constructor(type: POIViewModel.Kind,
                place: Place,
                title: String,
                externalData: Map<String, String>,
                dataSource: POIViewModel?,
                navigationContext: NavigationContext) :
            super(type,
                    place.placeId,
                    POIProvider.fromKey(externalData["1"]),
                    title,
                    HereMapUtil.convertToGeoCoordinateFromHere(place.position.toGeoCoordinate()),
                    HereMapUtil.resolvedAddressFromPlace(place),
                    navigationContext) {
        this.place = place
        this.externalData = externalData
        this.dataSource = dataSource
    }

    /**
     * The title is worked out by `createTitle` before delegating, so the data source title wins
     * when it is not blank.
     */
    @JvmOverloads
    constructor(type: POIViewModel.Kind,
                place: Place,
                externalData: Map<String, String>,
                dataSource: POIViewModel?,
                navigationContext: NavigationContext)
            :
            this(type, place, createTitle(dataSource, place, externalData), externalData, dataSource, navigationContext)

    /**
     * Each access re-reads `dataSource`. Because it is a val, all five properties consistently
     * come from the data source, or all from the base class.
     */
    override val photo: LoadableWithResult<Photo, Throwable>
        get() = dataSource?.photo ?: super.photo

    override val formattedAddress: ObservableFormattedMapper<ResolvedAddress>
        get() = dataSource?.formattedAddress ?: super.formattedAddress

    override val geoCoordinate: ObservableField<Coordinate>
        get() = dataSource?.geoCoordinate ?: super.geoCoordinate

    override val address: LoadableWithResult<ResolvedAddress, Throwable>
        get() = dataSource?.address ?: super.address

    override val details: LoadableWithResult<Details, Throwable>
        get() = dataSource?.details ?: super.details

    /**
     * The base class is notified first, then the data source, and detach uses the same order.
     */
    override fun viewAttached() {
        super.viewAttached()
        dataSource?.viewAttached()
    }

    override fun viewDetached() {
        super.viewDetached()
        dataSource?.viewDetached()
    }

    /**
     * With a data source, loading is handed over to it entirely. Otherwise details are built from
     * the place's phone, email and website, with no fourth value, plus the category names with
     * null names dropped.
     */
    override fun performLoadDetails(requestCallback: AsyncCallback<Details, Throwable>) {
        if (dataSource != null) {
            dataSource.performLoadDetails(requestCallback)
        } else {
            val details: Details? = place?.let {
                val placeDetails = it.placeDetails

                if (placeDetails != null) {
                    val categories = it.categories
                    val formattedCategories = categories.mapNotNull { it.name }

                    Details(
                            placeDetails.phone,
                            placeDetails.email,
                            placeDetails.website,
                            null,
                            formattedCategories
                    )
                } else {
                    null
                }
            }

            if (details != null) {
                requestCallback.onSuccess(details)
            } else {
                requestCallback.onError(IllegalArgumentException("Place isl null"))
            }
        }
    }

    /**
     * True only for models built from a place, such as those from `fromPlace`, and false for
     * title-only models such as the placeholder home entry.
     */
    fun isSet(): Boolean {
        return place != null
    }

    companion object {

        // Falls back through data source title, external data, custom title, name and street.
        private fun createTitle(dataProvider: POIViewModel?, place: Place, externalData: Map<String, String>): String {
            // For example, with no data source, entry "2" missing, and a blank custom title, a
            // place named "Cafe" gets "Cafe". When every candidate is null or blank, the title is
            // an empty string.
            return dataProvider?.title?.get().takeIfNotBlank()
                    ?: externalData["2"].takeIfNotBlank()
                    ?: place.customTitle.takeIfNotBlank()
                    ?: place.name.takeIfNotBlank()
                    ?: place.address?.street.takeIfNotBlank()
                    ?: ""
        }

        @JvmStatic
        fun fromPlace(place: Place,
                      navigationContext: NavigationContext) : HerePOIViewModel {
            return place.toPOIViewModel(navigationContext)
        }
    }
}
