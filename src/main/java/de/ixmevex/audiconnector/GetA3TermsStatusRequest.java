/*
 * Fetches the status of the A3 terms from the roles-and-rights service with an authenticated GET.
 * The JSON body is handed whole to TermStatus. The default accepted statuses of the base class
 * apply.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.audiconnector.myaudi.TermStatus;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;

import java.util.Map;

class GetA3TermsStatusRequest extends AuthenticatedAudiRequest<TermStatus> {
    GetA3TermsStatusRequest(@NonNull AudiConnector audiConnector) {
        super(audiConnector);
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders)
            throws Exception {
        // The path takes no user or vehicle input, so the same request is built on every call.
        return new AudiHttpRequestBuilder(getAudiConnector(), "GET",
                ServiceMixConstants.ROLES_AND_RIGHTS.appending("/management/a3terms/status"))
                .authorizationHeaders(authorizationHeaders)
                .build();
    }

    @Nullable
    @Override
    protected TermStatus createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // There is no status check here, so the body is always parsed as JSON.
        return new TermStatus(httpResponse.getDataAsJson());
    }
}
