/*
 * Checked HTTP failure that only wraps a cause; the cause's toString() becomes its message.
 */
package de.ixmevex.httpclient.exceptions;

import android.support.annotation.NonNull;

public class HttpRequestSerializationException extends HttpException {
    private static final long serialVersionUID = -2560032664931460176L;

    public HttpRequestSerializationException(@NonNull Throwable throwable) {
        super(throwable);
    }
}
