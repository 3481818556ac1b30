/*
 * Hands a lock_ok result push for the rlu_v1 service to the push listener while the app counts as
 * in the background. Exactly one notification must follow, with the lock title and the lock_ok
 * body from the app's resources.
 */
package de.evrirel.onetouch.remotelockunlock;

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
 * The push that tells the lock's result shows a notification while the app is in the background.
 */
@RunWith(RobolectricTestRunner.class)
public class RLUPushTest {

    @Test
    public void lockResultPushShowsANotification() {
        // Background state first; the listener only sees the push afterwards.
        AppForegroundUtil.setAppIsInForeground(false);
        Application app = RuntimeEnvironment.getApplication();

        new BaiduPushListener().onMessage(app, "", "{\"serviceId\":\"rlu_v1\",\"task\":\"lock_ok\",\"vin\":\"WAUZZZ8V5KA000001\"}");

        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class));
        // Exactly one, so the single push posted no duplicate.
        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals(app.getString(R.string.pushnotifications_push_notification_title_rlu), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // getText may return styled text, so both sides compare as plain strings.
        assertEquals(app.getText(R.string.pushnotifications_push_notification_body_rlu_v1_lock_ok).toString(),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
