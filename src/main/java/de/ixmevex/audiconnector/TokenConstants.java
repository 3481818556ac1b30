/*
 * Names the token endpoint path and the OAuth parameter keys used against it. The response-type
 * value asks for both an access token and an ID token.
 */
package de.ixmevex.audiconnector;

/**
 * @suppress
 */
/* package */ interface TokenConstants {

  AudiEndpoint TOKEN_ENDPOINT = new AudiEndpoint("v1/token");

  String PARAM_CLIENT_ID = "client_id";
  String PARAM_REFRESH_TOKEN = "refresh_token";
  String PARAM_GRANT_TYPE = "grant_type";
  String PARAM_RESPONSE_TYPE = "response_type";

  String RESPONSE_TYPE_ID_TOKEN = "token id_token";

}
