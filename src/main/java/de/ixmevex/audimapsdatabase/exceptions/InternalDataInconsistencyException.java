package de.ixmevex.audimapsdatabase.exceptions;

/**
 * This exception is thrown if the requested data set is inconsistent.
 */
public class InternalDataInconsistencyException extends AudiMapsDatabaseException {

    /**
     * Only the implicit no-argument constructor exists, so there is no message or cause.
     */
    private static final long serialVersionUID = -5086671828007482591L;
}
