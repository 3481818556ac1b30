package de.evrirel.onetouch.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import de.evrirel.onetouch.AppStart;
import de.evrirel.onetouch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * Outside the screens, from the start: the login adds the app's Android system account and the
 * logout removes it; the refresh that the app schedules while it runs loads again what it could not
 * load: the e-tron saved its battery at the login (no status), and once it sends data again the
 * scheduled refresh brings its status to the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundRefreshTest {

    /**
     * The vehicle whose status is refused at login and loaded later.
     */
    private static final String E_TRON = "WAUZZZGE1KB000001";

    @Test
    public void systemAccountFollowsTheLoginAndTheScheduledRefreshLoadsWhatWasMissing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AccountManager accounts = AccountManager.get(context);
        String accountType = context.getString(R.string.all_android_accounts_type);
        AppStart app = AppStart.firstStart();
        try {
            // Set before the login, so the first status request is answered with 429.
            app.backend.vehicle(E_TRON).addProperty("batteryProtection", true);
            app.chooseMarket("Deutschland", "Deutsch");
            app.finishIntroduction();
            app.logIn(AppStart.EMAIL, AppStart.PASSWORD, true);
            AppStart.waitUntil(() -> app.find(R.id.tabLayout_tab_bar) != null);

            // Exactly one system account, named by the login address.
            Account[] added = accounts.getAccountsByType(accountType);
            assertEquals(1, added.length);
            assertEquals(AppStart.EMAIL, added[0].name);

            // The car refused its status (battery protection): the dashboard shows no status date.
            AppStart.waitUntil(() -> app.backend.received.contains("GET /fs-car/bs/vsr/v1/Audi/DE/vehicles/" + E_TRON + "/status 429"));
            // The status date appears only after a status has loaded.
            assertEquals(null, app.findText("May 6, 2019"));

            // The car sends data again; the app's scheduled refresh (5 minutes on the looper's clock) loads it.
            app.backend.vehicle(E_TRON).addProperty("batteryProtection", false);
            // The extra second makes sure a task due at exactly five minutes on the main looper's
            // clock has run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5).plusSeconds(1));
            AppStart.waitUntil(() -> app.findText("May 6, 2019") != null);
            assertTrue(app.backend.received.contains("GET /fs-car/bs/vsr/v1/Audi/DE/vehicles/" + E_TRON + "/status 200"));

            // Logout in the profile tab removes the system account.
            app.tap(((ViewGroup) app.find(AppStart.id("custom_tabbar_tab_container"))).getChildAt(2));
            app.tapText(context.getString(R.string.settings_logout_button_title));
            app.tap(AppStart.id("button_alert_dialog_positive"));
            // The account is removed asynchronously after the logout, so the test waits rather
            // than asserting at once.
            AppStart.waitUntil(() -> accounts.getAccountsByType(accountType).length == 0);
            assertNotNull(app.find(AppStart.id("button_onboarding_login")));
        } finally {
            app.close();
        }
    }
}
