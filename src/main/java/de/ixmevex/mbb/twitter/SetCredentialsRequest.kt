/*
 * Sends the given OAuth credentials as the JSON body of a PUT to the inherited VIN-scoped
 * endpoint. The authorization headers passed in by the base request are attached as they are, and
 * a successful call yields no result object.
 */
package de.ixmevex.mbb.twitter

import de.ixmevex.httpclient.HttpRequest
import de.ixmevex.httpclient.HttpResponse
import de.ixmevex.httpclient.HttpStatus
import de.ixmevex.httpclient.defaults.EmptyResult
import de.ixmevex.mbb.MBBConnector
import de.ixmevex.mbb.MBBHttpRequestBuilder
import de.ixmevex.mbb.MBBVINAuthorizedRequest

class SetCredentialsRequest(
    mbbConnector: MBBConnector,
    scope: String,
    vin: String,
    val credentials: OAuthCredentials
) : MBBVINAuthorizedRequest<EmptyResult>(mbbConnector, scope, vin) {

    /**
     * Only 204 No Content is listed as an accepted status for this call.
     */
    override fun getAcceptedHttpStatus(): Array<HttpStatus?> {
        return arrayOf<HttpStatus?>(HttpStatus.NO_CONTENT)
    }

    @Throws(Exception::class)
    override fun request(authorisationHeaders: Map<String?, String?>?): HttpRequest {
        return MBBHttpRequestBuilder(mbbConnector, "PUT", endpoint)
            .authorizationHeaders(authorisationHeaders)
            .body(credentials.toJson())
            .build()
    }

    /**
     * A successful call carries no data, so nothing is built from the response.
     */
    override fun createResult(response: HttpResponse): EmptyResult? {
        return null
    }
}
