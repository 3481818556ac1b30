/*
 * Builds a GET request for the vehicle's service appointment configuration under the shared OTV
 * endpoint. request sends the caller's authorization headers and the shared accepted content
 * types. createResult turns the response into a Configuration built from its
 * "OTVConfigurationData" object, or into null when the server reports no content.
 */
package de.ixmevex.mbb.serviceappointment

import de.ixmevex.httpclient.HttpRequest
import de.ixmevex.httpclient.HttpResponse
import de.ixmevex.httpclient.HttpStatus
import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.decode
import de.ixmevex.mbb.MBBHttpRequestBuilder
import de.ixmevex.mbb.Vehicle

internal class GetConfigurationDataRequest(scope: String, vehicle: Vehicle) :
    ServiceAppointmentRequest<Configuration>(scope, vehicle) {

    override fun getAcceptedHttpStatus(): Array<HttpStatus> =
        arrayOf(HttpStatus.OK, HttpStatus.NO_CONTENT)

    @Throws(Exception::class)
    override fun request(authorizationHeaders: Map<String, String>?): HttpRequest {
        return MBBHttpRequestBuilder(mbbConnector, "GET", OTV_ENDPOINT.appending("/configuration"))
            .authorizationHeaders(authorizationHeaders)
            .acceptedContentTypes(ACCEPTED_CONTENT_TYPES)
            .build()
    }

    @Throws(Exception::class)
    override fun createResult(httpResponse: HttpResponse): Configuration? {
        // NO_CONTENT is one of the accepted statuses, so it must map to null here. Otherwise it
        // would reach the JSON parsing of an empty body.
        return if (httpResponse.status == HttpStatus.NO_CONTENT) {
            null
        } else {
            val result = httpResponse.dataAsJson
            Configuration(result.decode(Encodable.JSON_OBJECT, "OTVConfigurationData"))
        }
    }
}
