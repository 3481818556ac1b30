package de.ixmevex.audimapsdatabase.exceptions;

import android.support.annotation.NonNull;

/**
 * This exception is thrown if an error occurred during synchronization.
 */
public class SynchronizationException extends AudiMapsDatabaseException {

    /**
     * Fixed stream version for serialization; keep it stable so serialized instances still read
     * back.
     */
    private static final long serialVersionUID = -4949437090991934977L;

    /**
     * Instantiates a new synchronization exception.
     */
    public SynchronizationException() {
        // Leaves message and cause unset, so both getMessage and getCause return null.
        super();
    }

    /**
     * Instantiates a new synchronization exception.
     *
     * @param throwable the throwable.
     */
    public SynchronizationException(@NonNull Throwable throwable) {
        // The message becomes the cause's toString, as Exception does by default.
        super(throwable);
    }
}
