package de.evrirel.onetouch.rolesandrights;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.Button;

import de.evrirel.onetouch.AppStart;
import de.evrirel.onetouch.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Method;

/**
 * Roles and rights on the vehicle tab: a user of the e-tron who is not its primary user is asked by the
 * notice card to verify the primary user contract; once the verification form reports the contract
 * accepted (and the backend holds it verified), the card asks to enrol the vehicle.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RolesAndRightsNoticeTest {

    private AppStart app;

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    @Test
    public void noticeCardLeadsToTheContractVerificationAndThenToTheEnrolment() throws Exception {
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
    }
}
