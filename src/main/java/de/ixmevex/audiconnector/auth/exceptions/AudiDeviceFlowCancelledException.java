/*
 * Marker AuthException with no message or cause; only its type signals the condition.
 */
package de.ixmevex.audiconnector.auth.exceptions;

public class AudiDeviceFlowCancelledException extends AuthException {
    private static final long serialVersionUID = 8366668444347983147L;
}
