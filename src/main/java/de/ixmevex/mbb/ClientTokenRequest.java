/*
 * Requests tokens from the OAuth token endpoint: it POSTs the caller's grant parameters to token
 * under the connector's OAuth base URL, names the client in an X-Client-ID header and parses the
 * JSON reply into a TokenResponse. The request is marked as carrying sensitive content.
 * AuthenticationManager uses it both for the identity-token exchange and for refresh-token grants.
 */
package de.ixmevex.mbb;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.ParameterEncoding;

import java.util.HashMap;
import java.util.Map;

class ClientTokenRequest extends MBBAuthenticationRequest<TokenResponse> {

    @NonNull
    private final String clientId;

    @NonNull
    private final Map<String, String> parameters;

    ClientTokenRequest(@NonNull MBBConnector mbbConnector, @NonNull String clientId, @NonNull Map<String, String> parameters) {
        super(mbbConnector);
        this.clientId = clientId;
        // The map is kept as given, so the caller's grant_type, token, scope and optional vin
        // entries are sent unchanged.
        this.parameters = parameters;
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Client-ID", clientId);

        // Parameters are sent form encoded.
        return new MBBHttpRequestBuilder(getMbbConnector(), "POST", AuthenticationConstants.OAUTH_ENDPOINT.appending("token"))
                .authorizationHeaders(authorizationHeaders)
                .baseUrl(getMbbConnector().getOAuthURL())
                .headers(headers)
                .parameters(parameters)
                .parameterEncoding(ParameterEncoding.URL_FORM)
                .containsSensitiveContent(true)
                .build();
    }

    @Nullable
    @Override
    protected TokenResponse createResult(@NonNull HttpResponse httpResponse) throws Exception {
        return new TokenResponse(httpResponse.getDataAsJson());
    }
}
