/*
 * Stores one profile attribute by POSTing it to the profile service, wrapped under an "attribute"
 * key. NO_CONTENT is the only status listed as accepted, and createResult then returns null,
 * because a 204 reply has no body to parse.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.audiconnector.profile.Attribute;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.httpclient.defaults.EmptyResult;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;

import java.util.Map;

import org.json.JSONObject;

/* package */ class SetProfileAttributeRequest extends AuthenticatedAudiRequest<EmptyResult> {

  @NonNull
  private final Attribute attribute;

  SetProfileAttributeRequest(@NonNull AudiConnector audiConnector, @NonNull Attribute attribute) {
    super(audiConnector);
    this.attribute = attribute;
  }

  @NonNull
  @Override
  protected HttpStatus[] getAcceptedHttpStatus() {
    // Narrows the accepted statuses to NO_CONTENT alone; 200 OK is not in this list.
    return new HttpStatus[]{HttpStatus.NO_CONTENT};
  }

  @NonNull
  @Override
  protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
    return new AudiHttpRequestBuilder(getAudiConnector(),
                                      "POST",
                                      ServiceMixConstants.PROFILE_SERVICE.appending("/profile/attributes"))
        .authorizationHeaders(authorizationHeaders)
        .body(getBody())
        .build();
  }

  @Nullable
  @Override
  protected EmptyResult createResult(@NonNull HttpResponse httpResponse) throws Exception {
    // Yields null rather than an EmptyResult, so callers get no result object even when the call
    // succeeds.
    return null;
  }

  @NonNull
  JSONObject getBody() {
    // Nests the attribute's JSON one level down, giving {"attribute": {…attribute fields…}}.
    return JSON.encode(Encodable.JSON_OBJECT, attribute.toJson(), "attribute");
  }

}
