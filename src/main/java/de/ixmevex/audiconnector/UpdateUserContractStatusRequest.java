/*
 * Posts a new user contract status to the roles-and-rights service and checks the reply instead of
 * returning data. Both 200 and 404 are accepted. A 404 counts as success only when its error code
 * is ENTITY_NOT_FOUND, a 200 only when its JSON has result "ok", and every other reply throws.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.audiconnector.myaudi.contract.Status;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.httpclient.defaults.EmptyResult;
import de.ixmevex.httpclient.exceptions.HttpInvalidResponseException;
import de.ixmevex.httpclient.exceptions.HttpUnrecognizedResponseException;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;

import java.util.Map;

import org.json.JSONObject;

/* package */ class UpdateUserContractStatusRequest extends AuthenticatedAudiRequest<EmptyResult> {

  @NonNull
  @Status
  private final String status;

  UpdateUserContractStatusRequest(@NonNull AudiConnector audiConnector, @Status @NonNull String status) {
    super(audiConnector);
    this.status = status;
  }

  @NonNull
  @Override
  protected HttpStatus[] getAcceptedHttpStatus() {
    // NOT_FOUND is accepted here so that createResult can inspect it; it is not treated as a
    // failure straight away.
    return new HttpStatus[]{HttpStatus.OK, HttpStatus.NOT_FOUND};
  }

  @NonNull
  @Override
  protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
    return new AudiHttpRequestBuilder(getAudiConnector(),
                                      "POST",
                                      ServiceMixConstants.ROLES_AND_RIGHTS.appending("/user/contract/status"))
        .authorizationHeaders(authorizationHeaders)
        .body(getBody())
        .build();
  }

  @Nullable
  @Override
  protected EmptyResult createResult(@NonNull HttpResponse httpResponse) throws Exception {
    if (HttpStatus.NOT_FOUND.equals(httpResponse.getStatus())) {
      // The error is parsed from the 404 response. Any code other than ENTITY_NOT_FOUND is
      // rejected as an unrecognized response.
      if (!ServiceMixError.ENTITY_NOT_FOUND.equals(createError(httpResponse).getErrorCode())) {
        throw new HttpUnrecognizedResponseException(httpResponse);
      }
    } else {
      // For a 200 reply, {"result": "ok"} passes, while a value such as "error" throws
      // HttpInvalidResponseException. The comparison is case-sensitive.
      String result = JSON.decode(Encodable.STRING, httpResponse.getDataAsJson(), "result");
      if (!"ok".equals(result)) {
        throw new HttpInvalidResponseException("Expected result is `ok`");
      }
    }

    // Both success paths end here and return null rather than an EmptyResult.
    return null;
  }

  @NonNull
  JSONObject getBody() {
    // Sends the status under the snake_case key new_status, unlike the camelCase newStatus key in
    // the A3 terms request.
    return JSON.encode(Encodable.STRING, status, "new_status");
  }

}
