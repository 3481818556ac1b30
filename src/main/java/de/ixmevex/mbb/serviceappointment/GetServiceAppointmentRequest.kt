/*
 * Builds a GET request for the vehicle's booked service appointments, in the same way as the
 * configuration request. request sends the authorization headers and the accepted content types.
 * createResult wraps the whole JSON body in a ServiceAppointmentList.
 */
package de.ixmevex.mbb.serviceappointment

import de.ixmevex.httpclient.HttpRequest
import de.ixmevex.httpclient.HttpResponse
import de.ixmevex.httpclient.HttpStatus
import de.ixmevex.mbb.MBBHttpRequestBuilder
import de.ixmevex.mbb.Vehicle

internal class GetServiceAppointmentRequest(scope: String, vehicle: Vehicle) :
    ServiceAppointmentRequest<ServiceAppointmentList>(scope, vehicle) {

    override fun getAcceptedHttpStatus(): Array<HttpStatus> =
        arrayOf(HttpStatus.OK, HttpStatus.NO_CONTENT)

    @Throws(Exception::class)
    override fun request(authorizationHeaders: Map<String, String>?): HttpRequest {
        return MBBHttpRequestBuilder(mbbConnector, "GET", OTV_ENDPOINT.appending("/appointment"))
            .authorizationHeaders(authorizationHeaders)
            .acceptedContentTypes(ACCEPTED_CONTENT_TYPES)
            .build()
    }

    @Throws(Exception::class)
    override fun createResult(httpResponse: HttpResponse): ServiceAppointmentList? {
        // A 204 reply is an accepted status and yields null, meaning there is no list, so an empty
        // body is never parsed.
        return if (httpResponse.status == HttpStatus.NO_CONTENT) {
            null
        } else {
            val result = httpResponse.dataAsJson
            ServiceAppointmentList(result)
        }
    }
}
