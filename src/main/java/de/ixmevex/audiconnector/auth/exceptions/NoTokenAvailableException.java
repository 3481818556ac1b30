/*
 * A plain AuthException subtype with no message, cause or extra data.
 */
package de.ixmevex.audiconnector.auth.exceptions;

public class NoTokenAvailableException extends AuthException {
    private static final long serialVersionUID = -5819435721989578709L;
}
