/*
 * Carries a parsed OAuth server error as an AudiException, so it can be caught along with other
 * connector errors while callers still read details, such as getErrorCode, from the stored error.
 */
package de.ixmevex.audiconnector.auth.exceptions;

import android.support.annotation.NonNull;

import de.ixmevex.audiconnector.auth.AudiOAuthServerError;
import de.ixmevex.audiconnector.exceptions.AudiException;

public class AudiAuthServerException extends AudiException {
    private static final long serialVersionUID = 3441945166661436470L;

    @NonNull
    private final AudiOAuthServerError audiOAuthServerError;

    public AudiAuthServerException(@NonNull AudiOAuthServerError audiOAuthServerError) {
        this.audiOAuthServerError = audiOAuthServerError;
    }

    @NonNull
    public AudiOAuthServerError getAudiOAuthServerError() {
        return audiOAuthServerError;
    }
}
