/*
 * Abstract checked base for authentication failures, separate from MBBException; MBBAuthException
 * can wrap any subclass so it travels as an MBB error.
 */
package de.ixmevex.mbb.exceptions.auth;

import android.support.annotation.NonNull;

public abstract class AuthException extends Exception {
    private static final long serialVersionUID = 8484820100096787428L;

    public AuthException() {
    }

    public AuthException(@NonNull String detailMessage) {
        super(detailMessage);
    }

    public AuthException(@NonNull Throwable throwable) {
        super(throwable);
    }
}
