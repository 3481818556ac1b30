/*
 * POSTs a partner to the favorite-partner path of the partnership service using the supplied
 * authorization headers, then reads the reply back as a Partner. The body is the partner's own
 * JSON form, so whatever Partner.toJson emits is exactly what the server receives.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.audiconnector.myaudi.Partner;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;

import java.util.Map;

import org.json.JSONObject;

/* package */ class SetFavoritePartnerRequest extends AuthenticatedAudiRequest<Partner> {

  /**
   * Serialized through getBody() each time request() builds the call, not when the request is
   * constructed.
   */
  @NonNull
  private final Partner partner;

  SetFavoritePartnerRequest(@NonNull AudiConnector audiConnector, @NonNull Partner partner) {
    super(audiConnector);
    this.partner = partner;
  }

  @NonNull
  @Override
  protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
    return new AudiHttpRequestBuilder(getAudiConnector(),
                                      "POST",
                                      ServiceMixConstants.PARTNERS.appending(ServiceMixConstants.ENDPOINT_FAVORITE_PARTNER))
        .authorizationHeaders(authorizationHeaders)
        .body(getBody())
        .build();
  }

  @Nullable
  @Override
  protected Partner createResult(@NonNull HttpResponse httpResponse) throws Exception {
    // The returned Partner is built from the server's reply, not reused from the partner field.
    return new Partner(httpResponse.getDataAsJson());
  }

  @NonNull
  JSONObject getBody() {
    return partner.toJson();
  }

}
