/*
 * Client for a dealer search service that fetches one dealer by id, a dealer's vCard bytes, or a
 * list of dealers matched by name, city, zip code or coordinate. Each public method builds a
 * request object bound to this instance and hands it, with a completion handler and callback, to
 * the shared HttpClient through performRequest. Both search overloads go through searchInternal.
 * It checks the services list before building a request and posts construction errors instead of
 * throwing them, so failures reach the callback rather than the caller.
 */
package de.ixmevex.audidealersearch

import android.net.Uri
import de.ixmevex.asynckit.AsyncCallback
import de.ixmevex.asynckit.AsyncCallbackUtil
import de.ixmevex.asynckit.CompletionHandler
import de.ixmevex.httpclient.HttpClient
import de.ixmevex.measurement.DistanceMeasurement

/**
 * Request objects receive this instance and read its configuration, such as baseURL. Every public
 * method uses defaultCompletionHandler when the caller passes no handler.
 */
class DealerSearch @JvmOverloads constructor(
    val httpClient: HttpClient,
    val baseURL: Uri,
    val clientId: String,
    val market: Market,
    val brand: Brand = Brand.AUDI,
    val defaultCompletionHandler: CompletionHandler? = null
) {
    @JvmOverloads
    fun dealer(
        id: String, completionHandler: CompletionHandler? = defaultCompletionHandler,
        callback: AsyncCallback<Dealer, DealerSearchException>
    ) {
        val dealerRequest = DealerRequest(this, id)
        performRequest(dealerRequest, completionHandler, callback)
    }

    @JvmOverloads
    fun vCard(
        dealer: Dealer, completionHandler: CompletionHandler? = defaultCompletionHandler,
        callback: AsyncCallback<ByteArray, DealerSearchException>
    ) {
        val vCardPath = dealer.vCardPath

        // A dealer with no vCard path, or one that is only whitespace, gets a null result posted
        // without any network request.
        if (vCardPath == null || vCardPath.isBlank()) {
            AsyncCallbackUtil.postResult(null, completionHandler, callback)
        } else {
            val dealerVCardRequest = VCardRequest(this, vCardPath)
            performRequest(dealerVCardRequest, completionHandler, callback)
        }
    }

    @JvmOverloads
    fun search(
        name: String?,
        city: String?, zipCode: String? = null,
        maxDistance: DistanceMeasurement? = null,
        services: List<Dealer.Service>? = null,
        maxCount: Int? = null,
        completionHandler: CompletionHandler? = defaultCompletionHandler,
        callback: AsyncCallback<Array<Dealer>, DealerSearchException>
    ) {
        // Location is passed as null, so this overload matches only by name, city and zip code.
        searchInternal(
            name,
            city,
            zipCode,
            null,
            maxDistance,
            services,
            maxCount,
            completionHandler,
            callback
        )
    }

    @JvmOverloads
    fun search(
        name: String?,
        location: Coordinate?,
        maxDistance: DistanceMeasurement? = null,
        services: List<Dealer.Service>? = null,
        maxCount: Int? = null,
        completionHandler: CompletionHandler? = defaultCompletionHandler,
        callback: AsyncCallback<Array<Dealer>, DealerSearchException>
    ) {
        // City and zip code are passed as null, so the coordinate takes their place.
        searchInternal(
            name,
            null,
            null,
            location,
            maxDistance,
            services,
            maxCount,
            completionHandler,
            callback
        )
    }

    private fun searchInternal(
        name: String?,
        city: String?,
        zipCode: String?,
        location: Coordinate?,
        maxDistance: DistanceMeasurement?,
        services: List<Dealer.Service>?,
        maxCount: Int?,
        completionHandler: CompletionHandler?,
        callback: AsyncCallback<Array<Dealer>, DealerSearchException>
    ) {
        // Null services pass this check, while a list containing UNKNOWN is rejected before any
        // request is built.
        if (services?.contains(Dealer.Service.UNKNOWN) == true) {
            AsyncCallbackUtil.postError(
                DealerSearchInvalidParametersException("UNKNOWN is no valid service type"),
                completionHandler,
                callback
            )
        } else {
            // Building the request can throw DealerSearchException, and catching it here delivers
            // the error through the callback instead of throwing it to the caller.
            try {
                val searchRequest = SearchRequest(
                    this,
                    name,
                    city,
                    zipCode,
                    location,
                    maxDistance,
                    services,
                    maxCount
                )
                performRequest(
                    searchRequest, completionHandler,
                    callback
                )
            } catch (exception: DealerSearchException) {
                AsyncCallbackUtil.postError(exception, completionHandler, callback)
            }
        }
    }

    private fun <Result> performRequest(
        dealerRequest: DealerSearchRequest<Result>,
        completionHandler: CompletionHandler?,
        callback: AsyncCallback<Result, DealerSearchException>
    ) {
        httpClient.performRequest(dealerRequest, completionHandler, callback)
    }

    enum class Brand(val brand: String) {
        AUDI("audi");
    }
}
