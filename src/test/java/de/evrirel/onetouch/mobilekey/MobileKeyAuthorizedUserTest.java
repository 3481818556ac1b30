package de.evrirel.onetouch.mobilekey;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.google.gson.JsonObject;

import de.evrirel.onetouch.AppStart;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.push.BaiduPushListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The mobile key of an authorized user (an account the e-tron's primary user gave a key, installed on
 * another phone): the card, the key inbox that finds a possible key for this phone, the eligibility check
 * (this phone has no secure element: not eligible) and the push that tells of the key revoked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MobileKeyAuthorizedUserTest {

    private AppStart app;

    @Before
    public void setUp() throws Exception {
        app = AppStart.firstStart();
        app.chooseMarket("Deutschland", "Deutsch");
        app.finishIntroduction();
        app.logIn("anna.beispiel@example.org", "Secret-456", true);
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    private String text(int id, Object... arguments) {
        return app.activity.getString(id, arguments);
    }

    @Test
    public void keyInboxLeadsToTheEligibilityCheckAndAPushReportsTheKeyRevoked() throws Exception {
        app.waitUntil(() -> app.findText(text(R.string.mobilekey_authorized_user_card_show_permissions_button_text)) != null);

        // The key inbox in the profile tab: a key that may be for this phone.
        app.tap(((ViewGroup) app.find(AppStart.id("custom_tabbar_tab_container"))).getChildAt(2));
        app.tapText(text(R.string.mobilekey_inbox_toolbar_title));
        app.tapText(text(R.string.mobilekeyinbox_message_key_possible_permission_for_device_found_title));
        app.tapText(text(R.string.mobilekey_all_start_eligibility_check_button_text));
        app.tapText(text(R.string.mobilekey_check_eligibility_telephone_permission_accept_button_text));
        grantRequestedPermissions();
        // TODO phone number
        app.waitUntil(() -> app.findText(text(R.string.mobilekey_all_eligibility_not_eligible_headline)) != null);

        // The primary user revokes the key; the push tells this phone.
        synchronized (app.backend.state()) {
            JsonObject key = app.backend.vehicle("WAUZZZGE1KB000001").getAsJsonObject("mobileKey").getAsJsonArray("permissions").get(0).getAsJsonObject();
            key.addProperty("state", "Ended");
            key.addProperty("endingReason", "Revoked");
            key.addProperty("timestampStateChanged", java.time.Instant.now().toString().replaceAll("\\.\\d+Z", "Z"));
        }
        new BaiduPushListener().onMessage(app.activity, "",
                "{\"serviceId\":\"mobilekey_sales_v1\",\"task\":\"permissionRevoked\",\"vin\":\"WAUZZZGE1KB000001\"}");
        app.waitUntil(() -> app.findText(text(R.string.pushnotifications_push_notification_mobilekey_sales_v1_permissionRevoked)) != null);
    }

    /** Answers the system's permission dialog that the screen opened with a grant. */
    private void grantRequestedPermissions() throws Exception {
        ShadowActivity.PermissionsRequest request = shadowOf(app.activity).getLastRequestedPermission();
        assertTrue("no permission was requested", request != null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        app.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        AppStart.idle();
    }
}
