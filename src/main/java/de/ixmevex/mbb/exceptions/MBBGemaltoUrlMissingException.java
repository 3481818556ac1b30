/*
 * Marker error with no message or cause; only its type carries meaning.
 */
package de.ixmevex.mbb.exceptions;

public class MBBGemaltoUrlMissingException extends MBBException {
    private static final long serialVersionUID = 1222294215997363348L;
}
