/*
 * Posts one system notification per service push. It first ensures, on API 26 and later, a
 * high-importance channel keyed by the caller's channel id. It then builds a high-priority
 * alarm-category notification with expanded text and the service icon as its large icon. A
 * PendingIntent that brings MainActivity forward carries the push notification as an extra.
 */
package de.evrirel.onetouch.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import de.evrirel.onetouch.MainActivity;
import de.evrirel.onetouch.R;
import de.ixmevex.logger.L;
import de.ixmevex.quartettuikit.util.DrawableUtil;

class ServicePushNotificationHelper {

    final static String EXTRA_KEY_PUSH_NOTIFICATION = "EXTRA_KEY_SERVICE_ID";

    static void showNotification(@NonNull Context context,
                                 @NonNull String channelId,
                                 @StringRes int title,
                                 @StringRes int text,
                                 @DrawableRes int icon,
                                 int notificationId,
                                 @NonNull final PushNotification pushNotification) {

        // Setup

        int accentColor = context.getResources().getColor(R.color.red, null);
        // The localized title serves as both the notification title and the channel name.
        String localizedTitle = context.getString(title);

        // On API 26+ the channel must exist before notify. Recreating an existing channel id only
        // updates its name, so doing this for every push does not add channels.
        addServiceNotificationChannelIfPossible(context, channelId, localizedTitle);

        // Priority and defaults apply below API 26; from API 26 the channel's high importance
        // governs the alert instead.
        NotificationCompat.Builder b = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(localizedTitle)
                .setContentText(context.getText(text))
                .setCategory(Notification.CATEGORY_ALARM)
                .setColor(accentColor)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setShowWhen(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(context.getText(text)))
                .setSmallIcon(R.drawable.icon_notification_small_24dp)
                .setLargeIcon(DrawableUtil.getBitmap(context, icon));

        // Add PendingIntent manually

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        Intent targetIntent = new Intent(context, MainActivity.class);
        // REORDER_TO_FRONT brings an existing MainActivity to the front instead of stacking a new
        // instance on top.
        targetIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        targetIntent.setAction(Intent.ACTION_VIEW);

        // MainActivity can read the tapped push back under this key, the same key the in-app
        // function link uses.
        targetIntent.putExtra(ServicePushNotificationHelper.EXTRA_KEY_PUSH_NOTIFICATION, pushNotification);

        stackBuilder.addNextIntent(targetIntent);

        // The notification id is used as request code, so each shown notification keeps its own
        // PendingIntent. A notification posted with the same id replaces the previous one and
        // updates its extras via FLAG_UPDATE_CURRENT.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT);

        // finalize

        b.setContentIntent(resultPendingIntent);

        Notification notification = b.build();

        NotificationManager notificationManager = getNotificationService(context);
        // If the notification service is unavailable, the notification is dropped without an
        // error.
        if (notificationManager != null)
            notificationManager.notify(notificationId, notification);
    }

    @Nullable
    private static NotificationManager getNotificationService(@NonNull Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }


    /**
     * @param channelId         The {@link android.app.NotificationChannel#getId()}.
     * @param notificationTitle The {@link android.app.NotificationChannel#getName()}.
     */
    private static void addServiceNotificationChannelIfPossible(@NonNull Context context, @NonNull String channelId, @NonNull String notificationTitle) {
        NotificationManager notificationManager = getNotificationService(context);
        // Notification channels exist only from API 26 (O). Because the channel id is the service
        // id, each service gets its own channel that the user can configure separately.
        if (notificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel rhmiNotificationChannel = new NotificationChannel(channelId, notificationTitle, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(rhmiNotificationChannel);
        } else {
            L.e("addServiceNotificationChannelIfPossible(): Failed to add service notification channel");
        }
    }
}
