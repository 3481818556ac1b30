/*
 * Deletes one named attribute from the user profile with an authenticated DELETE to the profile
 * service and returns an empty result. The attribute name becomes the last path segment, and only
 * NO_CONTENT is listed as an accepted status.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.httpclient.defaults.EmptyResult;

import java.util.Map;

class DeleteProfileAttributeRequest extends AuthenticatedAudiRequest<EmptyResult> {
    @NonNull private final String attributeName;

    DeleteProfileAttributeRequest(@NonNull AudiConnector audiConnector,
                                  @NonNull String attributeName) {
        super(audiConnector);

        this.attributeName = attributeName;
    }

    @NonNull
    @Override
    protected HttpStatus[] getAcceptedHttpStatus() {
        // Only NO_CONTENT is listed, unlike the nickname deletion, which lists OK and NOT_FOUND.
        return new HttpStatus[]{HttpStatus.NO_CONTENT};
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders)
            throws Exception {
        // The name is joined into the path by plain string concatenation, so "language" gives
        // /profile/attributes/language.
        return new AudiHttpRequestBuilder(getAudiConnector(), "DELETE",
                ServiceMixConstants.PROFILE_SERVICE.appending("/profile/attributes/" + attributeName))
                .authorizationHeaders(authorizationHeaders).build();
    }

    @Nullable
    @Override
    protected EmptyResult createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // Nothing is read from the response.
        return new EmptyResult();
    }
}
