/*
 * Groups the string codes for login and account failures as constants of an annotation that is
 * kept at runtime, so that String values holding such a code can be marked with it.
 */
package de.ixmevex.audiconnector.auth;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AuthErrorCode {
    String INTERNAL_ERROR = "0100";
    String INVALID_USERNAME_OR_PASSWORD = "1011";
    String ACCOUNT_DISABLED_BY_INACTIVITY = "1020";
    String PASSWORD_EXPIRED = "1014";
    String ACCOUNT_DISABLED_BY_HELP_DESK = "1013";
    String ACCOUNT_LOCKED = "1015";
    String PASSWORD_RESET_ATTEMPTS_EXCEEDED = "1016";
    String ACCOUNT_NOT_VALIDATED = "1030";
}
