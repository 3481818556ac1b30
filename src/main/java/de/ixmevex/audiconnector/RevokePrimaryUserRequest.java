/*
 * Gives up the primary user role on one vehicle through the roles-and-rights service. request
 * posts to the revoke path of that VIN with no body, and createResult accepts only a "result" of
 * "ok".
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

import java.util.Map;

/**
 * Gives up the primary user role for a vehicle; like the other role changes, only "result":"ok"
 * counts as success.
 */
class RevokePrimaryUserRequest extends AuthenticatedAudiRequest<EmptyResult> {
  @NonNull
  private final String vin;

  RevokePrimaryUserRequest(@NonNull AudiConnector connector, @NonNull String vin) {
    super(connector);
    this.vin = vin;
  }

  @NonNull
  @Override
  protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
    // The VIN is part of the path and no body is sent.
    return new AudiHttpRequestBuilder(getAudiConnector(), "POST", ServiceMixConstants.ROLES_AND_RIGHTS.appending("/vehicles/" + vin + "/primary_user/revoke"))
        .authorizationHeaders(authorizationHeaders)
        .build();
  }

  @Nullable
  @Override
  protected EmptyResult createResult(@NonNull HttpResponse response) throws Exception {
    // The comparison is exact, so "OK" fails too. A missing or non-string "result" makes decode
    // throw before the comparison.
    if (!"ok".equals(JSON.decode(Encodable.STRING, response.getDataAsJson(), "result"))) {
      throw new HttpInvalidResponseException("Expected result is `ok`");
    }
    // Success returns null rather than an EmptyResult, which the Nullable annotation allows.
    return null;
  }
}
