/*
 * Network failure wrapping the IOException behind it; only an IOException is accepted as the
 * cause.
 */
package de.ixmevex.httpclient.exceptions;

import android.support.annotation.NonNull;

import java.io.IOException;

public class HttpNetworkException extends HttpException {
    private static final long serialVersionUID = -1848340024228114277L;

    public HttpNetworkException(@NonNull IOException exception) {
        super(exception);
    }
}
