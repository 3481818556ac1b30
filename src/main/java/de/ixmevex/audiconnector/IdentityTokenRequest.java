/*
 * Logs in with a user name and password against the token endpoint. request posts the form-encoded
 * parameters from getParameters, and createResult parses the answer into an IdentityTokenResponse,
 * which holds three tokens.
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
 * Password login at the token endpoint; asks for an access token and an ID token at once.
 */
class IdentityTokenRequest extends AuthRequest<IdentityTokenResponse> {
  /**
   * The user name and password are kept as plain strings for as long as this request object lives.
   */
  @NonNull
  private final String username;
  @NonNull
  private final String password;

  IdentityTokenRequest(@NonNull AuthenticationManager authenticationManager, @NonNull String username, @NonNull String password) {
    super(authenticationManager);
    this.username = username;
    this.password = password;
  }

  @NonNull
  @Override
  protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
    // The builder is told the content is sensitive because the form carries the password in clear.
    return new AuthHttpRequestBuilder(getAudiConnector(), "POST", TokenConstants.TOKEN_ENDPOINT)
        .authorizationHeaders(authorizationHeaders)
        .parameters(getParameters())
        .parameterEncoding(ParameterEncoding.URL_FORM)
        .containsSensitiveContent(true)
        .build();
  }

  @NonNull
  @Override
  protected IdentityTokenResponse createResult(@NonNull HttpResponse httpResponse) throws Exception {
    // Any of the three tokens missing from the answer makes the constructor throw, so the login
    // fails as a whole.
    return new IdentityTokenResponse(httpResponse.getDataAsJson());
  }

  /**
   * Package-visible and building a new map on each call, so the form can be checked without
   * sending anything.
   */
  @NonNull
  Map<String, String> getParameters() {
    Map<String, String> parameters = new HashMap<>();
    parameters.put(TokenConstants.PARAM_CLIENT_ID, getAudiConnector().getAuthClientId());
    // The grant type "password" makes the endpoint accept the user name and password directly.
    parameters.put(TokenConstants.PARAM_GRANT_TYPE, "password");
    // Asks for an ID token in the answer, because IdentityTokenResponse requires "id_token" next
    // to the access and refresh tokens.
    parameters.put(TokenConstants.PARAM_RESPONSE_TYPE, TokenConstants.RESPONSE_TYPE_ID_TOKEN);
    parameters.put("username", username);
    parameters.put("password", password);
    return parameters;
  }
}
