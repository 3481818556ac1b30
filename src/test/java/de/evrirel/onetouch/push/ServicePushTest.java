/*
 * Feeds push payloads straight into BaiduPushListener.handleMessage and then inspects what the
 * Robolectric notification manager holds; no activity runs while a push is delivered. Every
 * payload is built by push with the same VIN. Each test starts in the background with the
 * local-strings preference on, and the app is set back to the background afterwards. One test
 * follows a notification's tap intent into MainActivity to see which intents the activity takes,
 * and the last test sends pushes that must all be dropped.
 */
package de.evrirel.onetouch.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import de.evrirel.onetouch.MainActivity;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.persistence.PersistenceHelper;
import de.evrirel.onetouch.util.AppForegroundUtil;
import de.evrirel.onetouch.vehiclestatusreport.push.VSRPushHandler;
import de.evrirel.onetouch.vehiclestatusreport.push.VSRPushNotification;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** A push from the push service reaches the handler of its service and shows as a system notification. */
@RunWith(RobolectricTestRunner.class)
public class ServicePushTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

    /**
     * Builds a push as the listener receives it: the service id and the task pick the handler and
     * the text, and the VIN is the same for every push.
     */
    private static Bundle push(String serviceId, String task) {
        Bundle bundle = new Bundle();
        bundle.putString("serviceId", serviceId);
        bundle.putString("task", task);
        bundle.putString("vin", "WAUZZZ8V5KA000001");
        return bundle;
    }

    @Before
    public void bundledStrings() {
        // An activity of an earlier test may have left the app counted as in the foreground.
        AppForegroundUtil.setAppIsInForeground(false);
        // commit writes synchronously, so the preference is stored before the first push is
        // handled.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("use_local_strings", true).commit();
    }

    @After
    public void background() {
        // Resets the state again so that a foreground state set by a test does not carry into the
        // next test.
        AppForegroundUtil.setAppIsInForeground(false);
    }

    @Test
    public void statusReportPushShowsANotificationThatOpensTheApp() {
        new BaiduPushListener().handleMessage(push("statusreport_v1", "vehicle_data_nok"));

        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals(context.getString(R.string.pushnotifications_push_notification_title_vsr),
                notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(context.getString(R.string.pushnotifications_push_notification_body_statusreport_v1_vehicle_data_nok),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The saved intent of the content PendingIntent is the intent a tap would start, and it
        // carries the push as a serialized object.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        VSRPushNotification carried = (VSRPushNotification) opened.getSerializableExtra(ServicePushNotificationHelper.EXTRA_KEY_PUSH_NOTIFICATION);
        assertEquals("WAUZZZ8V5KA000001", carried.getVin());
        // The task vehicle_data_nok makes the carried notification an error.
        assertTrue(carried.isError());
    }

    @Test
    public void tappedNotificationIsTakenByTheReceiverOfItsService() {
        new BaiduPushListener().handleMessage(push("statusreport_v1", "vehicle_data_ok"));
        Intent opened = shadowOf(notifications.getAllNotifications().get(0).contentIntent).getSavedIntent();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        // A null intent after setup shows that the activity took the push intent off itself once
        // it had handled it.
        assertNull(activity.getIntent());

        // A notification object of no known service is left unhandled.
        Intent unknown = new Intent(opened).putExtra(ServicePushNotificationHelper.EXTRA_KEY_PUSH_NOTIFICATION,
                new VSRPushNotification(push("no_such_service", "vehicle_data_ok")));
        activity = Robolectric.buildActivity(MainActivity.class, unknown).setup().get();
        // With no receiver for the unknown service, the very same intent stays on the activity.
        assertSame(unknown, activity.getIntent());
    }

    @Test
    public void pushesOfUnknownTasksOrSwitchedOffServicesShowNothing() {
        BaiduPushListener listener = new BaiduPushListener();
        listener.handleMessage(push("statusreport_v1", "no_such_task"));
        listener.handleMessage(push("no_such_service", "vehicle_data_ok"));

        // Turning the status report push setting off drops even a known task. The setting is
        // turned back on at once, so the foreground case below is blocked only by the foreground
        // rule.
        PersistenceHelper.persistImmediately(context, VSRPushHandler.KEY_VSR_PUSH_SETTING, false);
        listener.handleMessage(push("statusreport_v1", "vehicle_data_ok"));
        PersistenceHelper.persistImmediately(context, VSRPushHandler.KEY_VSR_PUSH_SETTING, true);

        // In the foreground a service without an in-app notification shows none either.
        AppForegroundUtil.setAppIsInForeground(true);
        listener.handleMessage(push("statusreport_v1", "vehicle_data_ok"));

        // None of the four pushes posted a notification.
        assertEquals(0, notifications.size());
    }
}
