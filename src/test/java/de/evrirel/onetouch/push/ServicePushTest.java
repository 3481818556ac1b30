package de.evrirel.onetouch.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.persistence.PersistenceHelper;
import de.evrirel.onetouch.util.AppForegroundUtil;
import de.evrirel.onetouch.vehiclestatusreport.push.VSRPushHandler;
import de.evrirel.onetouch.vehiclestatusreport.push.VSRPushNotification;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** A push from the push service reaches the handler of its service and shows as a system notification. */
@RunWith(RobolectricTestRunner.class)
public class ServicePushTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

    private static Bundle push(String serviceId, String task) {
        Bundle bundle = new Bundle();
        bundle.putString("serviceId", serviceId);
        bundle.putString("task", task);
        bundle.putString("vin", "WAUZZZ8V5KA000001");
        return bundle;
    }

    @After
    public void background() {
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

        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        VSRPushNotification carried = (VSRPushNotification) opened.getSerializableExtra(ServicePushNotificationHelper.EXTRA_KEY_PUSH_NOTIFICATION);
        assertEquals("WAUZZZ8V5KA000001", carried.getVin());
        assertTrue(carried.isError());
    }

    @Test
    public void pushesOfUnknownTasksOrSwitchedOffServicesShowNothing() {
        BaiduPushListener listener = new BaiduPushListener();
        listener.handleMessage(push("statusreport_v1", "no_such_task"));
        listener.handleMessage(push("no_such_service", "vehicle_data_ok"));

        PersistenceHelper.persistImmediately(context, VSRPushHandler.KEY_VSR_PUSH_SETTING, false);
        listener.handleMessage(push("statusreport_v1", "vehicle_data_ok"));
        PersistenceHelper.persistImmediately(context, VSRPushHandler.KEY_VSR_PUSH_SETTING, true);

        // In the foreground a service without an in-app notification shows none either.
        AppForegroundUtil.setAppIsInForeground(true);
        listener.handleMessage(push("statusreport_v1", "vehicle_data_ok"));

        assertEquals(0, notifications.size());
    }
}
