/*
 * Presents a dealer from the dealer search as a point of interest, filling its details from the
 * dealer record and its photo and opening hours from the dealer's vCard. Construction starts
 * detail loading straight away through the base class. The photo path runs from performLoadPhoto
 * through the account's dealer search request to parseDataFromVCard on a worker thread, which may
 * then download the image. Opening hours come only from the vCard, so they are written into the
 * existing details after the photo request returns rather than when details are first built.
 */
package de.evrirel.onetouch.service

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.support.annotation.WorkerThread

import de.evrirel.onetouch.R
import de.evrirel.onetouch.backend.WorkerHandler
import de.evrirel.onetouch.login.UserAccount
import de.evrirel.onetouch.navigation.NavigationContext
import de.evrirel.onetouch.navigation.poiviewmodel.POIProvider
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel
import de.evrirel.onetouch.util.BackendExceptionUtil
import de.ixmevex.asynckit.AsyncCallback
import de.ixmevex.audidealersearch.Dealer
import de.ixmevex.audidealersearch.DealerSearchException
import de.ixmevex.logger.L

import ezvcard.io.text.VCardReader

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * POI view model representing an Audi dealer.
 */
abstract class DealerPOIViewModel(
    internal val representingDealer: Dealer,
    internal val userAccount: UserAccount,
    navigationContext: NavigationContext
) : POIViewModel(
    POIViewModel.Kind.AUDI_DEALER,
    representingDealer.id,
    POIProvider.EXTERNAL,
    representingDealer.name,
    representingDealer.address?.coordinate?.toGeoKitCoordinate(),
    representingDealer.address?.toResolvedAddress(),
    navigationContext
) {
    /**
     * Open flags for subclasses to override: by default saving and deleting as service partner are
     * allowed and replacing the service dealer is not.
     */
    open val saveServicePartnerAllowed = true
    open val deleteServicePartnerAllowed = true
    open val replaceServiceDealer = false

    init {
        loadDetails()
    }

    abstract fun saveAsServicePartner()
    abstract fun deleteServicePartner()

    override fun getPoiIconRes() = R.drawable.icon_all_favorite_dealer_small_24dp
    override fun getMarkerIconRes() = R.drawable.icon_all_poi_favorite_dealer_black_large_48dp

    /**
     * Builds the details synchronously from the dealer record and reports them at once, with
     * opening hours left empty. Services are mapped to category labels, with unmapped services
     * dropped and duplicates removed, so a dealer offering both R8_SERVICE and R8_SALES shows the
     * R8 category only once.
     */
    override fun performLoadDetails(requestCallback: AsyncCallback<POIViewModel.Details, Throwable>) {
        val detail = Details(
            phoneNumber = representingDealer.contactDetails?.phone?.number,
            email = representingDealer.contactDetails?.email?.email,
            website = representingDealer.url?.toString(),
            categories = representingDealer.services?.mapNotNull { it.toCategory(applicationContext) }?.distinct(),
            faxNumber = representingDealer.contactDetails?.fax?.number
        )
        requestCallback.onSuccess(detail)
    }

    override fun performLoadPhoto(requestCallback: AsyncCallback<Photo, Throwable>) {
        val dealerSearch = userAccount.dealerSearch
        // Some accounts have no dealer search, and the caller then gets an error instead of a
        // photo.
        if (dealerSearch != null) {
            dealerSearch.vCard(representingDealer, callback = object : AsyncCallback<ByteArray, DealerSearchException> {
                override fun onSuccess(result: ByteArray?) {
                    parseDataFromVCard(result, requestCallback)
                }

                override fun onError(error: DealerSearchException?) {
                    // When handleTokenExceptions returns true, the callback is not called at all;
                    // otherwise a null error is replaced by a NullPointerException so the callback
                    // always gets a Throwable.
                    if (!BackendExceptionUtil.handleTokenExceptions(error)) {
                        requestCallback.onError(error ?: NullPointerException())
                    }
                }
            })
        } else {
            requestCallback.onError(NullPointerException("No DealerSearch existing for this market"))
        }
    }

    // Reads the opening hours and the dealer photo from the vCard on a worker thread.
    private fun parseDataFromVCard(result: ByteArray?, requestCallback: AsyncCallback<Photo, Throwable>) {
        // Parsing and any image download run on the worker handler instead of the thread that
        // delivered the vCard bytes.
        WorkerHandler.post {
            val vcard = result?.let {
                val fTestString = String(it, Charsets.UTF_8)
                VCardReader(fTestString).readAll().getOrNull(0)
            }

            // The first note of the first card is taken as the opening hours, trimmed, and written
            // into the current details only if they are already set.
            val openingHoursNote = vcard?.notes?.getOrNull(0)?.value
            details.get()?.openingHours?.set(openingHoursNote?.trim())
            val bitmap: Drawable? = vcard?.photos?.getOrNull(0)?.run {
                // Embedded photo bytes are preferred; a photo URL is fetched only when no bytes
                // are present.
                when {
                    data != null -> BitmapDrawable(
                        applicationContext.resources,
                        BitmapFactory.decodeByteArray(data, 0, data.size)
                    )
                    url != null -> getBitmapFromURL(url)
                    else -> null
                }
            }
            // A card without a usable photo still succeeds, with a null result.
            requestCallback.onSuccess(bitmap?.let { Photo(it, null) })
        }
    }

    /**
     * Opens a blocking HTTP connection and decodes the stream into a drawable; an IOException is
     * logged and turns into null.
     */
    @WorkerThread
    private fun getBitmapFromURL(uri: String): Drawable? {
        return try {
            val url = URL(uri)
            val connection = url.openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()
            val input = connection.inputStream
            return BitmapDrawable.createFromStream(input, null)
        } catch (e: IOException) {
            L.w(e, "getBitmapFromURL: download faild")
            null
        }
    }

    /**
     * Inner class so that services can read the enclosing dealer; faxNumber is the only field
     * beyond the base details.
     */
    inner class Details(
        phoneNumber: String? = null,
        email: String? = null,
        website: String? = null,
        openingHours: String? = null,
        categories: List<String>? = null,
        reviews: List<Review>? = null,
        rating: Double? = null,
        totalReviewsCount: Int? = null,
        val faxNumber: String?
    ) : POIViewModel.Details(
        phoneNumber, email, website, openingHours, categories, reviews, rating, totalReviewsCount
    ) {
        /**
         * Recomputed on each read, and unlike categories it keeps duplicate labels.
         */
        val services: List<String>?
            get() = representingDealer.services?.mapNotNull { it.toServices(applicationContext) }
    }
}
