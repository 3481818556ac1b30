/*
 * Sends the user's agreement flag for the A3 terms as an authenticated POST to the
 * roles-and-rights service and turns the JSON reply into a TermStatus. request() builds the call
 * from whatever authorization headers it is given, and createResult() parses the response into the
 * result object.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.audiconnector.myaudi.TermStatus;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;

import java.util.Map;

import org.json.JSONObject;

/* package */ class SetA3TermsStatusRequest extends AuthenticatedAudiRequest<TermStatus> {

  private final boolean agreement;

  SetA3TermsStatusRequest(@NonNull AudiConnector audiConnector, boolean agreement) {
    super(audiConnector);
    this.agreement = agreement;
  }

  @NonNull
  @Override
  protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
    return new AudiHttpRequestBuilder(getAudiConnector(),
                                      "POST",
                                      ServiceMixConstants.ROLES_AND_RIGHTS.appending("/management/a3terms/status"))
        .authorizationHeaders(authorizationHeaders)
        .body(getBody())
        .build();
  }

  @Nullable
  @Override
  protected TermStatus createResult(@NonNull HttpResponse httpResponse) throws Exception {
    return new TermStatus(httpResponse.getDataAsJson());
  }

  @NonNull
  JSONObject getBody() {
    // Wraps the flag under the key newStatus, so agreement true is sent as {"newStatus": true}.
    return JSON.encode(Encodable.BOOLEAN, agreement, "newStatus");
  }
}
