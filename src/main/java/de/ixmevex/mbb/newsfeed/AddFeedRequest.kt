/*
 * Adds one news feed through an authorized POST and reads the server's reply as the updated feed
 * list. The locale is used twice: it sets the Accept-Language header and is passed into the parsed
 * list.
 */
package de.ixmevex.mbb.newsfeed

import de.ixmevex.httpclient.HttpRequest
import de.ixmevex.httpclient.HttpResponse
import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.JSON
import de.ixmevex.mbb.MBBAuthorizedRequest
import de.ixmevex.mbb.MBBConnector
import de.ixmevex.mbb.MBBHttpRequestBuilder
import java.util.Locale

class AddFeedRequest(
    mbbConnector: MBBConnector,
    scope: String,
    private val locale: Locale,
    private val feed: NewsFeed
) : MBBAuthorizedRequest<NewsFeedList>(mbbConnector, scope) {

    /**
     * The header joins language and country with a hyphen, so German in Germany gives "de-DE". The
     * feed's JSON is sent nested under a "newsFeed" key.
     */
    override fun request(authorizationHeaders: Map<String, String>?): HttpRequest {
        return MBBHttpRequestBuilder(
            mbbConnector,
            "POST",
            endpoint(mbbConnector).appending("newsFeeds")
        ).authorizationHeaders(authorizationHeaders)
            .header("Accept-Language", "${locale.language}-${locale.country}")
            .body(JSON.encode(Encodable.JSON_OBJECT, feed.toJson(), "newsFeed"))
            .build()
    }

    /**
     * The whole response body is parsed as the new list.
     */
    override fun createResult(httpResponse: HttpResponse): NewsFeedList {
        return NewsFeedList(locale, httpResponse.dataAsJson)
    }

}
