/*
 * Marker error without message or cause, told apart from others only by type.
 */
package de.ixmevex.mbb.exceptions;

public class MBBInsufficientPermissionsException extends MBBException {
    private static final long serialVersionUID = 1923658865467758050L;
}
