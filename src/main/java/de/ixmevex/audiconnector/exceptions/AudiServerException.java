/*
 * Carries a parsed AudiJsonServerError as a checked AudiException, so code that catches connector
 * errors can read the server error details through getAudiJsonServerError; the stored error is
 * required and is never replaced.
 */
package de.ixmevex.audiconnector.exceptions;

import android.support.annotation.NonNull;

import de.ixmevex.audiconnector.AudiJsonServerError;

public class AudiServerException extends AudiException {
    private static final long serialVersionUID = -1958974173016319080L;

    @NonNull
    private final AudiJsonServerError audiJsonServerError;

    public AudiServerException(@NonNull AudiJsonServerError audiJsonServerError) {
        this.audiJsonServerError = audiJsonServerError;
    }

    @NonNull
    public AudiJsonServerError getAudiJsonServerError() {
        return audiJsonServerError;
    }
}
