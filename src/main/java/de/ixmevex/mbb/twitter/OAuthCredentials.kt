/*
 * Holds a token and its secret; toJson writes both under the key path credentials, chaining the
 * second encode onto the object the first returns.
 */
package de.ixmevex.mbb.twitter

import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.JSON
import de.ixmevex.jsonutility.encode

import org.json.JSONObject

data class OAuthCredentials(
    internal val token: String,
    internal val tokenSecret: String
) {
    internal fun toJson(): JSONObject = JSON.encode(
        Encodable.STRING,
        token,
        "credentials",
        "oAuthToken"
    ).encode(Encodable.STRING, tokenSecret, "credentials", "oAuthTokenSecret")
}
