/*
 * Authentication failure that may be thrown bare or wrapping an underlying Throwable, which
 * getCause then returns.
 */
package de.ixmevex.mbb.exceptions.auth;

import android.support.annotation.NonNull;

public class NoTokenAvailableException extends AuthException {
    private static final long serialVersionUID = 5610633426667165319L;

    public NoTokenAvailableException() {
    }

    public NoTokenAvailableException(@NonNull Throwable throwable) {
        super(throwable);
    }
}
