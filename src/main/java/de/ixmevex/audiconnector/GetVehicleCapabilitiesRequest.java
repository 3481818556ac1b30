/*
 * Fetches the feature set of one vehicle from the vehicle management service. request builds a GET
 * on a path that carries the VIN, and createResult parses the JSON body into a
 * Vehicle.Capabilities.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;

import java.util.Map;

/**
 * Loads what a vehicle supports (heaters, privacy mode, pairing code, navigation unit).
 */
class GetVehicleCapabilitiesRequest extends AuthenticatedAudiRequest<Vehicle.Capabilities> {
  /**
   * The VIN sits in the path between the vehicles suffix and "/capabilities"; it is not sent as a
   * parameter.
   */
  @NonNull
  private final String vin;

  GetVehicleCapabilitiesRequest(@NonNull AudiConnector audiConnector, @NonNull String vin) {
    super(audiConnector);
    this.vin = vin;
  }

  @NonNull
  @Override
  protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
    return new AudiHttpRequestBuilder(getAudiConnector(), "GET",
        ServiceMixConstants.VEHICLE_MANAGEMENT.appending(ServiceMixConstants.ENDPOINT_SUFFIX_VEHICLES + vin + "/capabilities"))
        .authorizationHeaders(authorizationHeaders)
        .build();
  }

  @NonNull
  @Override
  protected Vehicle.Capabilities createResult(@NonNull HttpResponse httpResponse) throws Exception {
    // Capabilities is built from the JSON alone, without the connector, unlike a full Vehicle.
    return new Vehicle.Capabilities(httpResponse.getDataAsJson());
  }
}
