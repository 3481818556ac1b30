/*
 * Fetches the status of the signed-in user's contract from the roles-and-rights service and turns
 * it into a ContractStatus. request builds a GET from the given authorization headers and the
 * optional draft flag, and createResult parses the JSON body.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.audiconnector.myaudi.contract.ContractStatus;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;

import java.util.Collections;
import java.util.Map;

/**
 * Loads the user's contract status; a null isDraft leaves the "draft" parameter out.
 */
class GetUserContractStatusRequest extends AuthenticatedAudiRequest<ContractStatus> {
  /**
   * null leaves the draft key out of the query entirely; a value sends its toString form, "true"
   * or "false".
   */
  @Nullable
  private final Boolean isDraft;

  GetUserContractStatusRequest(@NonNull AudiConnector audiConnector, @Nullable Boolean isDraft) {
    super(audiConnector);
    this.isDraft = isDraft;
  }

  @NonNull
  @Override
  protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
    // The path differs from the contract request only by the "/status" ending; the headers and
    // parameters are built the same way.
    return new AudiHttpRequestBuilder(getAudiConnector(), "GET", ServiceMixConstants.ROLES_AND_RIGHTS.appending("/user/contract/status"))
        .authorizationHeaders(authorizationHeaders)
        .parameters(isDraft != null ? Collections.singletonMap("draft", isDraft.toString()) : null)
        .build();
  }

  @NonNull
  @Override
  protected ContractStatus createResult(@NonNull HttpResponse httpResponse) throws Exception {
    // A body that is not JSON, or that ContractStatus rejects, fails the request with the thrown
    // exception.
    return new ContractStatus(httpResponse.getDataAsJson());
  }
}
