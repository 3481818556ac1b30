/*
 * Base for GET requests against the search API. Subclasses name the endpoint, callers set query
 * and any extra parameters, and request turns them into URL-encoded parameters on a built
 * HttpRequest.
 */
package de.ixmevex.audidealersearch

import de.ixmevex.httpclient.HttpRequest
import de.ixmevex.httpclient.ParameterEncoding
import java.io.Serializable

abstract class ApiRequest<Result: Serializable>(dealerSearch: DealerSearch) : DealerSearchRequest<Result>(dealerSearch) {

    abstract fun endpoint(): Endpoint

    var query: String? = null
    var parameters = mutableMapOf<String, String>()

    override fun request(authorizationHeaders: Map<String, String>?): HttpRequest {
        return ApiRequestBuilder(dealerSearch, "GET", endpoint())
                .authorizationHeaders(authorizationHeaders)
                .parameters(queryParameter())
                .parameterEncoding(ParameterEncoding.URL)
                .build()
    }

    private fun queryParameter(): Map<String, String> {
        // query must be set before request is called; otherwise building fails with this
        // exception.
        val queryString = query ?: throw DealerSearchInvalidParametersException("No query value given.")
        val parameterMap = mutableMapOf<String, String>()
        parameterMap["q"] = queryString
        // These are added after q, so a q entry in parameters replaces the query.
        parameterMap.putAll(parameters)
        return parameterMap
    }
}
