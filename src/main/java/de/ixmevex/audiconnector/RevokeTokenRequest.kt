/*
 * Revokes a refresh token by posting form parameters to the auth endpoint v1/revoke. The request
 * produces no result value.
 */
package de.ixmevex.audiconnector

import de.ixmevex.httpclient.HttpRequest
import de.ixmevex.httpclient.HttpResponse

internal class RevokeTokenRequest(
    refreshToken: RefreshToken,
    authenticationManager: AuthenticationManager
) : AuthRequest<Nothing?>(authenticationManager) {
    private val parameters: Map<String, String>

    /**
     * The parameters are fixed once, at construction, from the connector's auth client id and the
     * given token.
     */
    init {
        parameters = mapOf(
            "client_id" to audiConnector.authClientId,
            "token_type_hint" to "refresh_token",
            "token" to refreshToken.token
        )
    }


    override fun request(authorizationHeaders: Map<String, String>?): HttpRequest {
        return AuthHttpRequestBuilder(audiConnector, "POST", AudiEndpoint("v1/revoke"))
            .authorizationHeaders(authorizationHeaders)
            .parameters(parameters)
            .containsSensitiveContent(true)
            .build()
    }

    /**
     * The response body is ignored, and null is returned in every case.
     */
    override fun createResult(httpResponse: HttpResponse): Nothing? {
        return null
    }
}
