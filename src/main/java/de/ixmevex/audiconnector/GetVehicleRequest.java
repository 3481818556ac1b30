/*
 * Fetches a single vehicle from the vehicle management service by its id. request builds a GET on
 * the vehicles suffix followed by the id, and createResult builds a Vehicle from the JSON body.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;

import java.util.Map;

/**
 * Loads one vehicle of the user by its id.
 */
class GetVehicleRequest extends AuthenticatedAudiRequest<Vehicle> {
  /**
   * The path ends with this vid; the other vehicle requests in this package put a VIN there
   * instead.
   */
  @NonNull
  private final String vid;

  GetVehicleRequest(@NonNull AudiConnector audiConnector, @NonNull String vid) {
    super(audiConnector);
    this.vid = vid;
  }

  @NonNull
  @Override
  protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
    return new AudiHttpRequestBuilder(getAudiConnector(), "GET",
        ServiceMixConstants.VEHICLE_MANAGEMENT.appending(ServiceMixConstants.ENDPOINT_SUFFIX_VEHICLES + vid))
        .authorizationHeaders(authorizationHeaders)
        .build();
  }

  @NonNull
  @Override
  protected Vehicle createResult(@NonNull HttpResponse httpResponse) throws Exception {
    // The connector is passed to the Vehicle along with the JSON.
    return new Vehicle(httpResponse.getDataAsJson(), getAudiConnector());
  }
}
