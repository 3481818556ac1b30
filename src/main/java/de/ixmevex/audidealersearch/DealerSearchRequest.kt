/*
 * Base for the dealer search requests that ties each one to a DealerSearch and maps HTTP-level and
 * server errors to DealerSearchException subtypes for the HTTP client.
 */
package de.ixmevex.audidealersearch

import de.ixmevex.httpclient.HttpResponse
import de.ixmevex.httpclient.Request
import de.ixmevex.httpclient.defaults.JsonServerError
import de.ixmevex.httpclient.exceptions.HttpException
import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.decodeOptional
import org.json.JSONException

abstract class DealerSearchRequest<Result>(
    val dealerSearch: DealerSearch
) : Request<Result, JsonServerError, DealerSearchException>() {

    override fun getConnectorErrorClass() = DealerSearchException::class.java

    override fun getConnectorError(httpException: HttpException) =
        DealerSearchHttpClientException(httpException)

    override fun createError(httpResponse: HttpResponse) =
        JsonServerError(httpResponse)

    /**
     * Reads meta.returnCode from the error body. INVALID_GEO_PARAMS gives a location error and
     * UNKNOWN_TENANT gives a market error. Any other code, or a JSONException while reading, falls
     * through to a generic server exception wrapping the error.
     */
    override fun getConnectorError(error: JsonServerError): DealerSearchException? {
        try {
            val searchReturnCode = error.jsonObject.decodeOptional(
                Encodable.STRING, "meta", "returnCode"
            )
            when (searchReturnCode) {
                "INVALID_GEO_PARAMS" -> return DealerSearchInvalidLocationException()
                "UNKNOWN_TENANT" -> return DealerSearchInvalidMarketException()
            }
        } catch (unusedException: JSONException) {
        }

        return DealerSearchServerException(error)
    }
}
