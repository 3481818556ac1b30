/*
 * Downloads the user profile from the roles-and-rights service by sending a GET with the supplied
 * authorization headers to its "/user/profile" path and building a UserProfile from the JSON body.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.audiconnector.myaudi.UserProfile;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;

import java.util.Map;

class UserProfileRequest extends AuthenticatedAudiRequest<UserProfile> {

    /**
     * Constructor.
     *
     * @param audiConnector audi connector which triggered the request.
     */
    UserProfileRequest(@NonNull AudiConnector audiConnector) {
        super(audiConnector);
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        // The path is appended to the ROLES_AND_RIGHTS base, so changing that constant moves this
        // request too.
        return new AudiHttpRequestBuilder(getAudiConnector(), "GET",
                ServiceMixConstants.ROLES_AND_RIGHTS.appending("/user/profile"))
                .authorizationHeaders(authorizationHeaders).build();
    }

    @Nullable
    @Override
    protected UserProfile createResult(@NonNull HttpResponse httpResponse) throws Exception {
        return new UserProfile(httpResponse.getDataAsJson());
    }
}
