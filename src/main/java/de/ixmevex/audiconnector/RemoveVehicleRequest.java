/*
 * Deletes one vehicle, given by its VIN, from the user's account on the vehicle management
 * service. request builds an authorized DELETE, and createResult returns an empty result once the
 * status is accepted.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.httpclient.defaults.EmptyResult;

import java.util.Map;

/**
 * Removes a vehicle from the user's account; the response carries no data.
 */
class RemoveVehicleRequest extends AuthenticatedAudiRequest<EmptyResult> {
  @NonNull
  private final String vin;

  RemoveVehicleRequest(@NonNull AudiConnector audiConnector, @NonNull String vin) {
    super(audiConnector);
    this.vin = vin;
  }

  @NonNull
  @Override
  protected HttpStatus[] getAcceptedHttpStatus() {
    // Both 200 and 204 count as success, so an empty 204 answer does not fail.
    return new HttpStatus[]{HttpStatus.OK, HttpStatus.NO_CONTENT};
  }

  @NonNull
  @Override
  protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
    // This is the same path the single-vehicle GET uses, sent with DELETE instead.
    return new AudiHttpRequestBuilder(getAudiConnector(), "DELETE",
        ServiceMixConstants.VEHICLE_MANAGEMENT.appending(ServiceMixConstants.ENDPOINT_SUFFIX_VEHICLES + vin))
        .authorizationHeaders(authorizationHeaders)
        .build();
  }

  @NonNull
  @Override
  protected EmptyResult createResult(@NonNull HttpResponse httpResponse) throws Exception {
    // No body is read, whichever of the two statuses came back.
    return new EmptyResult();
  }
}
