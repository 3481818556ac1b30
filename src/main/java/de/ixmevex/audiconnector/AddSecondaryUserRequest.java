/*
 * Grants another user, identified by email address, access to a vehicle. It does this with an
 * authenticated POST to roles-and-rights, carrying the VIN in the path and the email, challenge
 * and hashed PIN in the body. getConnectorError refines two service error codes into dedicated
 * exceptions. A success body must contain result "ok".
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.audiconnector.exceptions.AudiException;
import de.ixmevex.audiconnector.exceptions.AudiServiceMixException;
import de.ixmevex.audiconnector.exceptions.AudiUnknownEmailAddressException;
import de.ixmevex.audiconnector.exceptions.AudiUserAlreadyAddedException;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.defaults.EmptyResult;
import de.ixmevex.httpclient.exceptions.HttpInvalidResponseException;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;

import java.util.Map;

import org.json.JSONObject;

class AddSecondaryUserRequest extends AuthenticatedAudiRequest<EmptyResult> {
  @NonNull
  private final String vin;

  @NonNull
  private final String email;

  @NonNull
  private final String challenge;

  @NonNull
  private final String hashedSecurePIN;

  AddSecondaryUserRequest(@NonNull AudiConnector connector, @NonNull String vin, @NonNull String email, @NonNull String challenge, @NonNull String hashedSecurePIN) {
    super(connector);

    this.vin = vin;
    this.email = email;
    this.challenge = challenge;
    this.hashedSecurePIN = hashedSecurePIN;
  }

  @NonNull
  @Override
  protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
    // The VIN is concatenated directly into the path as given.
    return new AudiHttpRequestBuilder(getAudiConnector(), "POST", ServiceMixConstants.ROLES_AND_RIGHTS.appending("/vehicles/" + vin + "/secondary_users/addWithSpinHash"))
        .authorizationHeaders(authorizationHeaders)
        .body(getBody())
        .build();
  }

  @NonNull
  @Override
  protected AudiException getConnectorError(@NonNull AudiJsonServerError jsonError) {
    // The superclass first turns the JSON error into an exception. Only an AudiServiceMixException
    // carries an error code that can be refined further.
    AudiException exception = super.getConnectorError(jsonError);

    if (exception instanceof AudiServiceMixException) {
      String errorCode = ((AudiServiceMixException) exception).getErrorCode();

      // AUDI-1001 maps to an unknown email address and AUDI-1002 to a user already added. Any
      // other code keeps the superclass exception unchanged.
      switch (errorCode) {
        case "AUDI-1001":
          exception = new AudiUnknownEmailAddressException();
          break;

        case "AUDI-1002":
          exception = new AudiUserAlreadyAddedException();
          break;

        default:
          break;
      }
    }

    return exception;
  }

  @Nullable
  @Override
  protected EmptyResult createResult(@NonNull HttpResponse response) throws Exception {
    // A 2xx body without result "ok" is treated as invalid, even though the status succeeded.
    String result = JSON.decode(Encodable.STRING, response.getDataAsJson(), "result");

    if (!"ok".equals(result)) {
      throw new HttpInvalidResponseException("Expected result is `ok`");
    }

    return null;
  }

  @SuppressWarnings("WeakerAccess")
  @NonNull
  JSONObject getBody() {
    // The PIN arrives already hashed and is sent as given under "hashedSpin". The VIN goes only in
    // the path, not in the body.
    JSONObject json = JSON.encode(Encodable.STRING, email, "email");
    JSON.encode(Encodable.STRING, json, challenge, "challenge");
    JSON.encode(Encodable.STRING, json, hashedSecurePIN, "hashedSpin");
    return json;
  }
}
