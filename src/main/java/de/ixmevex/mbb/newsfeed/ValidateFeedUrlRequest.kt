/*
 * Posts a feed URL to the news validator endpoint as an authorized request and reads back the feed
 * the service reports for it. The body places the URL under the keys feedValidation and feedUrl.
 * createResult decodes the newsFeed object from the response JSON and builds a NewsFeed from it.
 */
package de.ixmevex.mbb.newsfeed

import de.ixmevex.httpclient.HttpRequest
import de.ixmevex.httpclient.HttpResponse
import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.JSON
import de.ixmevex.mbb.MBBAuthorizedRequest
import de.ixmevex.mbb.MBBConnector
import de.ixmevex.mbb.MBBHttpRequestBuilder

internal class ValidateFeedUrlRequest(
  mbbConnector: MBBConnector,
  scope: String,
  private val url: String
) : MBBAuthorizedRequest<NewsFeed>(mbbConnector, scope) {

  override fun request(authorizationHeaders: Map<String, String>?): HttpRequest {
    return MBBHttpRequestBuilder(
      mbbConnector,
      "POST",
      endpoint(mbbConnector).appending("news/validator")
    )
      .authorizationHeaders(authorizationHeaders)
      .body(JSON.encode(Encodable.STRING, url, "feedValidation", "feedUrl"))
      .build()
  }

  override fun createResult(httpResponse: HttpResponse): NewsFeed {
    return JSON.decode(Encodable.JSON_OBJECT, httpResponse.dataAsJson, "newsFeed").let { json ->
      NewsFeed(json)
    }
  }
}
