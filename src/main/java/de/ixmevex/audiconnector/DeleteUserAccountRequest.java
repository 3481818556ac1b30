/*
 * Deletes the signed-in user's account with an authenticated DELETE on the user-management
 * service. It needs no parameters beyond the connector. OK and NOT_FOUND are both listed, and the
 * result is always empty.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.httpclient.defaults.EmptyResult;

import java.util.Map;

class DeleteUserAccountRequest extends AuthenticatedAudiRequest<EmptyResult> {
    /**
     * This fixed path is appended to the user-management base, and no user id goes into it.
     */
    private static final String ENDPOINT_USER_ACCOUNT = "/user/account";

    DeleteUserAccountRequest(@NonNull AudiConnector audiConnector) {
        super(audiConnector);
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders)
            throws Exception {
        return new AudiHttpRequestBuilder(getAudiConnector(), "DELETE",
                ServiceMixConstants.USER_MANAGEMENT.appending(ENDPOINT_USER_ACCOUNT))
                .authorizationHeaders(authorizationHeaders).build();
    }

    @Nullable
    @Override
    protected EmptyResult createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // The body is ignored, so OK and NOT_FOUND give the same empty result.
        return new EmptyResult();
    }

    @NonNull
    @Override
    protected HttpStatus[] getAcceptedHttpStatus() {
        // NOT_FOUND is accepted too, so an account that no longer exists does not count as a
        // failure.
        return new HttpStatus[]{HttpStatus.OK, HttpStatus.NOT_FOUND};
    }
}
