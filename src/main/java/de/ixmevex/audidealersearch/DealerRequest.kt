/*
 * Fetches one dealer by id through the ApiRequest base, using the ID endpoint.
 */
package de.ixmevex.audidealersearch

import de.ixmevex.httpclient.HttpResponse
import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.decodeOptional

internal class DealerRequest(
    dealerSearch: DealerSearch,
    id: String
) : ApiRequest<Dealer>(dealerSearch) {
    init {
        query = id
    }

    override fun endpoint() = Endpoint.ID

    /**
     * Takes only the first entry of "partners", and a missing or empty array yields null.
     */
    override fun createResult(httpResponse: HttpResponse): Dealer? =
        httpResponse.getDataAsJson()
            .decodeOptional(Encodable.JSON_ARRAY, "partners")
            ?.takeIf { it.length() > 0 }
            ?.getJSONObject(0)
            ?.let { Dealer(it) }
}
