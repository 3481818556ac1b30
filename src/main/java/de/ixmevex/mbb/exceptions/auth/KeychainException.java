/*
 * Authentication failure that always wraps an underlying Throwable; it has no cause-free
 * constructor.
 */
package de.ixmevex.mbb.exceptions.auth;

import android.support.annotation.NonNull;

public class KeychainException extends AuthException {
    private static final long serialVersionUID = 7323456232619983720L;

    public KeychainException(@NonNull Throwable throwable) {
        super(throwable);
    }
}
