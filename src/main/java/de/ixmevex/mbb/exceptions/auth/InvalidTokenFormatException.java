/*
 * Authentication failure without message or cause; identified by type alone.
 */
package de.ixmevex.mbb.exceptions.auth;

public class InvalidTokenFormatException extends AuthException {
    private static final long serialVersionUID = -8602168463481556048L;
}
