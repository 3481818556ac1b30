/*
 * Raised when a response body cannot be used, for example when its Content-Type or charset is not
 * accepted by the request. Built from a message or a cause.
 */
package de.ixmevex.httpclient.exceptions;

import android.support.annotation.NonNull;

public class HttpResponseDeserializationException extends HttpException {
    private static final long serialVersionUID = -3855887224809561853L;

    public HttpResponseDeserializationException(@NonNull String message) {
        super(message);
    }

    public HttpResponseDeserializationException(@NonNull Throwable throwable) {
        super(throwable);
    }
}
