/*
 * Authentication failure with no message or cause, recognized only by type.
 */
package de.ixmevex.mbb.exceptions.auth;

public class TokenExpiredException extends AuthException {
    private static final long serialVersionUID = -6523875227583085168L;
}
