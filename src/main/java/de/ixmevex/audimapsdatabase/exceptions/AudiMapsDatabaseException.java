package de.ixmevex.audimapsdatabase.exceptions;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * This is the base Exception for all exceptions in the AudiMapsDatabase library.
 */
public abstract class AudiMapsDatabaseException extends Exception {

    /**
     * Fixed stream version shared by serialized subclasses through their own ids; keep it stable
     * across changes to this class.
     */
    private static final long serialVersionUID = -7563412206423684123L;

    /**
     * Instantiates a new Audi maps database exception.
     */
    protected AudiMapsDatabaseException() {
    }

    /**
     * Instantiates a new Audi maps database exception.
     *
     * @param detailMessage the detail message.
     */
    protected AudiMapsDatabaseException(@NonNull String detailMessage) {
        // Leaves the cause unset, so getCause returns null for exceptions built this way.
        super(detailMessage);
    }

    /**
     * Instantiates a new Audi maps database exception.
     *
     * @param detailMessage the detail message.
     * @param throwable     the throwable.
     */
    protected AudiMapsDatabaseException(@NonNull String detailMessage, @Nullable Throwable throwable) {
        // A null throwable is allowed and simply records no cause.
        super(detailMessage, throwable);
    }

    /**
     * Instantiates a new Audi maps database exception.
     *
     * @param throwable the throwable.
     */
    protected AudiMapsDatabaseException(@NonNull Throwable throwable) {
        // With only a cause, the message becomes the cause's toString, as Exception does by
        // default.
        super(throwable);
    }
}
