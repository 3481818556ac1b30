/*
 * Starts the OAuth sign-in. request builds a signed POST to oauth/request_token that carries the
 * callback URL. createResult turns the form-encoded reply into the temporary token pair plus the
 * authorize URL the user must open. That result, together with a verifier, is what
 * AccessTokenRequest needs next.
 */
package de.ixmevex.mbb.twitter

import android.net.Uri

import de.ixmevex.httpclient.HttpRequest
import de.ixmevex.httpclient.HttpResponse

import kotlin.collections.sortedMapOf

internal class RequestTokenRequest(private val configuration: Configuration) :
    TwitterAPIRequest<RequestTokenResult>() {
    override fun request(authorizationHeaders: Map<String, String>?): HttpRequest {
        val endpoint = "oauth/request_token"
        val url = "${configuration.baseUri}/$endpoint"
        // Kept sorted by key for the signature base; oauth_callback is part of the signed
        // parameters.
        val parameters = sortedMapOf(
            "oauth_callback" to configuration.callbackUrl.toString(),
            "oauth_consumer_key" to configuration.consumerKey,
            "oauth_nonce" to nonce,
            "oauth_signature_method" to "HMAC-SHA1",
            "oauth_timestamp" to timestamp,
            "oauth_version" to "1.0"
        )
        val signatureBase = createSignatureBase(
            "POST",
            url,
            parameters
        )
        // The signature is inserted only after the base string is built, so it never signs itself.
        parameters["oauth_signature"] = createSignature(signatureBase, configuration, "")
        return HttpRequest.Builder("POST", configuration.baseUri, endpoint).apply {
            headers(mutableMapOf("Authorization" to getAuthorizationHeader(parameters)))
            containsSensitiveContent(true)
            acceptedContentTypes(hashSetOf("text/html", "application/json"))
        }.build()
    }

    override fun createResult(httpResponse: HttpResponse): RequestTokenResult {
        return httpResponse.data?.let {
            // Splits the body into key/value pairs, and any part without exactly one '=' throws,
            // including an empty body.
            String(it).split("&").associateTo(linkedMapOf()) {
                val keyValuePair = it.split("=")
                if (keyValuePair.size != 2) throw TwitterAuthorizationException("Wrong format of authorization response")
                keyValuePair[0] to keyValuePair[1]
            }
        }?.let {
            val token = it["oauth_token"]
                ?: throw TwitterAuthorizationException("oauth_token not found")
            val tokenSecret = it["oauth_token_secret"]
                ?: throw TwitterAuthorizationException("oauth_token_secret not found")
            val oAuthCredentials =
                OAuthCredentials(
                    token,
                    tokenSecret
                )
            val authenticationUrl = configuration.baseUri.buildUpon()
                .appendPath("oauth")
                .appendPath("authorize")
                .appendQueryParameter("oauth_token", token)
                .build()
            return RequestTokenResult(oAuthCredentials, authenticationUrl)
        } ?: throw TwitterAuthorizationException("Empty authorization response body")
    }
}
