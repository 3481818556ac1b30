package de.evrirel.onetouch.mobilekey;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.Button;

import de.evrirel.onetouch.AppStart;
import de.evrirel.onetouch.R;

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
 * another phone): the card and the key inbox that finds a possible key for this phone, whose eligibility
 * check (this phone has no secure element) ends with "not eligible".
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
    public void keyInboxLeadsToTheEligibilityCheckWhichFindsThisPhoneNotEligible() throws Exception {
        app.waitUntil(() -> app.findText(text(R.string.mobilekey_authorized_user_card_show_permissions_button_text)) != null);

        // The key inbox in the profile tab: a key that may be for this phone.
        app.tap(((ViewGroup) app.find(AppStart.id("custom_tabbar_tab_container"))).getChildAt(2));
        app.tapText(text(R.string.mobilekey_inbox_toolbar_title));
        app.tapText(text(R.string.mobilekeyinbox_message_key_possible_permission_for_device_found_title));
        tapButton(text(R.string.mobilekey_all_start_eligibility_check_button_text));
        tapButton(text(R.string.mobilekey_check_eligibility_telephone_permission_accept_button_text));
        grantRequestedPermissions();
        app.waitUntil(() -> app.findText(text(R.string.mobilekey_all_eligibility_not_eligible_headline)) != null);
        tapButton(text(R.string.general_ok_button_title));
        app.waitUntil(() -> app.findText(text(R.string.mobilekey_all_eligibility_not_eligible_headline)) == null);

        app.tap(((ViewGroup) app.find(AppStart.id("custom_tabbar_tab_container"))).getChildAt(0));
        app.waitUntil(() -> app.find(AppStart.id("scrollView_vehicle_view")) != null);
    }

    /** Taps the shown button with the text (a label may read the same). */
    private void tapButton(String title) throws Exception {
        app.waitUntil(() -> button(title) != null);
        app.tap(button(title));
    }

    private Button button(String title) {
        for (Button button : app.shown(Button.class)) {
            if (title.contentEquals(button.getText())) {
                return button;
            }
        }
        return null;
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
