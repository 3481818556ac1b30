/*
 * Exchanges an OAuth request token and its verifier for access credentials. request builds a
 * signed POST to oauth/access_token, and createResult parses the form-encoded reply into an
 * OAuthCredentials. The token and token secret come from an earlier RequestTokenResult. The
 * signature is keyed with the consumer settings and that token secret.
 */
package de.ixmevex.mbb.twitter

import de.ixmevex.httpclient.HttpRequest
import de.ixmevex.httpclient.HttpResponse

import kotlin.collections.sortedMapOf

internal class AccessTokenRequest(
    private val configuration: Configuration,
    private val requestTokenResult: RequestTokenResult,
    private val verifier: String
) : TwitterAPIRequest<OAuthCredentials>() {
    override fun request(authorizationHeaders: Map<String, String>?): HttpRequest {
        val endpoint = "oauth/access_token"
        // A sorted map keeps the parameters in key order, which the OAuth signature base needs,
        // and it stays sorted when the signature is added later.
        val parameters = sortedMapOf(
            "oauth_consumer_key" to configuration.consumerKey,
            "oauth_nonce" to nonce,
            "oauth_signature_method" to "HMAC-SHA1",
            "oauth_timestamp" to timestamp,
            "oauth_token" to requestTokenResult.credentials.token,
            "oauth_verifier" to verifier,
            "oauth_version" to "1.0"
        )
        val signatureBase = createSignatureBase(
            "POST",
            "${configuration.baseUri}/$endpoint",
            parameters
        )
        val signature =
            createSignature(signatureBase, configuration, requestTokenResult.credentials.tokenSecret)
        // The signature is added only after the base string is built, so it never signs itself,
        // and it is percent-encoded before it goes into the header.
        parameters["oauth_signature"] = percentEncode(signature)
        return HttpRequest.Builder("POST", configuration.baseUri, endpoint).apply {
            headers(
                hashMapOf(
                    "Authorization" to getAuthorizationHeader(parameters)
                )
            )
            containsSensitiveContent(true)
            acceptedContentTypes(hashSetOf("text/html"))
        }.build()
    }

    public override fun createResult(httpResponse: HttpResponse): OAuthCredentials? {
        val data =
            httpResponse.data ?: throw TwitterException(message = "Response body not convertible to String.")

        // Response body is form-encoded: key=value pairs joined by '&'
        val parts = String(data).split('&')
        val parsedParts = HashMap<String, String>()
        // Each part must hold exactly one '='. An empty body or a value containing '=' throws, and
        // a repeated key keeps its last value.
        parts.forEach {
            val pair = it.split('=')
            if (pair.size != 2) throw TwitterException(message = "cannot parse key/value pair from $it")
            parsedParts[pair[0]] = pair[1]
        }

        // For a body oauth_token=t1&oauth_token_secret=s1&x=y the result is OAuthCredentials(t1,
        // s1), and extra keys are ignored.
        val token = parsedParts["oauth_token"]
            ?: throw TwitterException(message = "missing oauth_token in response")

        val tokenSecret = parsedParts["oauth_token_secret"]
            ?: throw TwitterException(message = "missing oauth_token_secret in response")
        return OAuthCredentials(token = token, tokenSecret = tokenSecret)
    }
}
