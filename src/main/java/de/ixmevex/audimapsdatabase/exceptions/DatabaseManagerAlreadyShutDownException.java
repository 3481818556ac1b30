package de.ixmevex.audimapsdatabase.exceptions;

/**
 * This exception is thrown if the AudiMapsDatabaseManager has already been shut down.
 */
public class DatabaseManagerAlreadyShutDownException extends AudiMapsDatabaseException {

    /**
     * Only the implicit no-argument constructor exists, so this exception carries neither message
     * nor cause.
     */
    private static final long serialVersionUID = -493175269115752924L;
}
