/*
 * Marker error with no message or cause; identified purely by its type.
 */
package de.ixmevex.mbb.exceptions;

public class MBBPendingActionAlreadyRunningException extends MBBException {
    private static final long serialVersionUID = -918935980383194100L;
}
