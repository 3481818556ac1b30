/*
 * Asks whether the Twitter credentials stored for a vehicle are still valid. It sends an
 * authorised GET to the shared credentials endpoint and reads a boolean from the JSON reply.
 */
package de.ixmevex.mbb.twitter

import de.ixmevex.httpclient.HttpRequest
import de.ixmevex.httpclient.HttpResponse
import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.decode
import de.ixmevex.mbb.MBBConnector
import de.ixmevex.mbb.MBBHttpRequestBuilder
import de.ixmevex.mbb.MBBVINAuthorizedRequest

internal class GetCredentialsRequest(
    mbbConnector: MBBConnector,
    scope: String,
    vin: String
) : MBBVINAuthorizedRequest<Boolean>(mbbConnector, scope, vin) {
    override fun request(authorisationHeaders: Map<String, String>?): HttpRequest =
        MBBHttpRequestBuilder(mbbConnector, "GET", endpoint).run {
            authorizationHeaders(authorisationHeaders)
            build()
        }

    /**
     * Reads the value at credentialsReference.valid, so {"credentialsReference":{"valid":true}}
     * yields true.
     */
    override fun createResult(response: HttpResponse) =
        response.dataAsJson.decode<Boolean>(Encodable.BOOLEAN, "credentialsReference", "valid")
}
