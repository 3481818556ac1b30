/*
 * Sends a PUT to the vehicle tracking endpoint plus "/specialModes" to switch the vehicle into a
 * SpecialMode. The request carries the authorization headers, the optional secure PIN token as
 * security token, and the push token. Only HTTP 202 Accepted counts as success. The "vtsCommand"
 * object in the response becomes the resulting VehicleTrackingAction.
 */
package de.ixmevex.mbb.vehicletracking;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.mbb.Vehicle;
import de.ixmevex.measurement.TimeUnit;

import java.util.Map;

import org.json.JSONObject;

class SetSpecialModeRequest extends VehicleTrackingAuthorizedRequest<VehicleTrackingAction> {
  @NonNull
  private final SpecialMode specialMode;

  /**
   * May be null; it is handed to the builder's securityToken as is.
   */
  @Nullable
  private final String securePinToken;


  // ------------------------------------------------------------------------
  // MARK: - Introspection

  SetSpecialModeRequest(@NonNull String scope, @NonNull Vehicle vehicle, @NonNull SpecialMode specialMode, @Nullable String securePinToken) {
    super(scope, vehicle);

    this.specialMode = specialMode;
    this.securePinToken = securePinToken;
  }


  // ------------------------------------------------------------------------
  // MARK: - Protected methods

  @NonNull
  @Override
  protected HttpStatus[] getAcceptedHttpStatus() {
    // Replaces the accepted status set with only ACCEPTED, so any other status is not treated as
    // success.
    return new HttpStatus[] {HttpStatus.ACCEPTED};
  }


  // ------------------------------------------------------------------------
  // MARK: - VehicleTrackingAuthorizedRequest

  @NonNull
  @Override
  protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
    return new MBBHttpRequestBuilder(this.getMbbConnector(),
        "PUT",
        VehicleTrackingConstants.VEHICLE_TRACKING_ENDPOINT.appending("/specialModes"))
        .authorizationHeaders(authorizationHeaders)
        .securityToken(this.securePinToken)
        .includePushToken(true)
        .body(this.getBody())
        .build();
  }

  @Nullable
  @Override
  protected VehicleTrackingAction createResult(@NonNull HttpResponse httpResponse) throws Exception {
    return new VehicleTrackingAction(JSON.decode(Encodable.JSON_OBJECT, httpResponse.getDataAsJson(), "vtsCommand"));
  }


  // ------------------------------------------------------------------------
  // Helper methods

  @NonNull
  JSONObject getBody() {
    // Builds a body whose "SpecialMode" object holds "mode" and "duration"; the second encode call
    // adds to the same jsonBody.
    JSONObject jsonBody = JSON.encode(Encodable.STRING, this.specialMode.getMode(), "SpecialMode", "mode");
    // The duration is sent in whole minutes, and the int cast truncates, so 90.7 minutes is sent
    // as 90.
    JSON.encode(Encodable.INTEGER, jsonBody, (int) this.specialMode.getMaxDuration().getValue(TimeUnit.MINUTE), "SpecialMode", "duration");

    return jsonBody;
  }

}
