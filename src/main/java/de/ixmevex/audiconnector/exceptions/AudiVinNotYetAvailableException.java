/*
 * A plain AudiException subtype with no message, cause or extra data.
 */
package de.ixmevex.audiconnector.exceptions;

public class AudiVinNotYetAvailableException extends AudiException {

    private static final long serialVersionUID = 7024080190983515061L;
}
