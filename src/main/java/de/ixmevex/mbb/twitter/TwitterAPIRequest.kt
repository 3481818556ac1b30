/*
 * Base for Twitter API requests that turns error responses into Twitter exceptions and provides
 * OAuth 1.0a signing helpers. Error bodies are parsed into TwitterAPIServerError. A 401 status
 * becomes TwitterAuthorizationException, and any other error becomes a plain TwitterException.
 * Subclasses build a signature base from the method, URL and parameters, then sign it with
 * HMAC-SHA1 keyed by the consumer and token secrets. They put the parameters into an OAuth
 * Authorization header, using timestamp and nonce for freshness. The same percentEncode helper is
 * used for every encoded part.
 */
package de.ixmevex.mbb.twitter

import android.net.Uri
import android.util.Base64

import de.ixmevex.httpclient.HttpResponse
import de.ixmevex.httpclient.HttpStatus
import de.ixmevex.httpclient.Method
import de.ixmevex.httpclient.Request
import de.ixmevex.httpclient.exceptions.HttpException
import de.ixmevex.utility.util.Timestamp

import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.UUID

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

import kotlin.text.Charsets

abstract class TwitterAPIRequest<ResultType> protected constructor() :
    Request<ResultType, TwitterAPIServerError, TwitterException>() {
    override fun getConnectorErrorClass(): Class<TwitterException> {
        return TwitterException::class.java
    }

    override fun getConnectorError(error: TwitterAPIServerError): TwitterException? {
        val errorMessage = "Twitter API error : error code = " + error.errorCode +
                " error message : " + error.errorMessage

        // The message prints nulls as text, e.g. code 89 with message "Invalid token" gives
        // "Twitter API error : error code = 89 error message : Invalid token".
        if (HttpStatus.UNAUTHORIZED.equals(error.httpStatus)) {
            return TwitterAuthorizationException(errorMessage)
        }

        return TwitterException(errorMessage)
    }

    @Throws(Exception::class)
    override fun createError(httpResponse: HttpResponse): TwitterAPIServerError {
        return TwitterAPIServerError(httpResponse)
    }

    override fun getConnectorError(error: HttpException): TwitterException {
        return TwitterException(error)
    }

    // Seconds since the epoch
    internal val timestamp: String
        get() = (Timestamp.createFromNow().getMillis() / 1000).toString()

    internal fun createSignatureBase(
        @Method method: String,
        uriString: String,
        parameters: MutableMap<String, String>
    ): String {
        // The method is upper-cased, e.g. post becomes POST, and joined by & to the encoded URL.
        // Parameters are appended raw, in the map's iteration order and without sorting, so the
        // base matches OAuth only when the caller passes them already encoded and ordered.
        val signature = StringBuilder(method.toUpperCase(Locale.getDefault())).append("&")
            .append(percentEncode(uriString))
            .append("&")
        val parameterStringBuilder = StringBuilder()
        for ((key, value) in parameters) {
            parameterStringBuilder.append(key).append("=").append(value).append("&")
        }
        // Drops the trailing & and encodes the whole string once more, so a=1&b=2 becomes
        // a%3D1%26b%3D2. An empty map makes the end index -1 and throws.
        val parameterString = percentEncode(
            parameterStringBuilder.subSequence(
                0,
                parameterStringBuilder.length - 1
            ).toString()
        )
        signature.append(parameterString)

        return signature.toString()
    }

    internal val nonce: String
        get() {
            val uuid = UUID.randomUUID()
            // Two copies of one random UUID give a 72-character value, hyphens included.
            return uuid.toString() + uuid.toString()
        }

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class
    )
    internal fun createSignature(
        signatureBase: String, configuration: Configuration, tokenSecret: String
    ): String {
        // The key is the encoded consumer secret and the encoded token secret joined by &,
        // converted to US-ASCII bytes.
        val signatureKey =
            percentEncode(configuration.consumerSecret) + "&" + percentEncode(tokenSecret)
        val ALGORITHM = "HmacSHA1"
        val secretKey = SecretKeySpec(signatureKey.toByteArray(Charsets.US_ASCII), ALGORITHM)
        val mac = Mac.getInstance(ALGORITHM)
        mac.init(secretKey)
        // NO_WRAP keeps the Base64 signature on one line so it can sit in a single header value.
        return Base64.encodeToString(
            mac.doFinal(signatureBase.toByteArray(Charsets.US_ASCII)),
            Base64.NO_WRAP
        )
    }

    internal fun getAuthorizationHeader(parameters: MutableMap<String, String>): String {
        val authorizationHeaderBuilder = StringBuilder("OAuth ")

        for ((key, value) in parameters) {
            authorizationHeaderBuilder.append(percentEncode(key)).append("=")
                .append(percentEncode(value)).append(", ")
        }

        // Trims the final ", ", so {a=1, b=2} gives "OAuth a=1, b=2".
        return authorizationHeaderBuilder.substring(0, authorizationHeaderBuilder.length - 2)
    }

    internal fun percentEncode(s: String): String {
        // Uri.encode always leaves ! ' ( ) * unencoded, so they are escaped here by hand. Only
        // letters, digits and -._~ stay literal, as RFC 3986 unreserved characters.
        return Uri.encode(s, "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz-._~")
            .replace("!", "%21")
            .replace("'", "%27")
            .replace("(", "%28")
            .replace(")", "%29")
            .replace("*", "%2A")
    }
}
