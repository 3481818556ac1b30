/*
 * Loads the details of one vehicle by its VIN with an authenticated GET to the car service and
 * wraps the response JSON in VehicleDetails.
 */
package de.ixmevex.audiconnector

import de.ixmevex.audiconnector.carservice.VehicleDetails
import de.ixmevex.httpclient.HttpRequest
import de.ixmevex.httpclient.HttpResponse

internal class GetVehicleDetailsRequest(
    audiConnector: AudiConnector,
    private val vin: String
) : AuthenticatedAudiRequest<VehicleDetails>(audiConnector) {
    override fun request(authorizationHeaders: Map<String, String>?): HttpRequest {
        return AudiHttpRequestBuilder(audiConnector, "GET", ServiceMixConstants.CAR_SERVICE.appending("/vehicles/$vin"))
            .authorizationHeaders(authorizationHeaders)
            .build()
    }

    override fun createResult(httpResponse: HttpResponse): VehicleDetails {
        // The whole response object is handed over, not a value under a nested key.
        return VehicleDetails(httpResponse.dataAsJson)
    }

}
