/*
 * Asks the vehicle management service for the verification state of one vehicle, given by its VIN.
 * request builds an authorized GET on the "/verification-state" path of that VIN. createResult
 * reads the "state" string and maps it onto the VerificationState values.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.audiconnector.myaudi.VerificationState;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.exceptions.HttpInvalidResponseException;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;

import java.util.Map;

/**
 * Loads how far the user's verification for a vehicle has come; an unknown state is an invalid
 * response.
 */
class GetVerificationStateRequest extends AuthenticatedAudiRequest<VerificationState> {
  @NonNull
  private final String vin;

  GetVerificationStateRequest(@NonNull AudiConnector audiConnector, @NonNull String vin) {
    super(audiConnector);
    this.vin = vin;
  }

  @NonNull
  @Override
  protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
    return new AudiHttpRequestBuilder(getAudiConnector(), "GET",
        ServiceMixConstants.VEHICLE_MANAGEMENT.appending(ServiceMixConstants.ENDPOINT_SUFFIX_VEHICLES + vin + "/verification-state"))
        .authorizationHeaders(authorizationHeaders)
        .build();
  }

  @NonNull
  @Override
  protected VerificationState createResult(@NonNull HttpResponse httpResponse) throws Exception {
    // The body must hold "state" as a string; the decode call throws otherwise, before any mapping
    // is tried.
    String state = JSON.decode(Encodable.STRING, httpResponse.getDataAsJson(), "state");
    // fromValue signals a string it does not know by returning null.
    VerificationState verificationState = VerificationState.fromValue(state);
    // A null would break the NonNull contract, so it becomes an invalid-response error instead.
    // For example, a state "X" that fromValue does not know gives "Unknown verification state X".
    if (verificationState == null) {
      throw new HttpInvalidResponseException("Unknown verification state " + state);
    }
    return verificationState;
  }
}
