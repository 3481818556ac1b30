/*
 * Builds and cancels the ongoing notification shown while the RHMI service runs. getNotification
 * first ensures a high-importance channel exists on Android 8.0 and newer. It then assembles the
 * notification with texts from string resources, a stop action that broadcasts a stop-background
 * intent to a receiver it registers, and a tap action that brings the main activity forward.
 * Cancelling targets the fixed notification id, and every use of the notification manager checks
 * that it was obtained.
 */
package de.evrirel.onetouch.rhmi;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import de.evrirel.onetouch.MainActivity;
import de.evrirel.onetouch.OneTouchApplication;
import de.evrirel.onetouch.R;
import de.ixmevex.notificationkit.NotificationHelper;
import de.ixmevex.quartettuikit.util.DrawableUtil;
import de.ixmevex.rhmi.service.StopBackgroundProcessBroadcastReceiver;

import java.util.ArrayList;

public class RhmiNotificationHelper implements NotificationHelper {
    /**
     * Application context taken in the constructor, so the helper does not hold on to the caller's
     * activity or service context.
     */
    @NonNull
    private final Context applicationContext;
    /**
     * The system service lookup can return null, and every use of this field checks for that
     * first.
     */
    @Nullable
    private final NotificationManager notificationManager;

    private static final int RHMI_NOTIFICATION_ID = 372347185;
    private static final String BROADCAST_ACTION_STOP_BACKGROUND = "de.evrirel.sdk.intent.action.STOP_BACKGROUND";
    /**
     * Used both when creating the channel and when building the notification. The two must match
     * for the notification to land in the channel created here on Android 8.0 and newer.
     */
    private static final String RHMI_CHANNEL_ID = "123";

    public RhmiNotificationHelper(@NonNull Context pContext) {
        applicationContext = pContext.getApplicationContext();
        notificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    @NonNull
    public String getDefaultLaunchActivity() {
        return "";
    }

    @Override
    public int getNotificationID() {
        return RHMI_NOTIFICATION_ID;
    }

    @Override
    public void addNotification(@NonNull String aNotificationMessage, @NonNull String aLaunchActivity, boolean isStickyNotification, @NonNull String aTitle) {
    }

    @NonNull
    @Override
    public Notification createNotification(@NonNull String aNotificationMessage, @Nullable String aLaunchActivity, @Nullable String aTitle) {
        return null;
    }

    @NonNull
    @Override
    public Notification createNotification(@NonNull ArrayList<String> aNotificationMessages, @Nullable String aLaunchActivity) {
        return null;
    }

    @Override
    public void showNotification(@NonNull String aNotificationMessage, @Nullable String aNotificationTitle, int aNotificationId) {

    }

    @Override
    public void showNotification(int pNotificationId, @NonNull Notification pNotification) {

    }

    @Override
    @NonNull
    public Notification getNotification() {
        Context lContext = OneTouchApplication.getAppContext();
        // Resources.getColor(int, Theme) needs API level 23; a null theme resolves the plain color
        // value.
        int lNotificationAccentColor = lContext.getResources().getColor(R.color.red, null);

        // The channel has to exist before the built notification refers to its id. Creating a
        // channel with an existing id again does not duplicate it.
        addRhmiNotificationChannelIfPossible();

        String lNotificationTitle = getNotificationTitle();
        String lNotificationMessage = getNotificationMessage();
        String lNotificationLongMessage = getNotificationLongMessage();

        Intent stopBackgroundIntent = new Intent(BROADCAST_ACTION_STOP_BACKGROUND);
        stopBackgroundIntent.putExtra("INTENT_EXTRA_APPLICATION_ID", "cn.audi.connect.remote");
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one pending intent
        // and replace its extras, rather than piling up new ones.
        PendingIntent pendingIntentCancel = PendingIntent.getBroadcast(applicationContext, 0, stopBackgroundIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        BroadcastReceiver stopBackgroundProcessBroadcastReceiver = new StopBackgroundProcessBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(BROADCAST_ACTION_STOP_BACKGROUND);
        // Registers a new receiver for the stop action on each call, so the stop button's
        // broadcast is handled by StopBackgroundProcessBroadcastReceiver inside this process.
        lContext.registerReceiver(stopBackgroundProcessBroadcastReceiver, intentFilter);

        String lStopActionCaption = applicationContext.getString(R.string.general_rhmi_notification_message_stop_action);

        NotificationCompat.Action cancelAction = new NotificationCompat.Action(R.drawable.icon_all_cancel_black_48dp, lStopActionCaption, pendingIntentCancel);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(lContext);

        Intent resultIntent = new Intent(lContext, MainActivity.class);
        // REORDER_TO_FRONT brings an existing MainActivity instance forward instead of starting a
        // second one.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        resultIntent.setAction(Intent.ACTION_VIEW);
        stackBuilder.addNextIntent(resultIntent);

        // Building the pending intent through a task stack gives the tap a back stack ending in
        // MainActivity. Request code 0 with FLAG_UPDATE_CURRENT again reuses a single pending
        // intent.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        // PRIORITY_MAX affects versions before Android 8.0, where channel importance does not
        // apply. setOnlyAlertOnce keeps rebuilt notifications from alerting again, and auto-cancel
        // is off so a tap does not dismiss it.
        NotificationCompat.Builder lNotificationBuilder = new NotificationCompat.Builder(applicationContext, RHMI_CHANNEL_ID)
                .setContentTitle(lNotificationTitle)
                .setContentText(lNotificationMessage)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setColor(lNotificationAccentColor)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(false)
                .setShowWhen(true)
                .setSmallIcon(R.drawable.icon_notification_small_24dp)
                .addAction(cancelAction)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(lNotificationLongMessage))
                .setOnlyAlertOnce(true)
                .setLargeIcon(DrawableUtil.getBitmap(applicationContext, R.drawable.icon_rhmi_service_running_large_48dp))
                .setContentIntent(resultPendingIntent);

        return lNotificationBuilder.build();
    }

    @Override
    public synchronized  void cancelNotification(@NonNull String aNotificationTitle) {
        // The title argument is not used; the notification is cancelled by its fixed id. Nothing
        // happens when no notification manager was obtained.
        if (notificationManager != null) {
            notificationManager.cancel(getNotificationID());
        }
    }

    @Override
    public void setNotificationID(int aNotificationID) {

    }

    @Override
    public void setLaunchActivity(@NonNull String aLaunchActivity) {

    }

    @Override
    public void updateNotification() {

    }

    private void addRhmiNotificationChannelIfPossible() {
        if (notificationManager != null) {
            // Notification channels exist only from Android 8.0 (API 26); older versions rely on
            // the builder's priority.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String lChannelName = applicationContext.getString(R.string.general_rhmi_notification_message_title);
                int lImportance = NotificationManager.IMPORTANCE_HIGH;
                // The channel takes its name from the notification title string, so users see that
                // title in the system's channel settings.
                NotificationChannel lChannel = new NotificationChannel(RHMI_CHANNEL_ID, lChannelName, lImportance);

                notificationManager.createNotificationChannel(lChannel);
            }
        }
    }

    @NonNull
    @Override
    public String getNotificationTitle() {
        return applicationContext.getString(R.string.general_rhmi_notification_message_title);
    }

    /**
     * Short body text shown while the notification is collapsed.
     */
    @NonNull
    public String getNotificationMessage() {
        return applicationContext.getString(R.string.general_rhmi_notification_message_description);
    }

    /**
     * Longer text shown when the notification is expanded, through the BigTextStyle set in
     * getNotification.
     */
    @NonNull
    public String getNotificationLongMessage() {
        return applicationContext.getString(R.string.general_rhmi_notification_message_description_long);
    }


}
