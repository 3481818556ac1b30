package de.evrirel.onetouch.login;

import static de.evrirel.onetouch.AppStart.id;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import de.evrirel.onetouch.AppStart;
import de.evrirel.onetouch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The login screen against the identity service's stand-in: without remember-me the app only shows
 * its notice; a wrong password is shown at the field; forgot password opens the form that sends
 * the reset mail; the right password logs in. Logout (profile tab) revokes the tokens and brings
 * back the login screen, and so does a session the backend has ended.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void logInAndOut() throws Exception {
        AppStart app = AppStart.firstStart();
        try {
            toTheLoginScreen(app);
            // With remember-me off, the app only shows its notice. No token request may succeed.
            app.submitLogin(AppStart.EMAIL, AppStart.PASSWORD, false);
            AppStart.waitUntil(() -> app.findText(context.getString(R.string.onboarding_login_remember_me_not_enabled)) != null);
            // The failure message lists every request the backend received.
            assertFalse(app.backend.received.toString(), app.backend.received.contains("POST /v1/token 200"));

            // A wrong password with remember-me on gets as far as the backend and is rejected
            // there.
            app.submitLogin(AppStart.EMAIL, "Secret-321", true);
            AppStart.waitUntil(() -> app.findText(context.getString(R.string.onboarding_login_error_wrong_username_or_password)) != null);

            // Forgot password: the form of the market's reset mail; its page is sent and the app confirms.
            app.tapText(context.getString(R.string.onboarding_login_password_forgotten_button_title));
            // getLastLoadedUrl stays null until the WebView has been asked to load something, so
            // the test waits for both conditions.
            AppStart.waitUntil(() -> !app.shown(WebView.class).isEmpty() && shadowOf(app.shown(WebView.class).get(0)).getLastLoadedUrl() != null);
            Uri form = Uri.parse(shadowOf(app.shown(WebView.class).get(0)).getLastLoadedUrl());
            // The path suffix follows the market and language chosen in toTheLoginScreen.
            assertTrue(form.toString(), form.getPath().endsWith("/onetouch/sendpasswordresetmail-de-de"));
            // The page's submit message on the "onetouch" channel comes first, then the page load
            // that follows it. Together they bring up the confirmation.
            app.webPagePosts("onetouch", "{\"type\":\"submit\"}");
            app.webPageLoaded(form.toString());
            app.tapText(context.getString(R.string.general_dismiss_button_title));
            // Dismissing the confirmation must remove the WebView again.
            AppStart.waitUntil(() -> app.shown(WebView.class).isEmpty());

            // This is the first successful login of the test, so the permission onboarding
            // follows.
            app.logIn(AppStart.EMAIL, AppStart.PASSWORD, true);
            passPermissionOnboarding(app);
            // The vehicle tab shows the account's first vehicle from the stand-in.
            AppStart.waitUntil(() -> "e-tron".contentEquals(((TextView) app.find(id("headlineTextView_toolbar_title"))).getText()));

            // Logout in the profile tab, confirmed: the vehicle backend's token is revoked and the
            // login screen is back.
            app.tap(((ViewGroup) app.find(id("custom_tabbar_tab_container"))).getChildAt(2));
            // Child 2 of the tab container is the profile tab, so this depends on the tab order.
            app.tapText(context.getString(R.string.settings_logout_button_title));
            app.tap(id("button_alert_dialog_positive"));
            AppStart.waitUntil(() -> app.find(id("button_onboarding_login")) != null);
            // The revoke is checked only after the login screen is back, so it is known to have
            // happened during logout.
            assertTrue(app.backend.received.toString(), app.backend.received.contains("POST /mobile/oauth2/v1/revoke 200"));
        } finally {
            app.close();
        }
    }

    @Test
    public void anEndedSessionBringsBackTheLogin() throws Exception {
        AppStart app = AppStart.firstStart();
        try {
            toTheLoginScreen(app);
            // Access tokens live a minute now, so the app renews its token before each use; then
            // the backend ends the session, and the next thing that needs it finds it over.
            app.backend.state().getAsJsonObject("identity").addProperty("accessTokenSeconds", 60);
            app.logIn(AppStart.EMAIL, AppStart.PASSWORD, true);
            passPermissionOnboarding(app);
            app.tap(((ViewGroup) app.find(id("custom_tabbar_tab_container"))).getChildAt(2));
            // The session is ended only after the profile tab is open, so the next screen that
            // needs the token is the first to find it over.
            app.backend.expireSessions();
            app.tapText(context.getString(R.string.settings_profile_settings_account_settings_title));
            app.tapText(context.getString(R.string.settings_accountsettings_menu_edit_profile_title));
            AppStart.waitUntil(() -> app.findText(context.getString(R.string.onboarding_login_token_expired_error_alert_title)) != null);
            app.tap(id("button_alert_dialog_positive"));
            AppStart.waitUntil(() -> app.find(id("button_onboarding_login")) != null);
            // The alert is not enough on its own: the stored login state must be cleared too.
            assertFalse(LoginManager.getInstance().isLoggedIn());
        } finally {
            app.close();
        }
    }

    /** The first start up to the login screen; the permissions are granted already. */
    private static void toTheLoginScreen(AppStart app) throws Exception {
        // The permissions are granted before the start, so the onboarding after login shows only
        // the pages passPermissionOnboarding taps through.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALENDAR);
        app.chooseMarket("Deutschland", "Deutsch");
        app.finishIntroduction();
    }

    /** The onboarding after the first login: with the permissions granted, only its first and last page. */
    private void passPermissionOnboarding(AppStart app) throws Exception {
        // With every permission already granted, setup leads straight to the last page. Declining
        // analytics ends it.
        app.tapText(context.getString(R.string.onboarding_permissions_introduction_login_trigger_setup_button_title));
        app.tapText(context.getString(R.string.onboarding_permissions_finished_analytics_decline_button_title));
    }
}
