/*
 * Wraps an AuthException so authentication failures surface as an MBBException.
 */
package de.ixmevex.mbb.exceptions;

import android.support.annotation.NonNull;

import de.ixmevex.mbb.exceptions.auth.AuthException;

public class MBBAuthException extends MBBException {
    private static final long serialVersionUID = 6095358419137393368L;

    public MBBAuthException(@NonNull AuthException exception) {
        super(exception);
    }

    @Override
    public synchronized AuthException getCause() {
        // The cast holds because the only constructor sets an AuthException as the cause.
        return (AuthException) super.getCause();
    }
}
