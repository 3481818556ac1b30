/*
 * Marker error carrying no message or cause; callers distinguish it by type.
 */
package de.ixmevex.mbb.exceptions;

public class MBBBatteryProtectionActiveException extends MBBException {
    private static final long serialVersionUID = -4425001992097167829L;
}
