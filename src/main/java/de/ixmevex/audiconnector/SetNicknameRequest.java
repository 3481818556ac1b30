/*
 * Renames a vehicle by sending a PUT with the new nickname to the vehicle-management service, at a
 * path built from the VIN. The reply body is never read: createResult returns a fresh EmptyResult
 * for any response that reaches it, so the result carries no data from the server.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.defaults.EmptyResult;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.utility.util.StringUtil;

import java.util.Map;

/* package */ class SetNicknameRequest extends AuthenticatedAudiRequest<EmptyResult> {

  @NonNull
  private final String vin;
  @NonNull
  private final String nickname;

  SetNicknameRequest(@NonNull AudiConnector audiConnector, @NonNull String vin, @NonNull String nickname) {
    super(audiConnector);
    this.vin = vin;
    this.nickname = nickname;
  }

  @NonNull
  @Override
  protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
    // The suffix is built by joining "/vehicles", the VIN and "nickname" with a "/" separator. The
    // body is a single-key object of the form {"nickname": <nickname>}.
    return new AudiHttpRequestBuilder(getAudiConnector(),
                                      "PUT",
                                      ServiceMixConstants.VEHICLE_MANAGEMENT.appending(
                                          StringUtil.concatStringsWithSeparator("/",
                                                                                ServiceMixConstants.ENDPOINT_VEHICLES,
                                                                                vin,
                                                                                ServiceMixConstants.ENDPOINT_NICKNAME)))
        .authorizationHeaders(authorizationHeaders)
        .body(JSON.encode(Encodable.STRING, nickname, "nickname"))
        .build();
  }

  @NonNull
  @Override
  protected EmptyResult createResult(@NonNull HttpResponse httpResponse) throws Exception {
    // Returns a new non-null EmptyResult, which fits the @NonNull on this override.
    // SetProfileAttributeRequest returns null instead.
    return new EmptyResult();
  }

}
