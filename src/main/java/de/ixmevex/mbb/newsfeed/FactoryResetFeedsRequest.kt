/*
 * Deletes the whole newsFeeds collection through an authorized DELETE. It sends no body and no
 * Accept-Language header.
 */
package de.ixmevex.mbb.newsfeed

import de.ixmevex.httpclient.HttpRequest
import de.ixmevex.httpclient.HttpResponse
import de.ixmevex.mbb.MBBAuthorizedRequest
import de.ixmevex.mbb.MBBConnector
import de.ixmevex.mbb.MBBHttpRequestBuilder

class FactoryResetFeedsRequest(
    mbbConnector: MBBConnector,
    scope: String
) : MBBAuthorizedRequest<Void>(mbbConnector, scope) {

    override fun request(authorizationHeaders: Map<String, String>?): HttpRequest {
        return MBBHttpRequestBuilder(
            mbbConnector,
            "DELETE",
            endpoint(mbbConnector).appending("newsFeeds")
        ).authorizationHeaders(authorizationHeaders)
            .build()
    }

    /**
     * The response is ignored, so callers learn only whether the request succeeded.
     */
    override fun createResult(httpResponse: HttpResponse): Void? = null
}
