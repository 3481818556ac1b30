/*
 * Assigns a sales partner to a single vehicle. It POSTs the partner's JSON to the partnership
 * service under a VIN-specific path and parses the reply as a Partner. It matches the
 * service-partner request except for the last path segment.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.audiconnector.myaudi.Partner;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;

import java.util.Map;

import org.json.JSONObject;

/* package */ class SetSalesPartnerForVehicleRequest extends AuthenticatedAudiRequest<Partner> {

  /**
   * The VIN is placed into the URL path as-is, between the vehicles prefix and the sales-partner
   * suffix.
   */
  @NonNull
  private final String vin;
  @NonNull
  private final Partner partner;

  SetSalesPartnerForVehicleRequest(@NonNull AudiConnector audiConnector,
                                   @NonNull String vin,
                                   @NonNull Partner partner) {
    super(audiConnector);
    this.vin = vin;
    this.partner = partner;
  }

  @NonNull
  @Override
  protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
    // The suffix is built by plain concatenation. For VIN "ABC123" it is
    // "/vehicles/ABC123/sales-partner", appended to the base myaudi/partnership/v1.
    return new AudiHttpRequestBuilder(getAudiConnector(),
                                      "POST",
                                      ServiceMixConstants.PARTNERS.appending(ServiceMixConstants.ENDPOINT_SUFFIX_VEHICLES
                                                                             + vin
                                                                             + ServiceMixConstants.ENDPOINT_SALES_PARTNER))
        .authorizationHeaders(authorizationHeaders)
        .body(getBody())
        .build();
  }

  @Nullable
  @Override
  protected Partner createResult(@NonNull HttpResponse httpResponse) throws Exception {
    // The reply is parsed into a new Partner, so the caller sees the server's version of the
    // partner rather than the one it sent.
    return new Partner(httpResponse.getDataAsJson());
  }

  @NonNull
  JSONObject getBody() {
    return partner.toJson();
  }

}
