/*
 * Sends an authenticated POST that adds a vehicle order, identified by its full commission number
 * and a verification key, and turns the reply into a VehicleOrder. The request method builds the
 * call, with the JSON from body attached, and createResult reads the order from the response.
 */
package de.ixmevex.audiconnector

import de.ixmevex.audiconnector.vehicleorder.OrderIdentificationType
import de.ixmevex.audiconnector.vehicleorder.VehicleOrder
import de.ixmevex.httpclient.HttpRequest
import de.ixmevex.httpclient.HttpResponse
import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.JSON
import de.ixmevex.jsonutility.decodeOptional
import de.ixmevex.jsonutility.encode
import org.json.JSONObject

internal class AddVehicleOrderRequest(
    audiConnector: AudiConnector,
    val fullComissionNumber: String,
    val verificationKey: String
): AuthenticatedAudiRequest<VehicleOrder>(audiConnector) {
    override fun request(authorizationHeaders: Map<String, String>?): HttpRequest = AudiHttpRequestBuilder(
        audiConnector,
        "POST",
        ServiceMixConstants.VEHICLE_MANAGEMENT.appending("/vehicles/orders/add")
    ).authorizationHeaders(authorizationHeaders).body(body).build()

    internal val body: JSONObject
        get() {
            // The first two values both start with the key order_id, so they sit side by side
            // beneath it, under commission_no_full and order_id_type.
            val json: JSONObject = JSON.encode(Encodable.STRING, fullComissionNumber, "order_id", "commission_no_full")
            json.encode(Encodable.STRING, OrderIdentificationType.FULL.orderIdentificationType, "order_id", "order_id_type")
            json.encode(Encodable.STRING, verificationKey, "verification_key")
            return json
        }

    override fun createResult(httpResponse: HttpResponse): VehicleOrder? {
        // Returns null rather than failing when the response has no "order" object.
        return httpResponse.dataAsJson.decodeOptional(Encodable.JSON_OBJECT, "order")?.let { VehicleOrder(it) }
    }
}
