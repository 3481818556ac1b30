/*
 * Marker AuthException carrying no message, cause or data; only its type matters.
 */
package de.ixmevex.audiconnector.auth.exceptions;

public class AudiDeviceFlowPendingException extends AuthException {
    private static final long serialVersionUID = 1137622243113626534L;
}
