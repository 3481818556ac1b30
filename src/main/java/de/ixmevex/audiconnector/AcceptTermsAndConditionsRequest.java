/*
 * Sends an authenticated POST to the roles-and-rights service that records the user's acceptance
 * of one specific terms version. The superclass passes its authorization headers into request(),
 * which builds the call through AudiHttpRequestBuilder with the JSON body from getBody(). The
 * response then goes to createResult. Both 200 and 404 are accepted statuses, and a success body
 * is checked for result "ok" only when the status is not 404.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.audiconnector.myaudi.contract.Terms;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.httpclient.defaults.EmptyResult;
import de.ixmevex.httpclient.exceptions.HttpInvalidResponseException;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;

import java.util.Map;

import org.json.JSONObject;

class AcceptTermsAndConditionsRequest extends AuthenticatedAudiRequest<EmptyResult> {
  @NonNull
  private final Terms terms;

  AcceptTermsAndConditionsRequest(@NonNull AudiConnector connector, @NonNull Terms terms) {
    super(connector);

    this.terms = terms;
  }

  @NonNull
  @Override
  protected HttpStatus[] getAcceptedHttpStatus() {
    // Listing NOT_FOUND lets a 404 reach createResult, where it counts as success without any body
    // check, instead of surfacing as an error.
    return new HttpStatus[]{HttpStatus.OK, HttpStatus.NOT_FOUND};
  }

  @NonNull
  @Override
  protected HttpRequest request(@Nullable Map<String, String> authorizationHeader) throws Exception {
    return new AudiHttpRequestBuilder(getAudiConnector(), "POST", ServiceMixConstants.ROLES_AND_RIGHTS.appending("/user/contract/terms/acceptance"))
        .authorizationHeaders(authorizationHeader)
        .body(getBody())
        .build();
  }

  @Nullable
  @Override
  protected EmptyResult createResult(@NonNull HttpResponse response) throws Exception {
    // A 404 skips decoding entirely; any other accepted status, such as 200, must carry a "result"
    // field equal to "ok".
    if (!HttpStatus.NOT_FOUND.equals(response.getStatus())) {
      // on a 404 return empty result
      String result = JSON.decode(Encodable.STRING, response.getDataAsJson(), "result");

      if (!"ok".equals(result)) {
        throw new HttpInvalidResponseException("Expected result is `ok`");
      }
    }
    // Null stands for EmptyResult on every successful path, whether the status was 200 or 404.
    return null;
  }

  @SuppressWarnings("WeakerAccess")
  @NonNull
  JSONObject getBody() {
    // The first encode call creates the object and each later call adds one key to it. Both dates
    // go through toIso8601CommaSeparatorMillisString. The end date is sent under "valid_until",
    // not "valid_to".
    JSONObject json = JSON.encode(Encodable.STRING, terms.getCountryCode(), "country");
    JSON.encode(Encodable.STRING, json, terms.getLanguageCode(), "language");
    JSON.encode(Encodable.STRING, json, terms.getVersion(), "version");
    JSON.encode(Encodable.STRING, json, terms.getValidFrom().toIso8601CommaSeparatorMillisString(), "valid_from");
    JSON.encode(Encodable.STRING, json, terms.getValidTo().toIso8601CommaSeparatorMillisString(), "valid_until");
    return json;
  }
}
