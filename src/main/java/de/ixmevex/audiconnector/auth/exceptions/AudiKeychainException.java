/*
 * An AuthException that wraps another Throwable as its cause, so the first failure and its stack
 * trace can still be reached.
 */
package de.ixmevex.audiconnector.auth.exceptions;

import android.support.annotation.NonNull;

public class AudiKeychainException extends AuthException {
    private static final long serialVersionUID = 3041339929867237357L;

    public AudiKeychainException(@NonNull Throwable throwable) {
        super(throwable);
    }
}
