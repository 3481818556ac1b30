package de.ixmevex.audiconnector;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Error codes which can be returned by the user verification service. Must be kept consistent with
 * {@link de.ixmevex.audiconnector.exceptions.AudiUserVerificationException}.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface UserVerificationErrorCode {

    /**
     * Code returned when a internal error occurs.
     */
    String UNEXPECTED_SYSTEM_INTERNAL_ERROR = "0100";

    /**
     * Code returned when the account has been disabled by an administrator.
     */
    String ACCOUNT_DISABLED_BY_ADMINISTRATOR = "2025";

    /**
     * Code returned by the service when the user doesn't exist.
     */
    String USER_DOES_NOT_EXIST = "2020";

    /**
     * Code returned by the service when the account is ambiguous.
     */
    String ACCOUNT_AMBIGUOUS = "2022";

    /**
     * Code returned by the service when the email address is invalid.
     */
    String EMAIL_ADDRESS_IS_INVALID = "2501";

    /**
     * Code returned by the service when the password could not be decrypted.
     */
    String PASSWORD_CAN_NOT_BE_DECRYPTED = "2503";

    /**
     * Code returned by the service when authentication fails.
     */
    String AUTHENTICATION_ERROR = "1011";

    /**
     * Code returned by the service when the account is locked due to too many failed logins.
     */
    String ACCOUNT_LOCKED_DUE_TO_FAILED_LOGINS_COUNTER = "1015";

    /**
     * Code returned by the service when some fields are invalid.
     */
    String FIELD_VALIDATION_ERROR = "5000";

}
