/*
 * Request builder preset for the dealer search: it expects JSON in UTF-8 from the instance's base
 * URL and adds optional authorization headers at build time.
 */
package de.ixmevex.audidealersearch

import de.ixmevex.httpclient.HttpRequest
import de.ixmevex.utility.constants.Charsets

open class DealerSearchRequestBuilder(
    dealerSearch: DealerSearch,
    method: String,
    endpoint: String
) : HttpRequest.Builder(method, dealerSearch.baseURL, endpoint) {
    var authorizationHeaders: Map<String, String>? = null

    init {
        acceptedContentTypes(mutableSetOf("application/json"))
        acceptedCharset(Charsets.UTF_8)
    }

    fun authorizationHeaders(authorizationHeaders: Map<String, String>?): DealerSearchRequestBuilder {
        this.authorizationHeaders = authorizationHeaders
        return this
    }

    override fun build(): HttpRequest {
        // Headers are applied only when build runs, so they can be set at any point before that,
        // and null adds none.
        authorizationHeaders?.let { authorizationHeaders -> addHeaders(authorizationHeaders.toMutableMap()) }

        return super.build()
    }
}
