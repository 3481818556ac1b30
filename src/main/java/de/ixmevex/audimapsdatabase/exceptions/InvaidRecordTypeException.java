package de.ixmevex.audimapsdatabase.exceptions;

/**
 * This exception is thrown if the requested RecordType does not exist
 */
public class InvaidRecordTypeException extends AudiMapsDatabaseException {

    /**
     * Only the implicit no-argument constructor exists, so there is no message or cause.
     */
    private static final long serialVersionUID = 3712452343500969282L;
}
