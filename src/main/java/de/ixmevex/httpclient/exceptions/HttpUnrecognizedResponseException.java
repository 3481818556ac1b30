/*
 * Failure that keeps the whole HttpResponse it could not handle, so callers can still inspect its
 * status, headers and data. A message is optional, but the response is required by both
 * constructors.
 */
package de.ixmevex.httpclient.exceptions;

import android.support.annotation.NonNull;

import de.ixmevex.httpclient.HttpResponse;

public class HttpUnrecognizedResponseException extends HttpException {
    private static final long serialVersionUID = 5442963867218053833L;

    @NonNull
    private final HttpResponse httpResponse;

    public HttpUnrecognizedResponseException(@NonNull HttpResponse httpResponse) {
        super();
        this.httpResponse = httpResponse;
    }

    public HttpUnrecognizedResponseException(@NonNull String message, @NonNull HttpResponse httpResponse) {
        super(message);
        this.httpResponse = httpResponse;
    }

    @NonNull
    public HttpResponse getHttpResponse() {
        return this.httpResponse;
    }
}
