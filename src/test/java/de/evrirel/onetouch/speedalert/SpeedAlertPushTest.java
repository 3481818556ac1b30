/*
 * Feeds a speed-alert push message straight into the push listener while the app is marked as
 * being in the background. It then reads Robolectric's shadow notification manager to check that
 * exactly one notification was posted, with the speed-alert title and the body string for that
 * service and task.
 */
package de.evrirel.onetouch.speedalert;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.push.BaiduPushListener;
import de.evrirel.onetouch.util.AppForegroundUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * The push that tells of a speed exceeded shows a notification while the app is in the background.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedAlertPushTest {

    @Test
    public void speedExceededPushShowsANotification() {
        // Set before the message arrives, since a notification is expected only for the background
        // case.
        AppForegroundUtil.setAppIsInForeground(false);
        Application app = RuntimeEnvironment.getApplication();

        // The second argument is passed empty. The JSON's serviceId and task together match the
        // name of the body resource checked below (speedalert_v1, vehicle_start_speed_exeed).
        new BaiduPushListener().onMessage(app, "", "{\"serviceId\":\"speedalert_v1\",\"task\":\"vehicle_start_speed_exeed\",\"vin\":\"WAUZZZ8V5KA000001\"}");

        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class));
        // Exactly one, so a duplicate post would fail here.
        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals(app.getString(R.string.pushnotifications_push_notification_title_speedalert), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The body is read with getText, and both sides are turned to String, so styled text is
        // compared as plain characters.
        assertEquals(app.getText(R.string.pushnotifications_push_notification_body_speedalert_v1_vehicle_start_speed_exeed).toString(),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
