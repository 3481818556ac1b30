package de.ixmevex.audimapsdatabase.exceptions;

/**
 * This exception is thrown if the provided database is not valid.
 *
 */
public class InvalidDatabaseException extends AudiMapsDatabaseException {

    /**
     * Only the implicit no-argument constructor exists, so there is no message or cause.
     */
    private static final long serialVersionUID = -5308212884929886865L;
}
