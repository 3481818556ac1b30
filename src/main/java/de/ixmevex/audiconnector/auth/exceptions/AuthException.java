/*
 * Abstract checked base for the authentication exceptions here, with the no-argument, message and
 * cause constructors of Exception so that each subclass uses the form it needs.
 */
package de.ixmevex.audiconnector.auth.exceptions;

import android.support.annotation.NonNull;

public abstract class AuthException extends Exception {
    private static final long serialVersionUID = -259475718262071019L;

    public AuthException() {
        super();
    }

    public AuthException(@NonNull String detailMessage) {
        super(detailMessage);
    }

    public AuthException(@NonNull Throwable throwable) {
        super(throwable);
    }
}
