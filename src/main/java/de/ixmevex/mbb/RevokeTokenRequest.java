/*
 * Builds an OAuth token revocation call for a refresh token. The request is a POST to the revoke
 * path under the OAuth endpoint, sent to the connector's OAuth base URL with the client id in an
 * X-Client-ID header and the token as URL-form encoded parameters. It is flagged as containing
 * sensitive content. The response body is not parsed and the result is always null.
 */
package de.ixmevex.mbb;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.ParameterEncoding;
import de.ixmevex.httpclient.defaults.EmptyResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class RevokeTokenRequest extends MBBAuthenticationRequest<EmptyResult> {
    private static final String ENDPOINT = "revoke";
    /**
     * Only a text/plain response is listed as accepted.
     */
    private static final Set<String> ACCEPTED_CONTENT_TYPES = Collections.unmodifiableSet(new HashSet<String>() {
        private static final long serialVersionUID = -6686518045262327586L;

        {
            add("text/plain");
        }
    });

    @NonNull
    private final String clientId;
    @NonNull
    private final String refreshToken;

    RevokeTokenRequest(@NonNull MBBConnector mbbConnector, @NonNull String clientId, @NonNull String refreshToken) {
        super(mbbConnector);
        this.clientId = clientId;
        this.refreshToken = refreshToken;
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Client-ID", clientId);
        HashMap<String, String> parameters = new HashMap<>();
        // The hint tells the server the token is a refresh token rather than an access token.
        parameters.put("token", refreshToken);
        parameters.put("token_type_hint", "refresh_token");
        return new MBBHttpRequestBuilder(getMbbConnector(), "POST", AuthenticationConstants.OAUTH_ENDPOINT.appending(ENDPOINT))
                .authorizationHeaders(authorizationHeaders)
                .baseUrl(getMbbConnector().getOAuthURL())
                .acceptedContentTypes(ACCEPTED_CONTENT_TYPES)
                .headers(headers)
                .parameters(parameters)
                .parameterEncoding(ParameterEncoding.URL_FORM)
                .containsSensitiveContent(true)
                .build();
    }

    @Nullable
    @Override
    protected EmptyResult createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // No body is read; every response that reaches here yields a null result.
        return null;
    }
}
