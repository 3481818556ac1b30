/*
 * Serializable pair of a log priority and its message text, readable and replaceable through
 * getters and setters.
 */
package de.ixmevex.logger;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class WearableLogEntry implements Serializable {
    /**
     * A fixed serial version keeps earlier serialized entries readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 3082075323744078847L;

    @Priority
    private int priority;
    @NonNull
    private String message;

    public WearableLogEntry(@Priority final int priority, @NonNull final String message) {
        this.priority = priority;
        this.message = message;
    }

    @NonNull
    public String getMessage() {
        return message;
    }

    public void setMessage(@NonNull String message) {
        this.message = message;
    }

    /**
     * Returns the value as stored; the Priority annotation is only checked by lint, not at
     * runtime.
     */
    public int getPriority() {
        return priority;
    }

    public void setPriority(@Priority int priority) {
        this.priority = priority;
    }

    @Override
    public String toString() {
        return "WearableLogEntry{" +
                "priority=" + priority +
                ", message='" + message + '\'' +
                '}';
    }
}
