/*
 * Marker AudiException with no message or cause; callers match on its type.
 */
package de.ixmevex.audiconnector.exceptions;

public class AudiUnknownEmailAddressException extends AudiException {
    private static final long serialVersionUID = 210877095712936141L;
}
