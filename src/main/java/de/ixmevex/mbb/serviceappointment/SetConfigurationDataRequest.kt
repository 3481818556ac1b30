/*
 * Sends a vehicle's configuration to OTV_ENDPOINT plus "/configuration" with an authorized PUT,
 * wrapping the configuration's JSON under "OTVConfigurationData". The call succeeds only on 204 No
 * Content, and no result is parsed from the response.
 */
package de.ixmevex.mbb.serviceappointment

import de.ixmevex.httpclient.HttpRequest
import de.ixmevex.httpclient.HttpResponse
import de.ixmevex.httpclient.HttpStatus
import de.ixmevex.httpclient.defaults.EmptyResult
import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.JSON
import de.ixmevex.mbb.MBBHttpRequestBuilder
import de.ixmevex.mbb.Vehicle
import org.json.JSONObject

internal class SetConfigurationDataRequest(scope: String,
										   vehicle: Vehicle,
										   configuration: Configuration) : ServiceAppointmentRequest<EmptyResult>(scope, vehicle) {
	/**
	 * configuration.toJSON() runs once, when the request is constructed, and request() reuses this
	 * body each time it builds the HTTP request.
	 */
	internal val body: JSONObject = JSON.encode(Encodable.JSON_OBJECT, configuration.toJSON(), "OTVConfigurationData")

	override fun getAcceptedHttpStatus(): Array<HttpStatus> =
		arrayOf(HttpStatus.NO_CONTENT)

	override fun request(authorizationHeaders: Map<String, String>?): HttpRequest
			= MBBHttpRequestBuilder(mbbConnector, "PUT", OTV_ENDPOINT.appending("/configuration")).authorizationHeaders(authorizationHeaders)
		.acceptedContentTypes(ACCEPTED_CONTENT_TYPES)
		.body(body)
		.build()

	/**
	 * A 204 reply carries no body, so there is nothing to parse.
	 */
	override fun createResult(httpResponse: HttpResponse): EmptyResult? = null
}
