/*
 * Removes one news feed through an authorized DELETE and parses the feeds that remain from the
 * response. The locale sets Accept-Language and is handed to the resulting list.
 */
package de.ixmevex.mbb.newsfeed

import de.ixmevex.httpclient.HttpRequest
import de.ixmevex.httpclient.HttpResponse
import de.ixmevex.mbb.MBBAuthorizedRequest
import de.ixmevex.mbb.MBBConnector
import de.ixmevex.mbb.MBBHttpRequestBuilder
import java.util.Locale

class DeleteFeedRequest(
    mbbConnector: MBBConnector,
    scope: String,
    private val locale: Locale,
    private val id: String
) : MBBAuthorizedRequest<NewsFeedList>(mbbConnector, scope) {

    /**
     * The id goes straight into the path, so id "42" targets "newsFeeds/42" under the brand
     * endpoint. No body is sent.
     */
    override fun request(authorizationHeaders: Map<String, String>?): HttpRequest {
        return MBBHttpRequestBuilder(
            mbbConnector,
            "DELETE",
            endpoint(mbbConnector).appending("newsFeeds/$id")
        ).authorizationHeaders(authorizationHeaders)
            .header("Accept-Language", "${locale.language}-${locale.country}")
            .build()
    }

    override fun createResult(httpResponse: HttpResponse): NewsFeedList {
        return NewsFeedList(locale, httpResponse.dataAsJson)
    }
}
