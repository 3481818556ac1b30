/*
 * Marker AudiException with no message or cause; only its type signals the condition.
 */
package de.ixmevex.audiconnector.exceptions;

public class AudiVinAlreadyAddedException extends AudiException {
    private static final long serialVersionUID = 6055289736410220241L;
}
