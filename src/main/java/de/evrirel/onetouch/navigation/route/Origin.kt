/*
 * Describes where a route starts: a coordinate, plus whether it is the user's own position or a
 * chosen point of interest. Factory methods return null when no coordinate is available.
 * Construction either copies the POI's formatted address or starts an asynchronous reverse lookup
 * that fills the observable address later. formatOrigin chooses the text shown for the origin.
 */
package de.evrirel.onetouch.navigation.route

import android.content.Context
import de.evrirel.onetouch.R
import de.evrirel.onetouch.navigation.NavigationContext
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel
import de.evrirel.onetouch.util.BackendExceptionUtil
import de.evrirel.onetouch.util.kotlin.AsyncCallbackResult
import de.evrirel.onetouch.util.kotlin.Fail
import de.evrirel.onetouch.util.kotlin.Success
import de.ixmevex.asynckit.AsyncCallback
import de.ixmevex.geokit.Coordinate
import de.ixmevex.geokit.ResolvedAddress
import de.ixmevex.logger.L
import de.ixmevex.quartettappkit.databinding.ObservableString
import kotlin.jvm.JvmStatic

class Origin private constructor(val coordinate: Coordinate,
                                 val navigationContext: NavigationContext,
                                 val isMyLocation: Boolean = false,
                                 val originPOI: POIViewModel? = null
) {

    /**
     * Starts empty. It is filled either once from the POI during construction or later by the
     * lookup callback, so observers may first see an empty value.
     */
    val formattedAddress: ObservableString = ObservableString()

    companion object {

        // Returns null until the location provider has a last known position.
        @JvmStatic
        fun fromMyLocation(navigationContext: NavigationContext): Origin? {

            val locationProvider = navigationContext.locationProvider

            return locationProvider.lastKnowPosition?.let {
                Origin(it, navigationContext, true)
            }
        }

        // Keeps the POI so its title and address can be reused; returns null when the POI has no
        // coordinate.
        @JvmStatic
        fun fromPOI(poiViewModel: POIViewModel, navigationContext: NavigationContext): Origin? {

            return poiViewModel.geoCoordinate.get()?.let {
                Origin(it, navigationContext, originPOI = poiViewModel)
            }
        }

        @JvmStatic
        fun fromLocation(coordinate: Coordinate?, navigationContext: NavigationContext): Origin? {

            return coordinate?.let {
                Origin(it, navigationContext)
            }
        }
    }

    init {

        // With no POI, the safe-call chain yields null, which counts as blank, so my-location and
        // plain-coordinate origins always trigger the lookup. A blank POI address does too. A
        // non-blank POI address is copied once and not kept in sync.
        if (originPOI?.formattedAddress?.get().isNullOrBlank()) {
            resolveAddress(coordinate, navigationContext)
        } else if (originPOI != null) {
            formattedAddress.set(originPOI.formattedAddress.get())
        }
    }

    private fun resolveAddress(originGeoCoordinate: Coordinate, navigationContext: NavigationContext) {

        val callback = object : AsyncCallback<List<ResolvedAddress>, Exception> {

            // Only the first resolved address is read. The return skips the warning, which is
            // logged for a null or empty list or a missing FORMATTED_ADDRESS value.
            override fun onSuccess(result: List<ResolvedAddress>?) {
                (Success<Any?, Any?>(result).result as List<*>?)?.firstOrNull()?.let {
                    (it as ResolvedAddress).getValue("FORMATTED_ADDRESS")?.let { formattedAddress ->
                        this@Origin.formattedAddress.set(formattedAddress)
                        return
                    }
                }
                L.w("decodeCoordinate: results are null or formatted addresss")
            }

            override fun onError(error: Exception?) {

                // Stops here, without logging, when the utility reports the error as a handled
                // token error.
                if (BackendExceptionUtil.handleTokenExceptions(error)) {
                    return
                }

                // Any other error is wrapped as a failure and logged at debug level, and the
                // address stays unchanged.
                val callbackResult: AsyncCallbackResult<Any?, Any?> = Fail(error)
                when (callbackResult) {
                    is Success<*, *> -> {
                        (callbackResult.result as List<*>?)?.firstOrNull()?.let {
                            (it as ResolvedAddress).getValue("FORMATTED_ADDRESS")?.let { formattedAddress ->
                                this@Origin.formattedAddress.set(formattedAddress)
                                return
                            }
                        }
                        L.w("decodeCoordinate: results are null or formatted addresss")
                    }
                    is Fail<*, *> -> L.d("onError() called with: e = [%s]", callbackResult.error)
                }
            }
        }

        navigationContext.addressManager.decodeCoordinate(originGeoCoordinate, 1, callback)
    }

    /**
     * Returns a fresh observable holding the localized my-location title when the origin is
     * flagged as my location, otherwise the POI's title, otherwise the address observable, which
     * may still be empty while the lookup runs.
     */
    fun formatOrigin(context: Context): ObservableString {
        return if (isMyLocation) {
            val observableMyLocation = ObservableString()
            observableMyLocation.set(context.getString(R.string.navigationtourplanning_edit_my_location_title))
            observableMyLocation
        } else if (originPOI != null) {
            originPOI.title as ObservableString
        } else {
            formattedAddress
        }
    }
}
