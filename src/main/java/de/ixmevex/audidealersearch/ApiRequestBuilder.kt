/*
 * Builds requests to versioned JSON API paths made from the search's brand, market and endpoint.
 * They are URL-encoded by default, and the client id is attached as a parameter whenever build
 * runs.
 */
package de.ixmevex.audidealersearch

import de.ixmevex.httpclient.HttpRequest
import de.ixmevex.httpclient.ParameterEncoding

class ApiRequestBuilder(val dealerSearch: DealerSearch, method: String, endpoint: Endpoint) : DealerSearchRequestBuilder(
        dealerSearch,
        method,
        "api/json/v2/${dealerSearch.brand.brand}-${dealerSearch.market.market}/${endpoint.endpoint}"
) {
    init {
        parameterEncoding(ParameterEncoding.URL)
    }

    override fun build(): HttpRequest {
        addParameter("clientId", dealerSearch.clientId)
        return super.build()
    }
}
