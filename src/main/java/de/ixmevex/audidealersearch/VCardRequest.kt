/*
 * Fetches a dealer's vCard as raw bytes. It makes a GET to the given path, accepts only text/vcard
 * and adds any authorization headers passed in, then returns the response body unchanged.
 */
package de.ixmevex.audidealersearch

import de.ixmevex.httpclient.HttpRequest
import de.ixmevex.httpclient.HttpResponse

internal class VCardRequest(dealerSearch: DealerSearch, val vCardPath: String) :
    DealerSearchRequest<ByteArray>(dealerSearch) {

    override fun createResult(httpResponse: HttpResponse): ByteArray? = httpResponse.data

    override fun request(authorizationHeaders: Map<String, String>?): HttpRequest =
        DealerSearchRequestBuilder(dealerSearch, method = "GET", endpoint = vCardPath)
            .authorizationHeaders(authorizationHeaders)
            .acceptedContentTypes(setOf("text/vcard"))
            .build()

}
