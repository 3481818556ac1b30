package de.ixmevex.audiconnector.exceptions;

import android.support.annotation.NonNull;

import de.ixmevex.audiconnector.auth.exceptions.AuthException;

/**
 * Carries an AuthException as an AudiException, so auth errors reach callers through the connector
 * error type.
 */
public class AudiAuthException extends AudiException {
    private static final long serialVersionUID = 8672086765388175029L;


    public AudiAuthException(@NonNull AuthException throwable) {
        super(throwable);
    }

    /**
     * The cast cannot fail because the only constructor sets an AuthException as the cause.
     */
    @Override
    public synchronized AuthException getCause() {
        return (AuthException) super.getCause(); //NOSONAR: This is safe because the constructor only accepts an AuthException as cause
    }
}
