package de.evrirel.onetouch.profile.settings.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Switch;

import de.evrirel.onetouch.AppStart;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.profile.ProfileTab;
import de.ixmevex.rhmi.service.RhmiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app settings (analytics, the push switch of a service, the head-unit services), the brand
 * partner and the services (Twitter).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppSettingsTest {

    /**
     * A push for the seeded vehicle, sent to the logged-in account.
     */
    private static final String THEFT_ALARM_PUSH = "{\"serviceId\":\"dwap\",\"task\":\"V_DT\",\"vin\":\"WAUZZZGE1KB000001\"}";

    private static int notificationsShown(AppStart app) throws Exception {
        // Idles first so the recycler view has laid out the notifications that arrived.
        AppStart.idle();
        return ((RecyclerView) app.activity.findViewById(AppStart.id("notificationRecyclerView"))).getChildCount();
    }

    @Test
    public void analyticsPushSwitchesAndHeadUnitServices() throws Exception {
        AppStart app = AppStart.loggedIn();
        try {
            ProfileTab.open(app);
            ProfileTab.tapRow(app, R.string.settings_appsettings_title);

            ProfileTab.tapRow(app, R.string.settings_appsettings_analytics_cell_title);
            Switch analytics = ProfileTab.switchOf(app, R.string.settings_appsettings_analytics_switch_title);
            // The starting value may be either; the test asserts that the toggle is kept after
            // leaving and reopening.
            boolean analyticsOn = analytics.isChecked();
            app.tap(analytics);
            app.activity.onBackPressed();
            AppStart.idle();
            ProfileTab.tapRow(app, R.string.settings_appsettings_analytics_cell_title);
            assertEquals(!analyticsOn, ProfileTab.switchOf(app, R.string.settings_appsettings_analytics_switch_title).isChecked());
            app.activity.onBackPressed();
            AppStart.idle();

            // A theft alarm push shows over the screen while its switch is on, and no longer once it is off.
            ProfileTab.tapRow(app, R.string.settings_appsettings_pushnotifications_cell_title);
            Switch theftAlarm = ProfileTab.switchOf(app, R.string.settings_appsettings_pushnotifications_alerts_dwa_title);
            assertTrue(theftAlarm.isChecked());
            // The backend answers 1 here and again with the switch off. Only whether the banner
            // shows differs.
            assertEquals(1, app.backend.sendPush(AppStart.EMAIL, THEFT_ALARM_PUSH));
            AppStart.waitUntil(() -> app.findText(app.activity.getString(R.string.pushnotifications_push_notification_body_dwap_V_DT)) != null);
            app.tap(AppStart.id("linearLayout_notification_item_close_button_container"));
            // The notification is closed so the count below starts from 0.
            AppStart.waitUntil(() -> notificationsShown(app) == 0);
            app.tap(theftAlarm);
            assertFalse(theftAlarm.isChecked());
            assertEquals(1, app.backend.sendPush(AppStart.EMAIL, THEFT_ALARM_PUSH));
            // The absence of a banner cannot be waited for, so it is checked on five idled passes.
            for (int i = 0; i < 5; i++) {
                assertEquals(0, notificationsShown(app));
            }
            app.activity.onBackPressed();
            AppStart.idle();

            Switch headUnitServices = ProfileTab.switchOf(app, R.string.settings_appsettings_rhmi_switch_title);
            assertTrue(headUnitServices.isChecked());
            app.tap(headUnitServices);
            // Turning the switch off stops the RhmiService.
            Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
            assertEquals(RhmiService.class.getName(), stopped.getComponent().getClassName());
            assertFalse(headUnitServices.isChecked());
        } finally {
            app.close();
        }
    }

    @Test
    public void brandPartnerAndTwitter() throws Exception {
        AppStart app = AppStart.loggedIn();
        try {
            // The profile tab builds its rows when it first opens; the brand partner row keeps the
            // partner that the account had loaded after the login by then.
            AppStart.waitUntil(() -> LoginManager.getInstance().getUserAccount().getFavoriteServicePartnerService() != null
                    && LoginManager.getInstance().getUserAccount().getFavoriteServicePartnerService().getDealerLoadable().get() != null);
            ProfileTab.open(app);
            // The brand partner row shows the account's favourite partner (seed: Autohaus Donautal).
            ProfileTab.tapRow(app, R.string.settings_profile_settings_audi_partner_title);
            AppStart.waitUntil(() -> app.findText("Autohaus Donautal") != null);
            app.activity.onBackPressed();
            AppStart.idle();

            // The A6 offers the Twitter service, whose credentials the vehicle does not hold yet. Connecting
            // signs in at Twitter itself, an outside address that no run reaches: the app reports it failed.
            ProfileTab.tapRow(app, R.string.settings_profile_settings_services_title);
            ProfileTab.tapRow(app, R.string.settings_services_title_twitter);
            AppStart.waitUntil(() -> app.findText(app.activity.getString(R.string.settings_services_detail_screen_twitter_description_not_connected)) != null);
            // Drains the activities started so far, so the assertion below sees only what
            // connecting starts.
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // (the permission requests of the screens before)
            }
            app.tapText(app.activity.getString(R.string.settings_services_detail_screen_twitter_connect_button_title));
            AppStart.waitUntil(() -> app.findText(app.activity.getString(R.string.settings_services_detail_screen_twitter_login_failed_popup_title)) != null);
            // The failed sign-in shows a popup and starts no activity.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            app.close();
        }
    }
}
