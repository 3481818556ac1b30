package de.evrirel.onetouch.profile.settings.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.market.MarketManager;
import de.evrirel.onetouch.profile.generic.item.SettingViewModel;
import de.evrirel.onetouch.profile.generic.item.SwitchSettingViewModel;
import de.evrirel.onetouch.profile.settings.app.analytics.AnalyticsViewModel;
import de.evrirel.onetouch.profile.settings.app.pushnotifications.PushNotificationsDetailsViewModel;
import de.evrirel.onetouch.profile.settings.app.rhmiservices.RhmiServicesSettingViewModel;
import de.evrirel.onetouch.push.BaiduPushListener;
import de.evrirel.onetouch.util.AppForegroundUtil;
import de.ixmevex.rhmi.service.RhmiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** The app settings: the analytics opt-in, the push notification switches and the head-unit services switch. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    @SuppressWarnings("unchecked")
    private static <T> T row(Class<T> type) {
        for (SettingViewModel<?> item : new AppSettingsDetailsViewModel(MarketManager.getInstance()).getItems()) {
            if (type.isInstance(item)) {
                return (T) item;
            }
        }
        throw new AssertionError(type + " not listed");
    }

    @SuppressWarnings("unchecked")
    private static <T> T details(Class<T> type) {
        for (SettingViewModel<?> item : new AppSettingsDetailsViewModel(MarketManager.getInstance()).getItems()) {
            if (type.isInstance(item.getDetailsViewModel())) {
                return (T) item.getDetailsViewModel();
            }
        }
        throw new AssertionError(type + " not listed");
    }

    @Test
    public void analyticsOptInIsStored() {
        AnalyticsViewModel analytics = details(AnalyticsViewModel.class);
        assertFalse(analytics.getAnalyticsEnabledSwitch().get());

        analytics.analyticsEnabledSwitchClicked();

        assertTrue(AnalyticsViewModel.isAnalyticsEnabled(RuntimeEnvironment.getApplication()));
        assertTrue(details(AnalyticsViewModel.class).getAnalyticsEnabledSwitch().get());
    }

    @Test
    public void pushesOfAServiceSwitchedOffAreNoLongerShown() {
        Application app = RuntimeEnvironment.getApplication();
        AppForegroundUtil.setAppIsInForeground(false);
        PushNotificationsDetailsViewModel pushSettings = details(PushNotificationsDetailsViewModel.class);
        pushSettings.viewCreated();
        SwitchSettingViewModel<?> speedAlert = null;
        for (String section : pushSettings.getSections()) {
            for (SettingViewModel<?> item : pushSettings.getItemsForSection(section)) {
                if (app.getString(R.string.settings_appsettings_pushnotifications_alerts_speed_alert_title).equals(item.getTitle().get())) {
                    speedAlert = (SwitchSettingViewModel<?>) item;
                }
            }
        }
        assertNotNull("no speed alert switch", speedAlert);
        assertTrue(speedAlert.getSwitchChecked().get());

        speedAlert.switchClicked();
        new BaiduPushListener().onMessage(app, "", "{\"serviceId\":\"speedalert_v1\",\"task\":\"vehicle_start_speed_exeed\",\"vin\":\"WAUZZZ8V5KA000001\"}");
        new BaiduPushListener().onMessage(app, "", "{\"serviceId\":\"rlu_v1\",\"task\":\"lock_ok\",\"vin\":\"WAUZZZ8V5KA000001\"}");

        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class));
        assertEquals(1, notifications.size());
        assertEquals(app.getString(R.string.pushnotifications_push_notification_title_rlu),
                notifications.getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void headUnitServicesSwitchedOffStopTheirService() {
        Application app = RuntimeEnvironment.getApplication();
        RhmiServicesSettingViewModel headUnitServices = row(RhmiServicesSettingViewModel.class);
        assertTrue(headUnitServices.getSwitchChecked().get());

        headUnitServices.switchClicked();

        assertEquals(RhmiService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(row(RhmiServicesSettingViewModel.class).getSwitchChecked().get());
    }
}
