/*
 * Holds one inbox entry: a title, message text, an optional icon name, a creation time in UTC
 * milliseconds and a read flag, and tells registered observers when the text changes or the
 * message is marked read. The observers live in a transient delegate created on the first
 * addObserver call, so a deserialized message starts with none and skips notifications until one
 * is added. Subclasses change the text only through setMessage, which notifies only on a real
 * change.
 */
package de.evrirel.onetouch.inbox;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.observing.ObserverDelegate;

import java.io.Serializable;

/**
 * Template / Basisthema für Inbox Nachrichten und Events.
 */
public class InboxMessage implements Serializable {

    public interface Observer {

        void inboxMessageChanged(@NonNull InboxMessage inboxMessage);
    }

    private static final long serialVersionUID = 5568329349827605211L;

    @NonNull
    private final String title;

    @Nullable
    private final String iconName;

    @NonNull
    private String message;

    private final long timestampCreatedInUtcMillis;

    @Nullable
    private transient InboxMessageObserverDelegate observerDelegate; // must be transient to keep serialization intact

    private boolean read;

    public InboxMessage(
            @NonNull final String title,
            @NonNull final String message,
            @NonNull final String iconName,
            final long timestampCreatedInUtcMillis) {
        this.title = title;
        this.message = message;
        this.iconName = iconName;
        this.timestampCreatedInUtcMillis = timestampCreatedInUtcMillis;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @NonNull
    public String getMessage() {
        return message;
    }

    @Nullable
    public String getIconName() {
        return iconName;
    }

    public long getTimestampCreatedInUtcMillis() {
        return timestampCreatedInUtcMillis;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * Notifies on every call, even if the message was already read.
     */
    public void markAsRead() {
        this.read = true;
        notifyObservers();
    }

    public void updateRequiredRight() {
        // to be overwritten in subclass
    }

    public void updateMessage() {
        // to be overwritten in subclass
    }

    /**
     * Creating the delegate lazily here also restores observer support after deserialization, when
     * the transient field is null.
     */
    public void addObserver(@NonNull final Observer observer, final boolean notifyImmediately) {
        if (observerDelegate == null) {
            observerDelegate = new InboxMessageObserverDelegate();
        }
        observerDelegate.addObserver(observer, notifyImmediately);
    }

    public void removeObserver(@NonNull final Observer observer) {
        if (observerDelegate != null) {
            observerDelegate.removeObserver(observer);
        }
    }

    @Override
    public String toString() {
        return "InboxMessage{" +
                "title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", iconName=" + iconName +
                ", timestampCreatedInUtcMillis=" + timestampCreatedInUtcMillis +
                ", read=" + read +
                '}';
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        boolean result;
        if (this == o) {
            result = true;
        } else if (o == null || getClass() != o.getClass()) {
            result = false;
        } else {
            InboxMessage that = (InboxMessage) o;

            // Includes the mutable read flag, so two messages with the same content differ once
            // one is read.
            result = timestampCreatedInUtcMillis == that.timestampCreatedInUtcMillis
                    && read == that.read
                    && title.equals(that.title)
                    && (iconName != null ? iconName.equals(that.iconName) : that.iconName == null)
                    && message.equals(that.message);
        }

        return result;
    }

    @Override
    public int hashCode() {
        int result = title.hashCode();
        result = 31 * result + (iconName != null ? iconName.hashCode() : 0);
        // Folds the 64-bit timestamp into an int by XORing its upper and lower 32 bits.
        result = 31 * result + (int) (timestampCreatedInUtcMillis ^ (timestampCreatedInUtcMillis >>> 32));
        result = 31 * result + message.hashCode();
        result = 31 * result + (read ? 1 : 0);
        // The hash changes when read flips, so a message must not
        // change while it is a key in a hash-based collection.
        return result;
    }

    /**
     * Compares before assigning, so setting the same text twice notifies only once; a null
     * argument throws NullPointerException at the comparison.
     */
    protected void setMessage(@NonNull final String message) {
        boolean changed = !message.equals(this.message);
        this.message = message;

        if (changed) {
            notifyObservers();
        }
    }

    /**
     * Does nothing when no observer was ever added.
     */
    private void notifyObservers() {
        if (observerDelegate != null) {
            observerDelegate.notifyObservers(new NotifyObserverDelegate<Observer>() {
                @Override
                public void doNotifyObserver(@NonNull final Observer observer) {
                    observer.inboxMessageChanged(InboxMessage.this);
                }
            });
        }
    }

    private class InboxMessageObserverDelegate extends ObserverDelegate<Observer> {

        @Override
        protected void notifyImmediately(@NonNull final Observer observer) {
            observer.inboxMessageChanged(InboxMessage.this);
        }
    }
}
