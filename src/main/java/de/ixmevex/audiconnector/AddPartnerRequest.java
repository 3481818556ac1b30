/*
 * Registers a partner through an authenticated POST to the partners service. The body is the
 * partner's own JSON form, and the result is a new Partner built from the server's JSON reply.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.audiconnector.myaudi.Partner;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class AddPartnerRequest extends AuthenticatedAudiRequest<Partner> {
  @NonNull
  private final Partner partner;

  AddPartnerRequest(@NonNull AudiConnector audiConnector, @NonNull Partner partner) {
    super(audiConnector);

    this.partner = partner;
  }

  @NonNull
  @Override
  protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
    return new AudiHttpRequestBuilder(getAudiConnector(), "POST", ServiceMixConstants.PARTNERS.appending("/partners"))
        .authorizationHeaders(authorizationHeaders)
        .body(getBody())
        .build();
  }

  @Nullable
  @Override
  protected Partner createResult(@NonNull HttpResponse response) throws Exception {
    // A missing body is rejected with a JSONException before any parsing.
    if (response.getData() == null) {
      throw new JSONException("Some boolean value should be there");
    }

    // The result is rebuilt from the response, so it reflects what the server returned rather than
    // the input object.
    return new Partner(response.getDataAsJson());
  }

  @SuppressWarnings("WeakerAccess")
  @NonNull
  JSONObject getBody() {
    return partner.toJson();
  }
}
