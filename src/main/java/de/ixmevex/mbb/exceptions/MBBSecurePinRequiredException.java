/*
 * Marker error with no message or cause; handlers recognize it by type.
 */
package de.ixmevex.mbb.exceptions;

public class MBBSecurePinRequiredException extends MBBException {
    private static final long serialVersionUID = -2268095069460168206L;
}
