/*
 * Marker AudiException with no message or cause; only its type carries meaning.
 */
package de.ixmevex.audiconnector.exceptions;

public class AudiInvalidCaptchaAnswerException extends AudiException {
    private static final long serialVersionUID = 5675694915129277272L;
}
