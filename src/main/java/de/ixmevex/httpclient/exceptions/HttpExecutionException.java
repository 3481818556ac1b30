/*
 * Failure while executing a request, built from a message or from a cause; with a cause, the
 * cause's toString() becomes the message.
 */
package de.ixmevex.httpclient.exceptions;

import android.support.annotation.NonNull;

public class HttpExecutionException extends HttpException {
    private static final long serialVersionUID = -3621503553293827224L;

    public HttpExecutionException(@NonNull String message) {
        super(message);
    }

    public HttpExecutionException(@NonNull Throwable throwable) {
        super(throwable);
    }
}
