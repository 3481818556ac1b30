/*
 * Fans in-app notification add and remove requests out to every registered observer through one
 * process-wide instance. The manager stores no notifications: each call is passed to whichever
 * observers are registered at that moment and then forgotten. Observers register and unregister at
 * any time, and callbacks run on the caller's thread, so observers must handle the thread switch
 * themselves.
 */
package de.evrirel.onetouch.inappnotification;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.inappnotification.notificationtypes.generic.NotificationViewModel;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class InAppNotificationManager {
    //region Singleton
    @NonNull
    public static InAppNotificationManager getInstance() {
        // The nested holder class is loaded only on first access, so the instance is created
        // lazily and the JVM's class initialization makes this thread-safe without locking.
        return Holder.INSTANCE;
    }
    //endregion Singleton

    //region Holder
    private static class Holder {
        @NonNull
        private static final InAppNotificationManager INSTANCE = new InAppNotificationManager();
    }
    //endregion Holder

    //region Properties
    @NonNull
    private final Set<Observer> observers;
    //endregion Properties

    //region Construction
    private InAppNotificationManager() {
        // A copy-on-write set lets loops iterate over a snapshot, so observers added or removed
        // during dispatch do not disturb it. Adding the same observer twice has no effect.
        observers = new CopyOnWriteArraySet<>();
    }
    //endregion Construction

    //region Method Helpers
    public void addNotification(@NonNull NotificationViewModel notification) {
        // The one-argument form always passes addIfExisting as true.
        addNotification(notification, true);
    }

    public void addNotification(@NonNull NotificationViewModel notification, boolean addIfExisting) {
        // With no observers registered, the notification reaches no one and is not kept for later
        // observers.
        for (Observer observer : observers) {
            observer.notificationAdded(notification, addIfExisting);
        }
    }

    public void removeNotification(@NonNull NotificationViewModel notification) {
        for (Observer observer : observers) {
            observer.notificationRemoved(notification);
        }
    }
    //endregion Method Helpers

    //region Observing
    public void addObserver(@NonNull Observer observer) {
        observers.add(observer);
    }

    public void removeObserver(@NonNull Observer observer) {
        observers.remove(observer);
    }

    public interface Observer {
        /**
         * Callbacks can arrive on any thread, so implementations must not touch views directly.
         */
        @AnyThread
        void notificationAdded(@NonNull NotificationViewModel notification, boolean addIfExisting);

        @AnyThread
        void notificationRemoved(@NonNull NotificationViewModel notification);
    }
    //endregion Observing
}
