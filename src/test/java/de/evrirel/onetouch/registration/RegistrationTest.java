package de.evrirel.onetouch.registration;

import static de.evrirel.onetouch.AppStart.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;

import de.evrirel.onetouch.AppStart;
import de.evrirel.onetouch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Registration from the login screen (the market's registration form, whose page reports the
 * accepted contract), and the links of the mails that the app handles: the password reset link
 * opens the reset form, the verification link verifies the account at the identity service, after
 * which it can log in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegistrationTest {

    /** An account as the registration leaves it in the stand-in: not verified, with its mail's code. */
    private static final String NEW_EMAIL = "max.neu@example.org";
    private static final String NEW_PASSWORD = "Neu-4567";
    /**
     * Base of the mail links. Each link appends its action and an encoded query.
     */
    private static final String LINK = "https://registration.example/#/de/DE/";

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void registrationAndTheLinksOfItsMails() throws Exception {
        AppStart app = AppStart.firstStart();
        try {
            app.chooseMarket("Deutschland", "Deutsch");
            app.finishIntroduction();

            app.tap(id("button_onboarding_register"));
            Uri form = loadedForm(app);
            // The whole address is the failure message, so a wrong form shows what was loaded.
            assertTrue(form.toString(), form.getPath().endsWith("/onetouch/registration-de-de"));
            // The form is opened for the chosen market's country.
            assertEquals("DE", form.getQueryParameter("cid"));
            // Posts a message as the page would, on the "onetouch" channel. Its type
            // Contract.Accepted ends the registration.
            app.webPagePosts("onetouch", "{\"type\":\"Contract.Accepted\"}");
            shows(app, R.string.onboarding_registration_success_alert_title);
            app.tapText(context.getString(R.string.general_ok_button_title));
            AppStart.waitUntil(() -> app.find(id("button_onboarding_login")) != null);

            // Not verified yet: the login is refused with the app's notice.
            app.submitLogin(NEW_EMAIL, NEW_PASSWORD, true);
            shows(app, R.string.onboarding_login_error_alert_title_account_not_validated);
            app.tapText(context.getString(R.string.general_cancel_button_title));

            // The password reset link opens the reset form for the user and code of the link.
            app.openLink(LINK + "resetpassword?userName=erika.muster%40example.org&validationCode=482913");
            form = loadedForm(app);
            assertTrue(form.toString(), form.getPath().endsWith("/onetouch/resetuserpassword_v2-de-de"));
            assertEquals(AppStart.EMAIL, form.getQueryParameter("userName"));
            assertEquals("482913", form.getQueryParameter("validationCode"));
            app.webPagePosts("onetouch", "{\"type\":\"submit\"}");
            // The finished alert is awaited only after both the submit message and the page load.
            app.webPageLoaded(form.toString());
            shows(app, R.string.onboarding_login_passwordreset_finished_alert_title);
            app.tapText(context.getString(R.string.general_dismiss_button_title));
            // Dismissing the alert closes the web form.
            AppStart.waitUntil(() -> app.shown(WebView.class).isEmpty());

            // A verification link with a wrong code is reported as not valid.
            app.openLink(LINK + "confirmaccount?userName=max.neu%40example.org&validationCode=000000");
            app.tapText(context.getString(R.string.onboarding_registration_verification_invalid_alert_cancel_button_title));

            // The mail's link verifies the account: the login form is filled in with its address.
            app.openLink(LINK + "confirmaccount?userName=max.neu%40example.org&validationCode=731905");
            AppStart.waitUntil(() -> app.findText(context.getString(
                    R.string.onboarding_registration_verification_successful_notification_title)) != null);
            // The first text field on the login screen holds the address.
            assertEquals(NEW_EMAIL, app.shown(EditText.class).get(0).getText().toString());
            app.logIn(NEW_EMAIL, NEW_PASSWORD, true);
        } finally {
            app.close();
        }
    }

    /** The address the shown web form has loaded. */
    private static Uri loadedForm(AppStart app) throws Exception {
        // Both conditions are needed because getLastLoadedUrl is null until the WebView has loaded
        // something.
        AppStart.waitUntil(() -> !app.shown(WebView.class).isEmpty()
                && shadowOf(app.shown(WebView.class).get(0)).getLastLoadedUrl() != null);
        return Uri.parse(shadowOf(app.shown(WebView.class).get(0)).getLastLoadedUrl());
    }

    /** Waits until the screen shows the text. */
    private void shows(AppStart app, int text) throws Exception {
        // The text id is resolved to a string on every poll.
        AppStart.waitUntil(() -> app.findText(context.getString(text)) != null);
    }
}
