/*
 * A plain AudiException subtype with no message, cause or extra data.
 */
package de.ixmevex.audiconnector.exceptions;

public class AudiUnknownVinException extends AudiException {
    private static final long serialVersionUID = 681844933972072665L;
}
