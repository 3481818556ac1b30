/*
 * Holds the bindable state of one point of interest: title, icons, coordinate, distance to the
 * user, address, and details and photo that load on demand. A NavigationContext supplies the
 * address manager, location provider and favorites manager. Location updates and changes of
 * geoCoordinate recompute distance, and coordinate changes also reload the address through
 * resolveAddress. A resolved address feeds formattedAddress and serves as a title fallback.
 * viewAttached and viewDetached are meant to be called in pairs, so the favorites observer stays
 * registered only while a view is attached.
 */
package de.evrirel.onetouch.navigation.poiviewmodel

import android.databinding.ObservableArrayList
import android.databinding.ObservableField
import android.databinding.ObservableList
import android.graphics.drawable.Drawable
import android.support.annotation.AnyThread
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat

import de.evrirel.onetouch.R
import de.evrirel.onetouch.navigation.LocationProvider
import de.evrirel.onetouch.navigation.NavigationContext
import de.evrirel.onetouch.navigation.manager.NavigationObjectManager
import de.evrirel.onetouch.observables.NotifyingObservableField
import de.evrirel.onetouch.observables.ObservableDistance
import de.evrirel.onetouch.observables.ObservableFormattedMapper
import de.evrirel.onetouch.util.BackendExceptionUtil
import de.evrirel.onetouch.util.kotlin.onPropertyChanged
import de.evrirel.onetouch.util.kotlin.takeIfNotBlank
import de.evrirel.onetouch.util.loadables.LoadableWithResult
import de.evrirel.onetouch.util.loadables.SimpleLoadableWithResult
import de.ixmevex.asynckit.AsyncCallback
import de.ixmevex.geokit.AddressManager
import de.ixmevex.geokit.Coordinate
import de.ixmevex.geokit.ResolvedAddress
import de.ixmevex.logger.L
import de.ixmevex.measurement.DistanceMeasurement
import de.ixmevex.measurement.DistanceUnit
import de.ixmevex.quartettappkit.databinding.ObservableString
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel

/**
 * Provides a basic view model representation for a point of interest.
 */
open class POIViewModel
/**
 * With a null navigationContext there is no address lookup, no distance tracking and no favorites
 * observation.
 */
constructor(
    val kind: Kind = Kind.POI,
    identifier: String,
    val provider: POIProvider = POIProvider.EXTERNAL,
    titleObservable: ObservableString? = null,
    titleString: String? = null,
    coordinate: Coordinate? = null,
    resolvedAddress: ResolvedAddress? = null,
    val navigationContext: NavigationContext?
) : DefaultViewModel() {

    // Passes a null title observable, so the title starts from titleString alone.
    constructor(kind: Kind = Kind.POI,
                identifier: String,
                provider: POIProvider = POIProvider.EXTERNAL,
                titleString: String? = null,
                coordinate: Coordinate? = null,
                resolvedAddress: ResolvedAddress? = null,
                navigationContext: NavigationContext?) : this(kind, identifier, provider, null, titleString, coordinate, resolvedAddress, navigationContext)

    // The parts are joined without separators, so kind POI and identifier "42" give the class name
    // followed by "POI42"; equals and hashCode rely only on this value.
    val uniqueId : String = "${this.javaClass.name}$kind$identifier"
    private val icon : ObservableField<Drawable> = ObservableField()
    private val markerIcon : ObservableField<Drawable> = ObservableField()
    open val distance : ObservableDistance = ObservableDistance(17)

    open val geoCoordinate : ObservableField<Coordinate> = ObservableField()

    val favorite : NotifyingObservableField<FavoritePOIViewModel> = NotifyingObservableField()
    private val favoritesChangedObserver = FavoritesChangedObserver()

    private var addressManager : AddressManager? = null
    private var locationProvider: LocationProvider? = null

    fun getLocationProvider() = locationProvider

    // A given titleObservable takes priority, and titleString is then kept only as the second
    // fallback inside ObservableTitle.
    open val title : ObservableTitle = if (titleObservable != null) ObservableTitle(titleObservable) else ObservableTitle(value = titleString)

    open val photo : LoadableWithResult<Photo, Throwable> = SimpleLoadableWithResult<Photo, Throwable>(null, object : LoadableWithResult.LoadingHandler<Photo, Throwable> { override fun load(requestCallback: AsyncCallback<Photo, Throwable>) { performLoadPhoto(requestCallback) } })
    open val details : LoadableWithResult<Details, Throwable> = SimpleLoadableWithResult<Details, Throwable>(null, object : LoadableWithResult.LoadingHandler<Details, Throwable> { override fun load(requestCallback: AsyncCallback<Details, Throwable>) { performLoadDetails(requestCallback) } })
    // Starts with the passed resolvedAddress, which may be null; every reload or load goes through
    // resolveAddress.
    open val address : LoadableWithResult<ResolvedAddress, Throwable> = SimpleLoadableWithResult<ResolvedAddress, Throwable>(resolvedAddress, object : LoadableWithResult.LoadingHandler<ResolvedAddress, Throwable> { override fun load(requestCallback: AsyncCallback<ResolvedAddress?, Throwable?>) { resolveAddress(requestCallback) } })
    // The fallback uses the constructor coordinate, not the current value of geoCoordinate.
    open val formattedAddress : ObservableFormattedMapper<ResolvedAddress> = ObservableFormattedMapper(address, FormattedAddressTransformer(coordinate))

    @DrawableRes
    protected open fun getPoiIconRes(): Int = R.drawable.icon_all_pois_small_24dp

    @DrawableRes
    protected open fun getMarkerIconRes(): Int = R.drawable.icon_all_poi_black_large_48dp

    fun getIcon() : ObservableField<Drawable> {
        return icon
    }

    fun getMarkerIcon() : ObservableField<Drawable> {
        return markerIcon
    }

    // Declared before init because Kotlin runs initializers in order, and init registers this
    // listener with the location provider.
    private val locationChangedListener = DistanceLocationChangedListener()

    init {
        // The coordinate is set before the change callback is added, so this first value triggers
        // neither a distance update nor an address reload.
        if (coordinate != null) geoCoordinate.set(coordinate)
        addressManager = navigationContext?.addressManager
        locationProvider = navigationContext?.locationProvider
        // These open resource getters run during construction, so subclass overrides must not read
        // subclass fields, which are not yet initialized.
        icon.set(ContextCompat.getDrawable(applicationContext, getPoiIconRes()))
        markerIcon.set(ContextCompat.getDrawable(applicationContext, getMarkerIconRes()))
        locationProvider?.addObserver(locationChangedListener, true)

        // A new coordinate makes both the distance and the address stale, so both are refreshed.
        geoCoordinate.addOnPropertyChangedCallback(onPropertyChanged {
            val locProvider = locationProvider
            if (locProvider != null) calculateDistance(locProvider.lastKnowPosition)
            address.reload()
        })
        // A valid address passed to the constructor is kept without a lookup.
        if (resolvedAddress == null || !resolvedAddress.isValid) {
            address.reload()
        }
    }

    // Reads the title through a priority chain, so a point of interest without a name still shows
    // part of its address.
    inner class ObservableTitle(val delegate: ObservableString? = null, value: String? = null) : ObservableString() {

        override fun get(): String? {

            // Blank strings are skipped, so a blank delegate and a null value with a known street
            // yield the street. Without a street, the city or country is used.
            return (delegate?.get()?.takeIfNotBlank()
                    ?: super.get()?.takeIfNotBlank()
                    ?: address.get()?.getValue("STREET")
                    ?: address.get()?.getValue("CITY")
                    ?: address.get()?.getValue("COUNTRY"))
        }

        override fun getValueOrEmpty(): String {
            return get() ?: ""
        }

        init {
            set(value)
        }
    }

    /**
     * Generates a [ResolvedAddress] from coordinates using a [AddressManager].
     */
    private fun resolveAddress(requestCallback: AsyncCallback<ResolvedAddress?, Throwable?>) {
        // Only the first result is used. With no addressManager, nothing is requested and
        // requestCallback is never called.
        addressManager?.decodeCoordinate(geoCoordinate.get(), 1, object : AsyncCallback<List<ResolvedAddress>?, Exception?> {
            override fun onSuccess(result: List<ResolvedAddress>?) {
                // An empty result is reported as an error, so the loadable does not store a
                // missing address as a success.
                if (result == null || result.isEmpty()) {
                    L.w("onSuccess: resolvedAddresses is empty or null")
                    requestCallback.onError(IllegalStateException("ResolvedAddress is empty or null"))
                    return
                }
                requestCallback.onSuccess(result[0])
                // The title may fall back to address fields, so its observers are notified once
                // the new address is available.
                title.notifyChange()
            }

            override fun onError(error: Exception?) {
                // Errors that this helper reports as handled end here without notifying
                // requestCallback.
                if (BackendExceptionUtil.handleTokenExceptions(error)) return
                L.e(error, "resolveFormattedAddress(): Error occurred while resolving address")
                // A null error is replaced so the callback always receives a non-null Throwable.
                requestCallback.onError(error ?: Exception())
            }
        })
    }

    /**
     * Calculates the distance between the given base coordinate and the user location.
     *
     * @param geoPosition Current location coordinate.
     */
    private fun calculateDistance(geoPosition: Coordinate?) {
        val unwrappedGeoCoordinate = geoCoordinate.get()
        // When either position is missing, the distance is cleared rather than left stale.
        if (geoPosition == null || unwrappedGeoCoordinate == null) {
            distance.set(null)
            L.d("calculateDistance: user location is null, distanceFormatted cannot be calculated")
        } else {
            // The result is treated as meters and wrapped as a METER measurement for display
            // formatting.
            val distanceInMeters = DistanceUtil.getDistanceBetween(unwrappedGeoCoordinate, geoPosition)
            distance.set(DistanceMeasurement(distanceInMeters.toDouble(), DistanceUnit.METER))
        }
    }

    override fun toString(): String {
        return "POIViewModel{" +
                "kind='" + kind + '\''.toString() +
                ", title=" + title.get() +
                ", distance=" + distance.get() +
                ", geoCoordinate=" + geoCoordinate.get() +
                '}'.toString()
    }

    // Instances are equal only when their runtime classes match and their uniqueId values match,
    // so a subclass instance never equals a base instance.
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other == null || javaClass != other.javaClass -> false
            else -> uniqueId == (other as POIViewModel).uniqueId
        }
    }

    override fun hashCode(): Int {
        return uniqueId.hashCode()
    }

    override fun viewAttached() {
        super.viewAttached()
        // Loads the address only when none is held yet.
        address.loadIfEmpty()
        navigationContext?.favoritePOIManager?.addObserver(favoritesChangedObserver)
    }

    override fun viewDetached() {
        super.viewDetached()
        // Removes the observer added in viewAttached.
        navigationContext?.favoritePOIManager?.removeObserver(favoritesChangedObserver)
    }

    @AnyThread
    fun loadDetails(){ details.loadIfEmpty() }

    @AnyThread
    fun loadPhoto(){ photo.loadIfEmpty() }

    /**
     * Loads the photo on request. By default no photo is provided.
     */
    protected open fun performLoadPhoto(requestCallback: AsyncCallback<Photo, Throwable>){
        // Subclasses override this to supply a photo. The default reports success with no photo.
        requestCallback.onSuccess(null)
    }

    /**
     * Loads the details on request. By default no details are provided.
     */
    open fun performLoadDetails(requestCallback: AsyncCallback<Details, Throwable>){
        requestCallback.onSuccess(null)
    }

    protected open fun onLocationChanged(currentLocation : Coordinate) = calculateDistance(currentLocation)

    data class Review(val author: String, val imageUrl: String?, val authorUrl : String?, val text: String, val timestamp: Long, val rating: Double?)

    // Copies the constructor values into observable fields. Null lists leave the observable lists
    // empty.
    open class Details(phoneNumber: String? = null,
                       email: String? = null,
                       website: String? = null,
                       openingHours: String? = null,
                       categories : List<String>? = null,
                       reviews: List<Review>? = null,
                       rating : Double? = null,
                       totalReviewsCount : Int? = null) {
        val phoneNumber : ObservableString = ObservableString()
        val email : ObservableString = ObservableString()
        val website : ObservableString = ObservableString()
        val openingHours : ObservableString = ObservableString()
        val categories : ObservableList<String> = ObservableArrayList()
        val reviews : ObservableList<Review> = ObservableArrayList()
        val rating : ObservableField<Double?> = ObservableField()
        val totalReviewsCount : ObservableField<Int?> = ObservableField()

        init {
            this.phoneNumber.set(phoneNumber)
            this.email.set(email)
            this.website.set(website)
            this.openingHours.set(openingHours)
            if (categories != null) this.categories.addAll(categories)
            if (reviews != null) this.reviews.addAll(reviews)
            this.rating.set(rating)
            this.totalReviewsCount.set(totalReviewsCount)
        }
    }

    class Photo(val image: Drawable, val htmlAttributions : String?)

    enum class Kind {
        FAVORITE, RECENT, HOME, WORK, MY_AUDI, POI, CALENDAR, VEHICLE, CONTACT, SHARE, MY_LOCATION, AUDI_DEALER, DROPPED_PIN
    }

    // Forwards provider updates to the open onLocationChanged, so subclasses can change how
    // updates are handled.
    private inner class DistanceLocationChangedListener : LocationProvider.LocationChangedListener {
        override fun onLocationChanged(currentLocation: Coordinate) {
            this@POIViewModel.onLocationChanged(currentLocation)
        }
    }

    private inner class FavoritesChangedObserver : NavigationObjectManager.Observer {
        override fun dataSetChanged() {
            // Clears favorite only when it is set and a favorites list exists that no longer
            // contains it. A null list keeps the current favorite.
            val favoritesElements = navigationContext?.favoritePOIManager?.getElements()
            if (favorite.get() != null) {
                if (favoritesElements == null || favoritesElements.contains(favorite.get() as? POIViewModel)) return
                favorite.set(null)
            }
        }
    }
}
