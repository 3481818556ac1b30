/*
 * Wraps the system NotificationManager, which is fetched once from the given Context. A flag that
 * starts enabled controls whether notify posts anything; while it is disabled, notifications are
 * dropped and a warning is logged. Cancelling through setNotificationNotToShow ignores that flag.
 * If the system service was not available, every call still logs but does nothing else.
 */
package de.ixmevex.notificationkit;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;

public class NotificationDisplayManager {

    /**
     * Only notify reads this flag; enableNotifications and disableNotifications change it.
     */
    private boolean notificationsEnabled = true;
    @Nullable
    private final NotificationManager notificationManager;

    public NotificationDisplayManager(@NonNull Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void setNotificationNotToShow(int notificationID) {
        L.v("setNotificationNotToShow(): %d", notificationID);
        if (notificationManager != null) {
            // Cancelling runs even while notifications are disabled, so an already shown
            // notification can still be removed.
            notificationManager.cancel(notificationID);
        }
    }

    public void setNotificationToShow(int notificationID) {
        // This method only logs: it neither posts a notification nor changes the flag.
        L.v("setNotificationToShow(): %d", notificationID);
    }

    public void notify(int notificationID, @NonNull Notification notification) {
        if (notificationsEnabled) {
            L.i("notify(): Show notification with id %d.", notificationID);
            if (notificationManager != null) {
                notificationManager.notify(notificationID, notification);
            }
        } else {
            L.w("notify(): Notifications are disabled. -> Ignore notification with id %d.", notificationID);
        }
    }

    public void enableNotifications() {
        notificationsEnabled = true;
    }

    public void disableNotifications() {
        notificationsEnabled = false;
    }

    @Nullable
    protected NotificationManager getNotificationManager() {
        return notificationManager;
    }

}
