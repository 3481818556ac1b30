/*
 * Fetches the signed-in user's profile from the v1/userinfo endpoint: request builds an authorized
 * GET, createResult turns the JSON reply into a UserInfo, and getAuthorizationHeaderProvider names
 * the authentication manager as the source of the headers.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.AuthorizationHeaderProvider;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;

import java.util.Map;

class UserInfoRequest extends AuthRequest<UserInfo> {

    private static final AudiEndpoint USER_INFO_ENDPOINT = new AudiEndpoint("v1/userinfo");

    /**
     * Constructor.
     *
     * @param authenticationManager authentication manager which triggered the request.
     */
    UserInfoRequest(@NonNull AuthenticationManager authenticationManager) {
        super(authenticationManager);
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        return new AuthHttpRequestBuilder(getAudiConnector(), "GET", USER_INFO_ENDPOINT)
                .authorizationHeaders(authorizationHeaders).build();
    }

    @NonNull
    @Override
    protected UserInfo createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // The package-private UserInfo constructor reads the reply keys "sub", "email", "name",
        // "cor", "updated_at" and the rest, each through JSON.decodeOptional.
        return new UserInfo(httpResponse.getDataAsJson());
    }

    @Nullable
    @Override
    protected AuthorizationHeaderProvider getAuthorizationHeaderProvider() {
        return getAuthenticationManager();
    }
}
