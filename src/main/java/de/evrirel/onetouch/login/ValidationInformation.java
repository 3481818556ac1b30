/*
 * Holds an immutable username and validation code pair, which ResetPasswordViewModel sends as
 * query parameters.
 */
package de.evrirel.onetouch.login;

import android.support.annotation.NonNull;

public class ValidationInformation {

    @NonNull
    private final String userName;

    @NonNull
    private final String validationCode;

    /**
     * Both values are stored as given, with no check beyond the NonNull annotations.
     */
    public ValidationInformation(@NonNull final String userName, @NonNull final String validationCode) {
        this.userName = userName;
        this.validationCode = validationCode;
    }

    @NonNull
    public String getUsername() {
        return userName;
    }

    @NonNull
    public String getValidationCode() {
        return validationCode;
    }
}
