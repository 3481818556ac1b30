package de.ixmevex.audimapsdatabase.exceptions;

import android.support.annotation.NonNull;

import de.ixmevex.audiconnector.exceptions.AudiException;

/**
 * This exception is thrown if an AudiException occurred.
 *
 */
public class AudiConnectorOccurredException extends AudiMapsDatabaseException {

    /**
     * Fixed stream version for serialization; changing it makes instances serialized before the
     * change fail to deserialize.
     */
    private static final long serialVersionUID = -4083137887207225314L;

    /**
     * Instantiates a new audi connector occurred exception.
     *
     * @param throwable the throwable
     */
    public AudiConnectorOccurredException(@NonNull AudiException throwable) {
        // The cause is stored by the superclass, so getCause below relies on it being the
        // AudiException passed here.
        super(throwable);
    }

    /**
     * Narrows the return type so callers get the AudiException without casting; the cast holds
     * because the only constructor takes an AudiException.
     */
    @Override
    public synchronized AudiException getCause() {
        return (AudiException) super.getCause();
    }
}
