/*
 * Drives the logged-in app through the primary user's mobile key card under Robolectric and checks
 * both the screen and the test backend's stored permissions. Each test starts from a card
 * reporting 2 of 5 licences in use. Granting a key raises that to 3, and revoking one of the
 * seeded keys lowers it to 1. permissions and permissionOf read the e-tron's permission array from
 * the backend, so the assertions and the vTAN entry use the backend's own values. longPress waits
 * for the list refresh to finish before it presses a row, because the refresh rebuilds the row
 * views.
 */
package de.evrirel.onetouch.mobilekey;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.evrirel.onetouch.AppStart;
import de.evrirel.onetouch.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The mobile key card of the primary user (the seeded account on its e-tron, which has given keys to
 * two people): the licences in use, a key granted to a person found by e-mail and confirmed with the
 * vTAN, and the given keys renamed and revoked in the card's details.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MobileKeyPrimaryUserTest {

    private AppStart app;

    @Before
    public void setUp() throws Exception {
        app = AppStart.loggedIn();
        // Every test depends on this baseline: the formatted text with 2 and 5 only appears once
        // the seeded keys have loaded.
        app.waitUntil(() -> app.findText(app.activity.getString(R.string.mobilekey_primary_user_card_permissions_info_text, 2, 5)) != null);
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    /** The permissions of the e-tron at the backend. */
    private Iterable<JsonElement> permissions() {
        return app.backend.vehicle("WAUZZZGE1KB000001").getAsJsonObject("mobileKey").getAsJsonArray("permissions");
    }

    private JsonObject permissionOf(String email) {
        for (JsonElement permission : permissions()) {
            // Returns the first entry whose user name equals the e-mail exactly. If no entry
            // matches, the result is null, so a caller's get(...) fails with a
            // NullPointerException rather than an assertion message.
            if (email.equals(permission.getAsJsonObject().get("mkNutzerUserName").getAsString())) {
                return permission.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void keyIsGrantedToAPersonByEmailAndConfirmedWithTheVTan() throws Exception {
        app.tapText(app.activity.getString(R.string.mobilekey_primary_user_card_grant_permission_button_text));
        app.tapText(app.activity.getString(R.string.mobilekey_grant_permission_other_button_text));
        app.tapText(app.activity.getString(R.string.mobilekey_grant_permission_explanation_select_person_button_text));
        String grant = app.activity.getString(R.string.mobilekey_grant_permission_other_grant_permission_button_text);
        app.waitUntil(() -> !app.shown(EditText.class).isEmpty());
        // An entry without a domain must first produce the invalid e-mail error. The same field is
        // then reused for the valid address.
        app.shown(EditText.class).get(0).setText("ben.beispiel");
        app.tapText(grant);
        app.waitUntil(() -> app.findText(app.activity.getString(R.string.mobilekey_grant_permission_other_enter_person_invalid_email_address_error)) != null);

        app.shown(EditText.class).get(0).setText("ben.beispiel@example.org");
        app.tapText(grant);
        app.type(AppStart.id("editText_spin_enter_pin_dummy"), "1234");
        int vTanField = AppStart.id("editText_mobile_key_grant_permission_vtan_enter_vtan_dummy");
        // A wrong vTAN must produce the retries-left message. Only after that is the backend's
        // real vTAN typed into the same field.
        app.type(vTanField, "000000");
        app.waitUntil(() -> app.findText(app.activity.getString(R.string.mobilekey_grant_permission_vtan_invalid_retries_left_message)) != null);
        // The vTAN the backend issued for the new key (sent to the primary user).
        app.type(vTanField, permissionOf("ben.beispiel@example.org").get("vTan").getAsString());

        // The count rising from 2 to 3 shows the new key was confirmed. The next line checks that
        // the backend stored it as Confirmed.
        app.waitUntil(() -> app.findText(app.activity.getString(R.string.mobilekey_primary_user_card_permissions_info_text, 3, 5)) != null);
        assertEquals("Confirmed", permissionOf("ben.beispiel@example.org").get("state").getAsString());
        app.tapText(app.activity.getString(R.string.mobilekey_primary_user_card_show_permissions_button_text));
        app.waitUntil(() -> app.findText("ben.beispiel@example.org") != null && app.findText("Carl") != null);
    }

    @Test
    public void givenKeysAreRenamedAndRevokedInTheDetails() throws Exception {
        app.tapText(app.activity.getString(R.string.mobilekey_primary_user_card_show_permissions_button_text));
        longPress("Carl");
        app.tap(AppStart.id("menuItem_toolbar_list_edit_item"));
        app.waitUntil(() -> !app.shown(EditText.class).isEmpty());
        EditText alias = app.shown(EditText.class).get(0);
        alias.setText("Carl's phone");
        // The done action commits the alias. The wait below then needs the edit field gone and the
        // new name shown before the backend's frontendAlias is read.
        alias.onEditorAction(EditorInfo.IME_ACTION_DONE);
        app.waitUntil(() -> app.shown(EditText.class).isEmpty() && app.findText("Carl's phone") != null);
        assertEquals("Carl's phone", permissionOf("carl.beispiel@example.org").get("frontendAlias").getAsString());

        longPress("Carl's phone");
        app.tap(AppStart.id("menuItem_toolbar_list_delete_item"));
        app.tapText(app.activity.getString(R.string.mobilekey_primary_user_details_revoke_permission_dialog_button_ok_text));
        // Both the row and the revoking progress text must be gone. Without waiting for the
        // progress text, the backend state could still be read before it reads Ended.
        app.waitUntil(() -> app.findText("Carl's phone") == null
                && app.findText(app.activity.getString(R.string.mobilekey_primary_user_details_revoking_permission)) == null);
        assertEquals("Ended", permissionOf("carl.beispiel@example.org").get("state").getAsString());
        app.tap(AppStart.id("imageView_navigation_icon"));
        // Only one of the two seeded keys was revoked and no key was granted in this test, so the
        // card falls from 2 to 1 of 5.
        app.waitUntil(() -> app.findText(app.activity.getString(R.string.mobilekey_primary_user_card_permissions_info_text, 1, 5)) != null);
    }

    /** Presses the list row that shows the text until it takes the long press. */
    private void longPress(String text) throws Exception {
        // The screen refreshes its list on entry (the toolbar says so meanwhile), which rebuilds the rows.
        String refreshing = app.activity.getString(R.string.general_navbar_subtitle_refreshing_data);
        app.waitUntil(() -> app.findText(text) != null && app.findText(refreshing) == null);
        View row = app.findText(text);
        // The text view itself takes no long press, so the loop climbs to the nearest ancestor
        // that does.
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        // Runs the work the long press posted, so the toolbar's edit and delete items exist before
        // the next tap.
        AppStart.idle();
    }
}
