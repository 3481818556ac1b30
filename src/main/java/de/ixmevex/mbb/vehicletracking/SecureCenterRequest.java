/*
 * Fetches SecureCenter data with an authorized GET to the vehicle tracking endpoint plus
 * "/SOCInfo". The response body's "vtsSOCInfo" object is handed to the SecureCenter constructor.
 */
package de.ixmevex.mbb.vehicletracking;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.mbb.Vehicle;

import java.util.Map;

class SecureCenterRequest extends VehicleTrackingAuthorizedRequest<SecureCenter> {
  SecureCenterRequest(@NonNull String scope, @NonNull Vehicle vehicle) {
    super(scope, vehicle);
  }

  @Override
  @NonNull
  protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
    return new MBBHttpRequestBuilder(this.getMbbConnector(), "GET", VehicleTrackingConstants.VEHICLE_TRACKING_ENDPOINT.appending("/SOCInfo"))
        .authorizationHeaders(authorizationHeaders).build();
  }

  @Nullable
  @Override
  protected SecureCenter createResult(@NonNull HttpResponse httpResponse) throws Exception {
    // A decode failure throws out of createResult instead of yielding a null result.
    return new SecureCenter(JSON.decode(Encodable.JSON_OBJECT, httpResponse.getDataAsJson(), "vtsSOCInfo"));
  }
}
