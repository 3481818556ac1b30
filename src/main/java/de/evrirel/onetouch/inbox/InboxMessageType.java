package de.evrirel.onetouch.inbox;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation Interface für Inbox Nachrichten.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface InboxMessageType {
    /**
     * Key used by InboxManager to group messages and delegates.
     */
    int MOBILE_KEY = 0;
}
