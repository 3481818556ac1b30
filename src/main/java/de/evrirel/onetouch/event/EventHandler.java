package de.evrirel.onetouch.event;

import android.support.annotation.NonNull;

/**
 * Base interface for event handlers.
 */
public interface EventHandler {

    /**
     * Delivers the event to this handler; the event must not be null.
     */
    void postEvent(@NonNull Event event);
}
