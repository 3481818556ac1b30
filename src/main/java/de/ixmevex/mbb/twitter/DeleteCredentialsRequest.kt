/*
 * Deletes the Twitter credentials stored for one vehicle. It sends a DELETE to the shared
 * credentials endpoint with the caller's authorisation headers.
 */
package de.ixmevex.mbb.twitter

import de.ixmevex.httpclient.HttpRequest
import de.ixmevex.httpclient.HttpResponse
import de.ixmevex.httpclient.HttpStatus
import de.ixmevex.mbb.MBBConnector
import de.ixmevex.mbb.MBBHttpRequestBuilder
import de.ixmevex.mbb.MBBVINAuthorizedRequest

internal class DeleteCredentialsRequest(
    mbbConnector: MBBConnector,
    scope: String,
    vin: String
) : MBBVINAuthorizedRequest<Void>(mbbConnector, scope, vin) {

    /**
     * Only 204 No Content counts as success.
     */
    override fun getAcceptedHttpStatus(): Array<HttpStatus> =
        arrayOf(HttpStatus.NO_CONTENT)

    override fun request(authorisationHeaders: Map<String, String>?): HttpRequest =
        MBBHttpRequestBuilder(mbbConnector, "DELETE", endpoint).run {
            authorizationHeaders(authorisationHeaders)
            build()
        }

    /**
     * The body is never read; success is judged by the status alone.
     */
    override fun createResult(response: HttpResponse): Void? = null
}
