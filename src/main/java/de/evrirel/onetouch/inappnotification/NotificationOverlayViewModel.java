/*
 * Bridges the singleton notification manager to the overlay's view observers. While a view is
 * attached, this model listens to the manager and re-emits each add or remove to its own
 * observers. No thread switching happens here, so observers receive calls on whatever thread the
 * manager was called from.
 */
package de.evrirel.onetouch.inappnotification;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.inappnotification.notificationtypes.generic.NotificationViewModel;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;

public class NotificationOverlayViewModel extends DefaultObservableViewModel<NotificationOverlayViewModel.Observer> {

    //Observing
    @NonNull
    private final InAppNotificationManagerObserver inAppNotificationManagerObserver = new InAppNotificationManagerObserver();

    @Override
    public void viewAttached() {
        // Registration follows the view lifecycle. viewDetached must undo it, or the singleton
        // keeps this model alive and it keeps forwarding events.
        InAppNotificationManager
                .getInstance()
                .addObserver(inAppNotificationManagerObserver);
    }

    @Override
    public void viewDetached() {
        InAppNotificationManager
                .getInstance()
                .removeObserver(inAppNotificationManagerObserver);
    }

    //region NotifyMethods
    private class InAppNotificationManagerObserver implements InAppNotificationManager.Observer {

        @AnyThread
        @Override
        public void notificationAdded(@NonNull final NotificationViewModel notificationViewModel, final boolean addIfExisting) {
            // The arguments are captured as finals and forwarded unchanged, including
            // addIfExisting, to each of this model's observers through the delegate.
            notifyObservers(new NotifyObserverDelegate<Observer>() {
                @Override
                public void doNotifyObserver(@NonNull Observer observer) {
                    observer.addNotification(notificationViewModel, addIfExisting);
                }
            });
        }

        @AnyThread
        @Override
        public void notificationRemoved(@NonNull final NotificationViewModel notificationViewModel) {
            // Removal is forwarded the same way and carries only the notification.
            notifyObservers(new NotifyObserverDelegate<Observer>() {
                @Override
                public void doNotifyObserver(@NonNull Observer observer) {
                    observer.removeNotification(notificationViewModel);
                }
            });
        }
    }
    //endregion NotifyMethods

    //region Observer
    public interface Observer {
        /**
         * Observers are called on the manager caller's thread, so implementations touching views
         * must switch threads themselves.
         */
        void addNotification(@NonNull NotificationViewModel notificationViewModel, boolean addIfExisting);
        void removeNotification(@NonNull NotificationViewModel notificationViewModel);
    }
    //endregion Observer
}
