/*
 * Downloads the contract terms as a PDF from the roles-and-rights service. request asks for a GET
 * that accepts only PDF, and createResult hands back the body bytes without parsing them.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;

import java.util.Collections;
import java.util.Map;

/**
 * Loads the terms of the contract as a PDF document; the result is the raw bytes.
 */
class GetUserContractTermsPDFRequest extends AuthenticatedAudiRequest<byte[]> {

  GetUserContractTermsPDFRequest(@NonNull AudiConnector audiConnector) {
    super(audiConnector);
  }

  @NonNull
  @Override
  protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
    // The accepted content types are narrowed to application/pdf, where the other requests in this
    // package use the builder's default.
    return new AudiHttpRequestBuilder(getAudiConnector(), "GET", ServiceMixConstants.ROLES_AND_RIGHTS.appending("/user/contract/terms/pdf"))
        .authorizationHeaders(authorizationHeaders)
        .acceptedContentTypes(Collections.singleton("application/pdf"))
        .build();
  }

  /**
   * The result is marked Nullable, so callers must handle a null byte array.
   */
  @Nullable
  @Override
  protected byte[] createResult(@NonNull HttpResponse httpResponse) throws Exception {
    return httpResponse.getData();
  }
}
