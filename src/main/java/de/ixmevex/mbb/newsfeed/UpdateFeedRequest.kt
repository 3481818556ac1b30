/*
 * Sends a news feed's current state as an authorized PUT to the newsFeeds resource named by its
 * id, and turns the reply into a NewsFeedList. The base request supplies the authorization headers
 * to request and hands the response to createResult. The locale is used both for the
 * Accept-Language header and to build the returned list.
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

internal class UpdateFeedRequest(
  mbbConnector: MBBConnector,
  scope: String,
  private val locale: Locale,
  private val feed: NewsFeed
) : MBBAuthorizedRequest<NewsFeedList>(mbbConnector, scope) {

  override fun request(authorizationHeaders: Map<String, String>?): HttpRequest {
    return MBBHttpRequestBuilder(
      mbbConnector,
      "PUT",
      endpoint(mbbConnector).appending("newsFeeds/${feed.id}")
    )
      .authorizationHeaders(authorizationHeaders)
      .header(
        "Accept-Language",
        "${locale.language}-${locale.country}"
      )
      .body(JSON.encode(Encodable.JSON_OBJECT, feed.toJson(), "newsFeed"))
      .build()
  }

  override fun createResult(httpResponse: HttpResponse): NewsFeedList {
    return NewsFeedList(locale, httpResponse.dataAsJson)
  }
}
