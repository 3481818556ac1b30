/*
 * Error that keeps the HttpResponse it was built from, so a handler can inspect the response that
 * caused it; no message or cause is set.
 */
package de.ixmevex.mbb.exceptions;

import android.support.annotation.NonNull;

import de.ixmevex.httpclient.HttpResponse;

public class MBBMissingETagException extends MBBException {
    private static final long serialVersionUID = -7060028236209829556L;

    @NonNull
    private final HttpResponse httpResponse;

    public MBBMissingETagException(@NonNull HttpResponse httpResponse) {
        this.httpResponse = httpResponse;
    }

    @NonNull
    public HttpResponse getHttpResponse() {
        return httpResponse;
    }
}
