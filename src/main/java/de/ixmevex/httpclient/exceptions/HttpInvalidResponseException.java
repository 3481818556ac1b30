/*
 * Signals a response that cannot be used at all, such as one with an unknown status code,
 * optionally carrying the raw code.
 */
package de.ixmevex.httpclient.exceptions;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class HttpInvalidResponseException extends HttpException {
    private static final long serialVersionUID = -4524984915288284982L;

    /**
     * Null when the one-argument constructor was used.
     */
    @Nullable
    public final Integer statusCode;

    public HttpInvalidResponseException(@NonNull String message) {
        this(message, null);
    }

    public HttpInvalidResponseException(@NonNull String message, @Nullable Integer statusCode) {
        super(message);
        this.statusCode = statusCode;
    }
}
