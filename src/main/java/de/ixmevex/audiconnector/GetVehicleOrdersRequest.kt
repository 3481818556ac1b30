/*
 * Lists the user's vehicle orders through an authenticated GET to vehicle management and maps each
 * entry of the response's "orders" array to a VehicleOrder.
 */
package de.ixmevex.audiconnector

import de.ixmevex.audiconnector.vehicleorder.VehicleOrder
import de.ixmevex.httpclient.HttpRequest
import de.ixmevex.httpclient.HttpResponse
import de.ixmevex.httpclient.HttpStatus
import de.ixmevex.jsonutility.JSONInstantiator
import de.ixmevex.jsonutility.decodeListOptional

internal class GetVehicleOrdersRequest(
    audiConnector: AudiConnector
): AuthenticatedAudiRequest<List<VehicleOrder>>(audiConnector) {
    override fun request(authorizationHeaders: Map<String, String>?): HttpRequest = AudiHttpRequestBuilder(
        audiConnector,
        "GET",
        ServiceMixConstants.VEHICLE_MANAGEMENT.appending("/vehicles/orders/fetch")
    ).authorizationHeaders(authorizationHeaders).build()

    /**
     * NOT_FOUND is listed as an accepted status next to OK, so a 404 is not rejected as an
     * unexpected status.
     */
    override fun getAcceptedHttpStatus(): Array<HttpStatus> = arrayOf(HttpStatus.OK, HttpStatus.NOT_FOUND)

    override fun createResult(httpResponse: HttpResponse): List<VehicleOrder>? {
        // Yields null when the response has no "orders" key, for example on a 404 reply.
        return httpResponse.dataAsJson.decodeListOptional(JSONInstantiator { VehicleOrder(it) }, "orders")
    }
}
