/*
 * Ends one secondary user's access to a vehicle through the roles-and-rights service. request
 * posts to a path built from the VIN and the user id with a body that carries the reason, and
 * createResult accepts only a "result" of "ok".
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.defaults.EmptyResult;
import de.ixmevex.httpclient.exceptions.HttpInvalidResponseException;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;

import org.json.JSONObject;

import java.util.Map;

/**
 * Ends a secondary user's access to a vehicle; the reason tells a revocation by the primary user
 * ("revocation") from the secondary user leaving ("resignation").
 */
class RevokeSecondaryUserRequest extends AuthenticatedAudiRequest<EmptyResult> {
  @NonNull
  private final String vin;
  /**
   * This is the id of the secondary user whose access ends; it sits in the path after
   * "secondary_users".
   */
  @NonNull
  private final String userId;
  /**
   * The reason is sent unchecked, so any string reaches the server as it is.
   */
  @NonNull
  private final String reason;

  RevokeSecondaryUserRequest(@NonNull AudiConnector connector, @NonNull String vin, @NonNull String userId, @NonNull String reason) {
    super(connector);
    this.vin = vin;
    this.userId = userId;
    this.reason = reason;
  }

  @NonNull
  @Override
  protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
    return new AudiHttpRequestBuilder(getAudiConnector(), "POST", ServiceMixConstants.ROLES_AND_RIGHTS.appending("/vehicles/" + vin + "/secondary_users/" + userId + "/revoke"))
        .authorizationHeaders(authorizationHeaders)
        .body(getBody())
        .build();
  }

  @Nullable
  @Override
  protected EmptyResult createResult(@NonNull HttpResponse response) throws Exception {
    // Any value other than exactly "ok" becomes an invalid-response error. If the key is missing,
    // decode throws first.
    if (!"ok".equals(JSON.decode(Encodable.STRING, response.getDataAsJson(), "result"))) {
      throw new HttpInvalidResponseException("Expected result is `ok`");
    }
    // Success returns null, not an EmptyResult instance.
    return null;
  }

  @NonNull
  JSONObject getBody() {
    // The body is just {"reason": reason}.
    return JSON.encode(Encodable.STRING, reason, "reason");
  }
}
