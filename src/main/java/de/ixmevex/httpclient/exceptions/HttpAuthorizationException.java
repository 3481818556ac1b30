/*
 * Authorization failure in the HTTP layer that wraps its cause; the cause's toString() becomes its
 * message.
 */
package de.ixmevex.httpclient.exceptions;

import android.support.annotation.NonNull;

public class HttpAuthorizationException extends HttpException {
    private static final long serialVersionUID = -7880392958643600754L;

    public HttpAuthorizationException(@NonNull Throwable throwable) {
        super(throwable);
    }
}
