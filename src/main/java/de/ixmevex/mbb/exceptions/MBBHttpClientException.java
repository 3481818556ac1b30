/*
 * Wraps an HttpException from the HTTP client as an MBBException.
 */
package de.ixmevex.mbb.exceptions;

import android.support.annotation.NonNull;

import de.ixmevex.httpclient.exceptions.HttpException;

public class MBBHttpClientException extends MBBException {
    private static final long serialVersionUID = -1324072568576492937L;

    public MBBHttpClientException(@NonNull HttpException httpException) {
        super(httpException);
    }

    @Override
    public synchronized HttpException getCause() {
        // Narrowed return type; the cast holds because the only constructor stores an
        // HttpException as the cause.
        return (HttpException) super.getCause();
    }
}
