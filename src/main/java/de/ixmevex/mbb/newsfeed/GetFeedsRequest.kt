/*
 * Fetches the current news feed list through an authorized GET. It is localized through
 * Accept-Language and parsed into a NewsFeedList.
 */
package de.ixmevex.mbb.newsfeed

import de.ixmevex.httpclient.HttpRequest
import de.ixmevex.httpclient.HttpResponse
import de.ixmevex.mbb.MBBAuthorizedRequest
import de.ixmevex.mbb.MBBConnector
import de.ixmevex.mbb.MBBHttpRequestBuilder
import java.util.Locale

class GetFeedsRequest(
    mbbConnector: MBBConnector,
    scope: String,
    private val locale: Locale
) : MBBAuthorizedRequest<NewsFeedList>(mbbConnector, scope) {

    /**
     * Language and country are joined as in "de-DE". GET sends no body.
     */
    override fun request(authorizationHeaders: Map<String, String>?): HttpRequest {
        return MBBHttpRequestBuilder(
            mbbConnector,
            "GET",
            endpoint(mbbConnector).appending("newsFeeds")
        ).authorizationHeaders(authorizationHeaders)
            .header("Accept-Language", "${locale.language}-${locale.country}")
            .build()
    }

    override fun createResult(httpResponse: HttpResponse): NewsFeedList {
        return NewsFeedList(locale, httpResponse.dataAsJson)
    }

}
