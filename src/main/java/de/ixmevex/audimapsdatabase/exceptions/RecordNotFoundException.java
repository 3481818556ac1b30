package de.ixmevex.audimapsdatabase.exceptions;

/**
 * This exception is thrown if the requested data was not found in the AudiMapsDatabase.
 */
public class RecordNotFoundException extends AudiMapsDatabaseException {

    /**
     * Only the implicit no-argument constructor exists, so callers cannot attach a message or
     * cause.
     */
    private static final long serialVersionUID = -377442177697642882L;
}
