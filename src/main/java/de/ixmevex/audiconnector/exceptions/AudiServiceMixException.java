/*
 * Reports a failure identified only by a non-null error code string, which is stored as given and
 * returned unchanged by getErrorCode.
 */
package de.ixmevex.audiconnector.exceptions;

import android.support.annotation.NonNull;

public class AudiServiceMixException extends AudiException {
    private static final long serialVersionUID = -8263462362197504668L;
    @NonNull
    private final String errorCode;

    public AudiServiceMixException(@NonNull String errorCode) {
        this.errorCode = errorCode;
    }

    @NonNull
    public String getErrorCode() {
        return errorCode;
    }
}
