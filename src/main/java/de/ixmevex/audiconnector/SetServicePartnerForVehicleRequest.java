/*
 * Assigns a service partner to a single vehicle. It POSTs the partner's JSON to the partnership
 * service under a VIN-specific path and builds a Partner from the reply. It follows the same
 * request-then-parse flow as the sales-partner request and differs only in the final path segment.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.audiconnector.myaudi.Partner;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;

import java.util.Map;

import org.json.JSONObject;

/* package */ class SetServicePartnerForVehicleRequest extends AuthenticatedAudiRequest<Partner> {

  /**
   * Inserted into the URL path unchanged, between "/vehicles/" and "/service-partner".
   */
  @NonNull
  private final String vin;
  @NonNull
  private final Partner partner;

  SetServicePartnerForVehicleRequest(@NonNull AudiConnector audiConnector,
                                     @NonNull String vin,
                                     @NonNull Partner partner) {
    super(audiConnector);
    this.vin = vin;
    this.partner = partner;
  }

  @NonNull
  @Override
  protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
    // For VIN "ABC123" the suffix is "/vehicles/ABC123/service-partner", appended to the base
    // myaudi/partnership/v1.
    return new AudiHttpRequestBuilder(getAudiConnector(),
                                      "POST",
                                      ServiceMixConstants.PARTNERS
                                          .appending(ServiceMixConstants.ENDPOINT_SUFFIX_VEHICLES
                                                     + vin
                                                     + ServiceMixConstants.ENDPOINT_SERVICE_PARTNER))
        .authorizationHeaders(authorizationHeaders)
        .body(getBody())
        .build();
  }

  @Nullable
  @Override
  protected Partner createResult(@NonNull HttpResponse httpResponse) throws Exception {
    return new Partner(httpResponse.getDataAsJson());
  }

  @NonNull
  JSONObject getBody() {
    // The body is the partner's own JSON with no wrapping key, unlike the "attribute" wrapper used
    // for profile attributes.
    return partner.toJson();
  }

}
