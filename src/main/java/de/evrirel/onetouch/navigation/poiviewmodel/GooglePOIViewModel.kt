/*
 * Adapts a place from a Google Places client into a POIViewModel: it seeds the base view model
 * with name, coordinate and address, then fills in details and a photo on demand. Construction
 * either takes a Place directly or asks the client for one by id in the stored market language,
 * calling loadDetails() when none comes back. performLoadDetails fetches place details, stores the
 * new Place, updates title and coordinate, and maps phone, website, opening hours, reviews and
 * localized categories into Details. performLoadPhoto needs place details first; when they are
 * missing it waits for a details load through a one-shot observer and then runs itself again.
 * Private Place extensions turn address components and geometry into ResolvedAddress and
 * Coordinate values.
 */
package de.evrirel.onetouch.navigation.poiviewmodel

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.support.annotation.AnyThread
import de.evrirel.onetouch.cms.LocalizedStringProvider
import de.evrirel.onetouch.market.MarketManager
import de.evrirel.onetouch.navigation.NavigationContext
import de.evrirel.onetouch.util.BackendExceptionUtil
import de.evrirel.onetouch.util.kotlin.selfReference
import de.evrirel.onetouch.util.loadables.LoadableWithResult
import de.ixmevex.asynckit.AsyncCallback
import de.ixmevex.geokit.Coordinate
import de.ixmevex.geokit.ResolvedAddress
import de.ixmevex.google.places.GooglePlaceClient
import de.ixmevex.google.places.Place
import de.ixmevex.google.places.PlacePhoto
import de.ixmevex.google.places.exceptions.GooglePlacesException
import de.ixmevex.logger.L

class GooglePOIViewModel : POIViewModel {

    val placeId: String
    /**
     * Observers added by loadDetailsWithCallback stay here from registration until their first
     * change notification removes them.
     */
    internal val loadableObservers: MutableSet<LoadableWithResult.LoadableObserver<Details>> = mutableSetOf()
    private val placeClient: GooglePlaceClient
    /**
     * Set by a constructor and replaced on each successful details response; stays null until then
     * when placeForId returned nothing.
     */
    var place: Place? = null
        private set

    /**
     * Shorthand for a POI-kind model known only by its place id, with no name or coordinate yet.
     */
    constructor(placeId: String, navigationContext: NavigationContext, placeClient: GooglePlaceClient) : this(de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel.Kind.POI, placeId, null, null, navigationContext, placeClient)

    constructor(kind: de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel.Kind, placeId: String, name: String?, coordinate: Coordinate?, navigationContext: NavigationContext, placeClient: GooglePlaceClient) : super(kind, placeId, POIProvider.GOOGLE, name, coordinate, null, navigationContext) {
        this.placeClient = placeClient
        this.placeId = placeId

        // A null result here means nothing is known about the place yet, so a details load is
        // started right away.
        place = placeClient.placeForId(this.placeId, getLanguage(applicationContext))

        if (null == place) {
            loadDetails()
        }
    }

    /**
     * Builds from an already fetched Place: a missing name becomes an empty string, and the
     * coordinate and address come from the extensions below, so no load is started.
     */
    constructor(place: Place, navigationContext: NavigationContext, placeClient: GooglePlaceClient) :
            super(Kind.POI, place.placeId, POIProvider.GOOGLE,
                    place.name ?: "",
                    place.getCoordinate(), place.getResolvedAddress(), navigationContext) {
        this.placeId = place.placeId
        this.place = place
        this.placeClient = placeClient
    }

    @AnyThread
    override fun performLoadDetails(requestCallback: AsyncCallback<Details, Throwable>) {
        super.loadDetails()
        L.d("%s: loadDetails() called", this.title)

        placeClient.placeDetails(placeId, getLanguage(applicationContext), false, object : AsyncCallback<Place, GooglePlacesException> {
            override fun onSuccess(place: Place?) {
                if (place != null) {
                    L.d("%s, placeDetails onSuccess() called with: place = [%s]", title, this@GooglePOIViewModel.place)
                    // The new place is stored before Details are built so that performLoadPhoto,
                    // which checks place.placeDetails, can then find the photos.
                    this@GooglePOIViewModel.place = place

                    title.set(place.name)
                    geoCoordinate.set(place.getCoordinate())

                    val placeDetails = place.placeDetails

                    if (placeDetails != null) {
                        // Each weekday text goes on its own line, e.g. ["Mon: 9-17", "Tue: 9-17"]
                        // becomes "Mon: 9-17\nTue: 9-17"; the value is null when there are no
                        // opening hours.
                        val openingHoursString = placeDetails.openingHours?.weekdayTexts?.joinToString("\n")
                        // Each review keeps its author fields and text, with the time converted to
                        // milliseconds and the rating to Double.
                        val reviews = placeDetails.reviews?.map { googleReview ->
                            Review(googleReview.authorName, googleReview.authorProfilePhotoUrl,
                                    googleReview.authorUrl, googleReview.text,
                                    googleReview.time.millis, googleReview.rating.toDouble())
                        }
                        // Each type is looked up under the prefix plus the type, e.g. "restaurant"
                        // becomes the key "googlecategory_restaurant"; types whose lookup yields
                        // null are dropped.
                        val categories = placeDetails.types?.mapNotNull { googleCategory ->
                            LocalizedStringProvider.getStringForKey(applicationContext, GOOGLE_CATEGORY_STRING_IDENTIFIER + googleCategory)
                        }
                        val details = Details(placeDetails.formattedPhoneNumber, null,
                                placeDetails.website, openingHoursString, categories, reviews,
                                placeDetails.rating)

                        requestCallback.onSuccess(details)
                    } else {
                        // A place without details counts as a failed load, not as empty details.
                        requestCallback.onError(IllegalArgumentException("PlaceDetails are null"))
                    }
                } else {
                    L.w("loadDetails(): Got null result on a successfull request while loading placeDetails")
                    requestCallback.onError(IllegalArgumentException("Place is null"))
                }
            }

            override fun onError(e: GooglePlacesException?) {
                // When handleTokenExceptions returns true, requestCallback is not called at all;
                // any other error is passed on, and a null error becomes a NullPointerException.
                if (!BackendExceptionUtil.handleTokenExceptions(e)) {
                    L.d("%s: loadDetails() failed with: e = [%s]", title, e)
                    requestCallback.onError(nonNull(e))
                }
            }
        })
    }

    override fun performLoadPhoto(requestCallback: AsyncCallback<Photo, Throwable>) {
        L.d("%s: loadImage() called", this.title)

        // Photos exist only inside place details, so this check decides between fetching a photo
        // now and loading details first.
        if (this.place?.placeDetails != null) {
            val photos = this.place?.placeDetails?.photos

            if (photos != null && photos.size > 0) {
                // Only the first photo is requested, bounded by MAX_SIZE_IMAGE (500) in both
                // dimensions.
                placeClient.placePhoto(photos[0].reference,
                        MAX_SIZE_IMAGE, MAX_SIZE_IMAGE,
                        object : AsyncCallback<PlacePhoto, GooglePlacesException> {
                            override fun onSuccess(photo: PlacePhoto?) {
                                if (photo != null) {
                                    L.d("Google placePhoto NavSuccess() %s", title)
                                    var resources = applicationContext.getResources()
                                    // The raw image bytes are decoded in full and wrapped as a
                                    // drawable using the application resources.
                                    var bitmap = BitmapFactory.decodeByteArray(photo.imageBytes, 0, photo.imageBytes.size)
                                    var imageDrawable = BitmapDrawable(resources, bitmap)
                                    // The first photo's attributions are joined with " <br/>",
                                    // e.g. attributions A and B give "A <br/>B".
                                    val photo = Photo(imageDrawable, photos[0].htmlAttributions.joinToString(" <br/>"))

                                    requestCallback.onSuccess(photo)
                                } else {
                                    L.w("placePhoto(): Got null while loading PlacePhoto on a successful result")
                                    requestCallback.onError(IllegalArgumentException())
                                }
                            }

                            override fun onError(error: GooglePlacesException?) {
                                if (!BackendExceptionUtil.handleTokenExceptions(error)) {
                                    L.d("%s: onError() called with: e = [%s]", title.get(), error)
                                    requestCallback.onError(nonNull(error))
                                }
                            }
                        })
            } else {
                L.d("%s: loadImage: no photo found", this.title)
                // A place without photos is reported as success with a null photo, not as an
                // error.
                requestCallback.onSuccess(null)
            }
        } else {
            // loading of "details" has to be done in advance to load a photo
            loadDetailsWithCallback { details ->
                if (details != null && this.place?.placeDetails != null) {
                    L.d("loadableDidChange: loadImage: details loaded, try to load the photo now")
                    // After a successful details load place.placeDetails is non-null, so this call
                    // takes the photo branch and does not come back here.
                    performLoadPhoto(requestCallback)
                } else {
                    L.d("loadableDidChange: loadImage: details loaded failed")
                    // A failed details load is reported as success with no photo.
                    requestCallback.onSuccess(null)
                }
            }
        }
    }

    /**
     * Registers a one-shot observer on the details loadable and then triggers loadDetails();
     * loadCallback receives whatever details value the first change carries.
     */
    private fun loadDetailsWithCallback(loadCallback: ((details: Details?) -> Unit)) {
        // The observer needs a reference to itself as self so it can unregister inside its own
        // callback.
        val loadableObserver = selfReference<LoadableWithResult.LoadableObserver<Details>> { object : LoadableWithResult.LoadableObserver<Details> {
            override fun loadableDidChange(details: Details?) {
                // Unregistering before calling back means loadCallback runs once per registration
                // even if details change again.
                this@GooglePOIViewModel.details.removeLoadableObserver(self)
                loadableObservers.remove(self)

                loadCallback(details)
            }
        } }

        // Registration comes before loadDetails() so the observer is in place for any change that
        // call produces.
        loadableObservers.add(loadableObserver)
        details.addLoadableObserver(loadableObserver)

        loadDetails()
    }

    override fun toString(): String {
        return "GooglePOIViewModel{" +
                "place=" + place +
                "} " + super.toString()
    }

    companion object {
        private var MAX_SIZE_IMAGE = 500
        private var GOOGLE_CATEGORY_STRING_IDENTIFIER = "googlecategory_"

        /**
         * Returns the stored market language code, or "en-GB" when none is stored.
         */
        @JvmStatic fun getLanguage(context: Context): String {
            return MarketManager.getInstance().getStoredLanguageCode(context) ?: "en-GB"
        }
    }
}

/**
 * Takes the "street_address" component, falling back to "route", then appends a space and the
 * street number if there is one, e.g. "Main Street" and "5" give "Main Street 5".
 */
private fun Place.getStreet(): String {
    val streetNumber = getAddressComponentLongName("street_number")
    var streetName = getAddressComponentLongName("street_address")
    if (TextUtils.isEmpty(streetName)) {
        streetName = getAddressComponentLongName("route")
    }
    return streetName + if (TextUtils.isEmpty(streetNumber)) "" else " $streetNumber"
}

private fun Place.getZipCode(): String {
    return getAddressComponentLongName("postal_code")
}

private fun Place.getCity(): String {
    return getAddressComponentLongName("locality")
}

private fun Place.getCountry(): String {
    return getAddressComponentLongName("country")
}

private fun Place.getAddressComponentLongName(type: String): String {
    // Takes the long name of the first component whose types include the given type; no components
    // or no match yield an empty string.
    return addressComponents?.firstOrNull { it.types.contains(type) }?.longName ?: ""
}

/**
 * Missing components are stored as empty strings, while formattedAddress is stored as the Place
 * provides it.
 */
private fun Place.getResolvedAddress(): ResolvedAddress {
    val resolvedAddress = ResolvedAddress(getCoordinate(), null, null)
    resolvedAddress.addValue("STREET", getStreet())
    resolvedAddress.addValue("POSTAL_CODE", getZipCode())
    resolvedAddress.addValue("CITY", getCity())
    resolvedAddress.addValue("COUNTRY", getCountry())
    resolvedAddress.addValue("FORMATTED_ADDRESS", formattedAddress)

    return resolvedAddress
}

/**
 * Yields null when the place has no geometry or the geometry has no coordinate.
 */
private fun Place.getCoordinate(): Coordinate? =
    geometry?.coordinate?.let {
        Coordinate.getCoordinate(
                it.latitude,
                it.longitude
        )
    }

// Substitutes a NullPointerException for a missing throwable.
private fun nonNull(throwable: Throwable?): Throwable =
    throwable ?: NullPointerException()
