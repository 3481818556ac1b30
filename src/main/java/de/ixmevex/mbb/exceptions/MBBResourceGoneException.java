/*
 * Marker error with neither message nor cause; callers match on its type.
 */
package de.ixmevex.mbb.exceptions;

public class MBBResourceGoneException extends MBBException {
    private static final long serialVersionUID = -4356092980922100415L;
}
