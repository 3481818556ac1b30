/*
 * Marker AuthException with no message or cause; callers match on its type.
 */
package de.ixmevex.audiconnector.auth.exceptions;

public class AudiTokenExpiredException extends AuthException {
    private static final long serialVersionUID = 1684135802679843956L;
}
