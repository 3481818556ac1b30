/*
 * An AudiException with no message, cause or data; its type alone signals the condition.
 */
package de.ixmevex.audiconnector.exceptions;

public class AudiNoMarketSelectedException extends AudiException {
    private static final long serialVersionUID = 3522669223929807853L;
}
