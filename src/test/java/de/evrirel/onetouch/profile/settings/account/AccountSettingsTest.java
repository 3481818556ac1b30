/*
 * Checks the profile header and the account settings of a logged-in user: two form pages that must
 * open with that user's session, then the deletion of the account. The form helper taps a row,
 * waits for the form web view, and proves through the cookie store and the backend's token lookup
 * that the session belongs to AppStart.EMAIL. The test then inspects the path and query of the
 * address it returns. Deletion is confirmed twice and then checked three ways: the login state,
 * the backend's account store and a refused new login.
 */
package de.evrirel.onetouch.profile.settings.account;

import static de.evrirel.onetouch.AppStart.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebView;

import de.evrirel.onetouch.AppStart;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.profile.ProfileTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The profile header and the account settings: the forms for the profile and the password (web pages
 * of the market's form host, opened with the user's session), deleting the account.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountSettingsTest {

    /** The address the form page of the account settings row loads; its session cookie must be the user's. */
    private static Uri form(AppStart app, int rowTitleId) throws Exception {
        ProfileTab.tapRow(app, rowTitleId);
        // The web view may be on screen before it has loaded anything, so the wait also requires a
        // loaded address.
        AppStart.waitUntil(() -> app.find(id("webView_wegaform")) != null
                && shadowOf((WebView) app.find(id("webView_wegaform"))).getLastLoadedUrl() != null);
        Uri page = Uri.parse(shadowOf((WebView) app.find(id("webView_wegaform"))).getLastLoadedUrl());
        String cookie = CookieManager.getInstance().getCookie(page.getHost());
        assertNotNull("no session cookie for " + page, cookie);
        // The pattern spans the whole cookie string and keeps only the SMSESSION value, so "a=1;
        // SMSESSION=xyz; b=2" becomes "xyz".
        String session = cookie.replaceAll(".*SMSESSION=([^;]*).*", "$1");
        // The backend maps the session token back to its holder, whose email must match the
        // logged-in user's.
        assertEquals(AppStart.EMAIL, app.backend.tokenHolder(session).get("email").getAsString());
        return page;
    }

    @Test
    public void headerFormsAndAccountDeletion() throws Exception {
        AppStart app = AppStart.loggedIn();
        try {
            ProfileTab.open(app);
            // The header shows the seeded user's name and email address.
            assertNotNull(app.findText("Erika Muster"));
            assertNotNull(app.findText(AppStart.EMAIL));

            ProfileTab.tapRow(app, R.string.settings_profile_settings_account_settings_title);
            Uri profile = form(app, R.string.settings_accountsettings_menu_edit_profile_title);
            assertTrue(profile.toString(), profile.getPath().endsWith("/onetouch/changedprofile-de-de"));
            assertEquals("one_touch-html", profile.getQueryParameter("apiKey"));
            assertEquals("false", profile.getQueryParameter("embedded"));
            // Back returns to the account settings list, and idle lets it settle before the next
            // form row is tapped.
            app.activity.onBackPressed();
            AppStart.idle();
            Uri password = form(app, R.string.settings_accountsettings_menu_change_password_title);
            assertTrue(password.toString(), password.getPath().endsWith("/onetouch/changeuserpassword-de-de"));
            app.activity.onBackPressed();
            AppStart.idle();

            ProfileTab.tapRow(app, R.string.settings_accountsettings_menu_delete_account_title);
            // Deletion takes two confirmations: first the screen's button, then the delete button
            // of the warning alert.
            app.tap(id("button_settings_delete_account_confirm_button"));
            app.tapText(app.activity.getString(R.string.settings_deleteaccount_warning_alert_delete_button_title));
            AppStart.waitUntil(() -> !LoginManager.getInstance().isLoggedIn());
            AppStart.waitUntil(() -> app.find(id("button_onboarding_login")) != null);
            // The backend no longer holds any account under that address.
            assertNull(app.backend.account(AppStart.EMAIL));
            AppStart.waitUntil(() -> app.findText(app.activity.getString(R.string.settings_deleteaccount_delete_successful_banner_message)) != null);

            // The deleted account no longer logs in.
            app.submitLogin(AppStart.EMAIL, AppStart.PASSWORD, true);
            AppStart.waitUntil(() -> app.findText(app.activity.getString(R.string.onboarding_login_error_wrong_username_or_password)) != null);
            assertFalse(LoginManager.getInstance().isLoggedIn());
        } finally {
            app.close();
        }
    }
}
