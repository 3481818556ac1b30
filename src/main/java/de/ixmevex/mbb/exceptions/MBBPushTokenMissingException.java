/*
 * Marker error carrying no message or cause; only the type matters.
 */
package de.ixmevex.mbb.exceptions;

public class MBBPushTokenMissingException extends MBBException {
    private static final long serialVersionUID = -3017175106767103794L;
}
