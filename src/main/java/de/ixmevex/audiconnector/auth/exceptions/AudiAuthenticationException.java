/*
 * An AuthException that keeps a non-null error code string for callers to compare against
 * constants such as those in AuthErrorCode.
 */
package de.ixmevex.audiconnector.auth.exceptions;

import android.support.annotation.NonNull;

public class AudiAuthenticationException extends AuthException {
    private static final long serialVersionUID = -4597564303498948386L;
    @NonNull
    private final String authErrorCode;

    public AudiAuthenticationException(@NonNull String authErrorCode) {
        this.authErrorCode = authErrorCode;
    }

    @NonNull
    public String getAuthErrorCode() {
        return authErrorCode;
    }
}
