package de.evrirel.onetouch.event;

import android.content.Intent;
import android.support.annotation.NonNull;

/**
 * This Event should be used when incoming Intents are handled.
 */
public class PendingIntentEvent implements Event {

    @NonNull
    private final Intent intent;

    /**
     * Wraps an incoming Intent so it can travel as an Event; the Intent is kept as given.
     */
    public PendingIntentEvent(@NonNull Intent intent) {
        this.intent = intent;
    }

    @NonNull
    public Intent getIntent() {
        return intent;
    }
}
