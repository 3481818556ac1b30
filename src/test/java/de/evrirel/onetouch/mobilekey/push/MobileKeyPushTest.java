package de.evrirel.onetouch.mobilekey.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.push.BaiduPushListener;
import de.evrirel.onetouch.util.AppForegroundUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** A mobile key push tells the user that a key was given to them. */
@RunWith(RobolectricTestRunner.class)
public class MobileKeyPushTest {

    @Test
    public void receivedKeyPushShowsANotification() {
        BackendManager.getInstance().setDemoBackend();
        AppForegroundUtil.setAppIsInForeground(false);
        Application app = RuntimeEnvironment.getApplication();

        new BaiduPushListener().onMessage(app, "", "{\"serviceId\":\"mobilekey_sales_v1\",\"task\":\"permissionReceived\",\"vin\":\"WAUZZZ8V5KA000001\"}");

        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class));
        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals(app.getString(R.string.pushnotifications_push_notification_title_connectkey), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getText(R.string.pushnotifications_push_notification_mobilekey_sales_v1_permissionReceived).toString(),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
