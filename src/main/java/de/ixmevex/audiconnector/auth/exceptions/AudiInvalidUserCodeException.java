/*
 * An AuthException with no message or cause, told apart only by its type.
 */
package de.ixmevex.audiconnector.auth.exceptions;

public class AudiInvalidUserCodeException extends AuthException {
    private static final long serialVersionUID = -3459904245648278729L;
}
