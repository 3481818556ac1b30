/*
 * Feeds departure-timer push payloads straight into the push listener while the app counts as in
 * the background, and reads what was posted through Robolectric's notification manager shadow. The
 * payload's task picks the title: "tmClimaReady" gets the climatisation title and "tmChrgReady"
 * the battery charge title. Notifications are cancelled between pushes so each check reads only
 * the newest one. Storing false under the handler's push setting then makes the same charge push
 * post nothing.
 */
package de.evrirel.onetouch.remotedeparturetime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.persistence.PersistenceHelper;
import de.evrirel.onetouch.push.BaiduPushListener;
import de.evrirel.onetouch.remotedeparturetime.push.RDTPushHandler;
import de.evrirel.onetouch.util.AppForegroundUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * Departure timer pushes: the task names the feature in the notification's title, and the user can
 * switch these pushes off.
 */
@RunWith(RobolectricTestRunner.class)
public class RDTPushTest {

    /**
     * Wraps the task in the timer programming payload with a fixed VIN; only the task changes
     * between calls.
     */
    private static void push(String task) {
        new BaiduPushListener().onMessage(RuntimeEnvironment.getApplication(), "",
                "{\"serviceId\":\"timerprogramming_v1\",\"task\":\"" + task + "\",\"vin\":\"WAUZZZ8V5KA000001\"}");
    }

    @Test
    public void timerPushIsTitledByItsTaskAndCanBeSwitchedOff() {
        // Sets the background state, the state in which these pushes are expected to post a
        // notification.
        AppForegroundUtil.setAppIsInForeground(false);
        Application app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class));

        push("tmClimaReady");
        assertEquals(app.getString(R.string.pushnotifications_push_notification_title_rpc),
                notifications.getAllNotifications().get(0).extras.getCharSequence("android.title").toString());
        // Empties the shadow's list so get(0) below reads the next push's notification rather than
        // this one.
        app.getSystemService(NotificationManager.class).cancelAll();
        push("tmChrgReady");
        assertEquals(app.getString(R.string.pushnotifications_push_notification_title_rbc),
                notifications.getAllNotifications().get(0).extras.getCharSequence("android.title").toString());
        app.getSystemService(NotificationManager.class).cancelAll();

        // Switches timer pushes off before a push that just produced a notification, so the empty
        // result can only come from the setting.
        PersistenceHelper.persistImmediately(app, RDTPushHandler.KEY_RDT_PUSH_SETTING, false);
        push("tmChrgReady");
        // Zero holds only because the cancelAll above cleared the earlier notifications.
        assertEquals(0, notifications.size());
    }
}
