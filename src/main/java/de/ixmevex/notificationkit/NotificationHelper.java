package de.ixmevex.notificationkit;

import android.app.Notification;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;

/**
 * Defines the interface for building, showing, updating and cancelling notifications. Most of its
 * members are deprecated. Some operations identify a notification by an int and others by a
 * String. Implementations decide how these two kinds of id relate and which activity a
 * notification launches.
 */
public interface NotificationHelper {

    @Deprecated
    String INTENT_EXTRA_APPLICATION_ID = "INTENT_EXTRA_APPLICATION_ID";

    @Deprecated
    @NonNull
    Notification createNotification(@NonNull String title, @Nullable String activityTitle, @Nullable String appId);

    @Deprecated
    @NonNull
    Notification createNotification(@NonNull ArrayList<String> mlContent, @Nullable String notificationID);

    @Deprecated
    void showNotification(@NonNull String title, @Nullable String activityTitle, int notificationID);
    @Deprecated
    void showNotification(int notificationID, @NonNull Notification notification);

    /**
     * This non-deprecated method identifies the notification by a String id, unlike the int-based
     * show methods above.
     */
    void addNotification(@NonNull String line1, @NonNull String line3, boolean isReplaceLine, @NonNull String notificationID);

    @Deprecated
    void setLaunchActivity(@NonNull String activity);

    @Deprecated
    void updateNotification();

    void cancelNotification(@NonNull String notificationID);

    @Deprecated
    @NonNull
    String getNotificationTitle();

    /**
     * Returns an int id, whereas cancelNotification takes a String id.
     */
    int getNotificationID();

    @Deprecated
    void setNotificationID(int id);

    @Nullable
    String getDefaultLaunchActivity();

    @NonNull
    Notification getNotification();

}
