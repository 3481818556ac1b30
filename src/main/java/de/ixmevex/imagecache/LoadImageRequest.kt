/*
 * Builds a GET request for the URL given at construction, accepting only PNG, JPEG, GIF and BMP
 * content types, and hands back the response body bytes unchanged as the result. HTTP failures are
 * wrapped in ImageClientException, and error responses from the server become JsonServerError.
 */
package de.ixmevex.imagecache

import android.net.Uri
import de.ixmevex.httpclient.HttpRequest
import de.ixmevex.httpclient.HttpResponse
import de.ixmevex.httpclient.Request
import de.ixmevex.httpclient.defaults.JsonServerError
import de.ixmevex.httpclient.exceptions.HttpException

/**
 * The [Request] to download an [ByteArray].
 *
 * The request returns the raw `ByteArray` in its result.
 */
class LoadImageRequest(private val url: String) : Request<ByteArray, JsonServerError, ImageClientException>() {

    override fun getConnectorErrorClass(): Class<ImageClientException> = ImageClientException::class.java
    override fun createError(httpResponse: HttpResponse): JsonServerError = JsonServerError(httpResponse)
    override fun getConnectorError(e: HttpException): ImageClientException = ImageClientException(e)

    /**
     * The parameters map is ignored, so the request is built only from the stored url, parsed with
     * Uri.parse.
     */
    override fun request(parameters: Map<String, String>?): HttpRequest {
        return HttpRequest.Builder("GET", Uri.parse(url))
                .acceptedContentTypes(setOf("image/png", "image/jpeg", "image/gif", "image/x-ms-bmp")).build()
    }

    override fun createResult(httpResponse: HttpResponse): ByteArray? {
        return httpResponse.data
    }
}
