/*
 * Marker error without message or cause; its class alone signals the condition.
 */
package de.ixmevex.mbb.exceptions;

public class MBBPermissionDeniedException extends MBBException {
    private static final long serialVersionUID = -7455237841974635285L;
}
