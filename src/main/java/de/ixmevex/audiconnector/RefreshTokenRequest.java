/*
 * Exchanges a stored refresh token for a new access token at the token endpoint. request posts the
 * client id, the grant type and the token as a form, and createResult parses the answer into a
 * RefreshTokenResponse.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.ParameterEncoding;

import java.util.HashMap;
import java.util.Map;

/**
 * Trades the stored refresh token for a new access token.
 */
class RefreshTokenRequest extends AuthRequest<RefreshTokenResponse> {
  @NonNull
  private final RefreshToken refreshToken;

  RefreshTokenRequest(@NonNull AuthenticationManager authenticationManager, @NonNull RefreshToken refreshToken) {
    super(authenticationManager);
    this.refreshToken = refreshToken;
  }

  @NonNull
  @Override
  protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
    Map<String, String> parameters = new HashMap<>();
    parameters.put(TokenConstants.PARAM_CLIENT_ID, getAudiConnector().getAuthClientId());
    // The constant that names the token parameter is also used as the grant type value, so both
    // entries carry the same string.
    parameters.put(TokenConstants.PARAM_GRANT_TYPE, TokenConstants.PARAM_REFRESH_TOKEN);
    parameters.put(TokenConstants.PARAM_REFRESH_TOKEN, refreshToken.getToken());

    // Flagged as sensitive because the form carries the refresh token.
    return new AuthHttpRequestBuilder(getAudiConnector(), "POST", TokenConstants.TOKEN_ENDPOINT)
        .authorizationHeaders(authorizationHeaders)
        .parameters(parameters)
        .parameterEncoding(ParameterEncoding.URL_FORM)
        .containsSensitiveContent(true)
        .build();
  }

  @NonNull
  @Override
  protected RefreshTokenResponse createResult(@NonNull HttpResponse httpResponse) throws Exception {
    // The answer may or may not hold a new refresh token; RefreshTokenResponse leaves it null when
    // the key is missing.
    return new RefreshTokenResponse(httpResponse.getDataAsJson());
  }
}
