/*
 * Parses a Twitter error response, taking the code and the message from the first entry of its
 * errors array.
 */
package de.ixmevex.mbb.twitter

import de.ixmevex.httpclient.HttpResponse
import de.ixmevex.httpclient.defaults.JsonServerError
import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.JSON

class TwitterAPIServerError @Throws(Exception::class) constructor(httpResponse: HttpResponse) :
    JsonServerError(httpResponse) {
    val errorCode: Int?
    val errorMessage: String?

    init {
        // Both fields are null when the errors key is absent, because the safe call then skips
        // getJSONObject. The body is decoded separately for each field.
        this.errorCode =
            JSON.decodeOptional(
                Encodable.INTEGER,
                JSON.decodeOptional(Encodable.JSON_ARRAY, httpResponse.getDataAsJson(), "errors")
                    ?.getJSONObject(0),
                "code"
            )
        this.errorMessage =
            JSON.decodeOptional(
                Encodable.STRING,
                JSON.decodeOptional(Encodable.JSON_ARRAY, httpResponse.getDataAsJson(), "errors")
                    ?.getJSONObject(0),
                "message"
            )
    }
}
