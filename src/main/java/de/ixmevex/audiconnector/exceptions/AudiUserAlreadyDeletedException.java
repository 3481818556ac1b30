/*
 * An AudiException with no message or cause, told apart only by its type.
 */
package de.ixmevex.audiconnector.exceptions;

public class AudiUserAlreadyDeletedException extends AudiException {

    private static final long serialVersionUID = 3228428786785523579L;
}
