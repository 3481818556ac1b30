package de.evrirel.onetouch.rolesandrights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import de.evrirel.onetouch.AppStart;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.login.UserAccount;
import de.evrirel.onetouch.profile.ProfileTab;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

/**
 * Roles and rights on the vehicle tab: a user of the e-tron who is not its primary user is asked by the
 * notice card to verify the primary user contract; once the verification form reports the contract
 * accepted (and the backend holds it verified), the card asks to enrol the vehicle. The contract screen in
 * the profile opens the contract and its terms as PDFs and ends the contract (after asking), after which it
 * offers the verification at once; the card then asks again to verify, and the contract screen offers to
 * sign it anew in the same form.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RolesAndRightsNoticeTest {

    private AppStart app;

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    private void tapTab(int index) throws Exception {
        app.waitUntil(() -> app.find(AppStart.id("custom_tabbar_tab_container")) != null);
        app.tap(((ViewGroup) app.find(AppStart.id("custom_tabbar_tab_container"))).getChildAt(index));
    }

    private void installPdfViewer() throws Exception {
        ComponentName viewer = new ComponentName("org.example.pdfviewer", "org.example.pdfviewer.ViewerActivity");
        IntentFilter pdfs = new IntentFilter(Intent.ACTION_VIEW);
        pdfs.addCategory(Intent.CATEGORY_DEFAULT);
        pdfs.addDataType("application/pdf");
        shadowOf(app.activity.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(app.activity.getPackageManager()).addIntentFilterForActivity(viewer, pdfs);
    }

    @Test
    public void contractIsVerifiedFromTheNoticeCardAndEndedOnTheContractScreen() throws Exception {
        app = AppStart.firstStart();
        app.chooseMarket("Deutschland", "Deutsch");
        app.finishIntroduction();
        app.logIn("anna.beispiel@example.org", "Secret-456", true);
        String verify = app.activity.getString(R.string.usermanagement_vehicle_verification_button_title);
        app.waitUntil(() -> app.findText(app.activity.getString(R.string.usermanagement_vehicle_verification_description_text)) != null);

        for (Button button : app.shown(Button.class)) {
            if (verify.contentEquals(button.getText())) {
                app.tap(button);
            }
        }
        app.waitUntil(() -> app.find(AppStart.id("webView_wegaform")) != null
                && shadowOf((WebView) app.find(AppStart.id("webView_wegaform"))).getJavascriptInterface("onetouch") != null);
        // The form page: its submission verifies the contract at the portal, then it tells the app.
        synchronized (app.backend.state()) {
            app.backend.account("anna.beispiel@example.org").getAsJsonObject("contract").addProperty("status", "verified_by_selfservice");
        }
        Object page = shadowOf((WebView) app.find(AppStart.id("webView_wegaform"))).getJavascriptInterface("onetouch");
        Method postMessage = page.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        postMessage.invoke(page, "{\"type\":\"contract.accepted\"}");

        app.waitUntil(() -> app.findText(app.activity.getString(R.string.usermanagement_f_pin_notice_description)) != null);

        // The contract screen in the profile: the verified contract is ended there, after the question.
        ProfileTab.open(app);
        ProfileTab.tapRow(app, R.string.settings_profile_settings_user_management_title);
        ProfileTab.tapRow(app, R.string.usermanagement_user_management_main_user_contract_title);
        // Its documents open as PDFs (stored after the storage permission is granted): with no PDF app
        // the app says so; once a PDF viewer is installed, the terms open in it.
        app.tap(AppStart.id("linearLayout_usermanagement_primary_user_contract_view_contract_item_container"));
        app.answerPermissionRequest(true);
        app.waitUntil(() -> app.findText(app.activity.getString(R.string.usermanagement_user_management_error_no_pdf_application_message)) != null);
        assertTrue(app.findText(app.activity.getString(R.string.usermanagement_user_management_load_pdf_contract_error_title)) != null);
        app.tap(AppStart.id("button_alert_dialog_positive"));
        installPdfViewer();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the system's permission screen
        app.tap(AppStart.id("linearLayout_usermanagement_primary_user_contract_view_terms_item_container"));
        app.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The file the shared address names (the app's file provider shares the cache's documents folder).
        byte[] document = Files.readAllBytes(new File(app.activity.getCacheDir(), opened.getData().getPath()).toPath());
        assertEquals("%PDF", new String(document, 0, 4, "US-ASCII"));
        app.tap(AppStart.id("button_usermanagement_primary_user_contract_terminate_contract_button"));
        app.tap(AppStart.id("button_alert_dialog_positive"));
        String ending = app.activity.getString(R.string.usermanagement_user_management_primary_user_contract_terminate_contract_fullscreen_loading_title);
        app.waitUntil(() -> app.backend.received.contains("POST /myaudi/rolesrights/v1/user/contract/status 200")
                && app.findText(ending) == null);
        assertEquals("revoked", app.backend.account("anna.beispiel@example.org").getAsJsonObject("contract").get("status").getAsString());
        // The open screen offers the verification instead of the documents.
        app.waitUntil(() -> app.findText(app.activity.getString(R.string.usermanagement_unverified_contract_verification_button_title)) != null);
        assertEquals(null, app.find(AppStart.id("linearLayout_usermanagement_primary_user_contract_view_contract_item_container")));

        // Back on the vehicle tab the card asks again to verify; the contract screen offers to sign anew.
        app.back();
        app.back();
        tapTab(0);
        app.waitUntil(() -> app.findText(app.activity.getString(R.string.usermanagement_vehicle_verification_description_text)) != null);
        tapTab(2);
        ProfileTab.tapRow(app, R.string.settings_profile_settings_user_management_title);
        ProfileTab.tapRow(app, R.string.usermanagement_user_management_main_user_contract_title);
        app.tapText(app.activity.getString(R.string.usermanagement_unverified_contract_verification_button_title));
        app.waitUntil(() -> app.find(AppStart.id("webView_wegaform")) != null);
        app.waitUntil(() -> shadowOf((WebView) app.find(AppStart.id("webView_wegaform"))).getLastLoadedUrl() != null);
        assertTrue(shadowOf((WebView) app.find(AppStart.id("webView_wegaform"))).getLastLoadedUrl()
                .endsWith("/changedprofileverificationdata-de-de?apiKey=one_touch-html&embedded=false&mctp=0042"));
    }

    @Test
    public void theContractOpenedBeforeTheLogoutIsNotKeptForTheNextUser() throws Exception {
        app = AppStart.loggedIn();
        installPdfViewer();
        ProfileTab.open(app);
        ProfileTab.tapRow(app, R.string.settings_profile_settings_user_management_title);
        ProfileTab.tapRow(app, R.string.usermanagement_user_management_main_user_contract_title);
        app.tap(AppStart.id("linearLayout_usermanagement_primary_user_contract_view_contract_item_container"));
        app.answerPermissionRequest(true);
        app.waitUntil(() -> LoginManager.getInstance().getUserAccount().getContractPdfLoadable().get() != null);
        UserAccount erikas = LoginManager.getInstance().getUserAccount();

        // Erika logs out; Anna, logging in on the same phone, has no contract document of hers.
        app.back();
        app.back();
        tapTab(2);
        app.tapText(app.activity.getString(R.string.settings_logout_button_title));
        app.tap(AppStart.id("button_alert_dialog_positive"));
        app.waitUntil(() -> app.find(AppStart.id("button_onboarding_login")) != null);
        app.logIn("anna.beispiel@example.org", "Secret-456", true);
        assertNull(erikas.getContractPdfLoadable().get());
        assertNull(LoginManager.getInstance().getUserAccount().getContractPdfLoadable().get());
    }
}
