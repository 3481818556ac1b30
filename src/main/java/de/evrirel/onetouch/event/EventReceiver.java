package de.evrirel.onetouch.event;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.root.RootFragment;

/**
 * Base interface for event receivers.
 */
public interface EventReceiver {

    /**
     * Tries to determine a proper way to handle the given Event. Returns {@code true} if the Event
     * could be handled, or {@code false} otherwise.
     *
     * @param rootFragment The {@link RootFragment}.
     * @param event The event to be handled.
     * @return true if the given Event could be handled.
     */
    boolean handleEvent(@NonNull RootFragment rootFragment, @NonNull Event event);
}
