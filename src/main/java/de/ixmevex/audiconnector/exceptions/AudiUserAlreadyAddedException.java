/*
 * Marker AudiException carrying no data; only its type tells the condition.
 */
package de.ixmevex.audiconnector.exceptions;

public class AudiUserAlreadyAddedException extends AudiException {
    private static final long serialVersionUID = -5823000421544143974L;
}
