/*
 * Switches one service of a vehicle on or off through the subscription management endpoint by
 * changing the deactivated entry among that service's disabled reasons. The HTTP method is fixed
 * at construction from the operation. The request carries only authorization headers and no body.
 */
package de.ixmevex.mbb.rolesandrights

import de.ixmevex.httpclient.HttpRequest
import de.ixmevex.httpclient.HttpResponse
import de.ixmevex.httpclient.HttpStatus
import de.ixmevex.httpclient.defaults.EmptyResult
import de.ixmevex.mbb.MBBHttpRequestBuilder
import de.ixmevex.mbb.MBBVehicleAuthorizedRequest
import de.ixmevex.mbb.Vehicle
import de.ixmevex.mbb.rolesandrights.RolesAndRightsConstants.RR_SUBSCRIPTION_MANAGEMENT_ENDPOINT

internal class ServiceChangeActivationRequest(
  scope: String,
  vehicle: Vehicle,
  @ServiceId private val serviceId: String,
  operation: Operation
) :
  MBBVehicleAuthorizedRequest<EmptyResult>(scope, vehicle) {

  enum class Operation {
    ACTIVATE,
    DEACTIVATE
  }

  /**
   * Activating removes the deactivated reason, hence DELETE, while deactivating sets it, hence
   * PUT.
   */
  val method =
    when (operation) {
      Operation.ACTIVATE -> "DELETE"
      Operation.DEACTIVATE -> "PUT"
    }

  override fun request(authorizationHeaders: Map<String, String>?): HttpRequest {
    return MBBHttpRequestBuilder(
      mbbConnector,
      method,
      RR_SUBSCRIPTION_MANAGEMENT_ENDPOINT.appending("/services/$serviceId/disabledReasons/deactivated")
    )
      .authorizationHeaders(authorizationHeaders)
      .build()
  }

  /**
   * No response body is parsed, so a successful call always yields null.
   */
  override fun createResult(httpResponse: HttpResponse): EmptyResult? = null

  override fun getAcceptedHttpStatus(): Array<HttpStatus> = super.getAcceptedHttpStatus()
}
