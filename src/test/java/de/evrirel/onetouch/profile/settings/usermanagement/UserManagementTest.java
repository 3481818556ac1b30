package de.evrirel.onetouch.profile.settings.usermanagement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import de.evrirel.onetouch.AppStart;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.profile.ProfileTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The user management: the users of the vehicle and the secure PIN are managed on the portal, which
 * the app opens (an outside address) for the market, its language and the chosen vehicle.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserManagementTest {

    /**
     * The vin parameter selects the vehicle. Both portal tabs are this address plus a fragment, so
     * it must equal the address the app builds, character for character.
     */
    private static final String PORTAL = "https://my.portal.example/content/de/myaudi/de/home_user/user-control-center.html?vin=WAUZZZGE1KB000001";

    /**
     * Returns the address of the next started activity, which must be a view intent. If nothing
     * was started, reading its action throws a NullPointerException.
     */
    private static String opened() {
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        return browser.getData().toString();
    }

    @Test
    public void usersAndSecurePinOpenThePortalForTheChosenVehicle() throws Exception {
        AppStart app = AppStart.loggedIn();
        try {
            ProfileTab.open(app);
            ProfileTab.tapRow(app, R.string.settings_profile_settings_user_management_title);
            // Drains the activities started before this point, so opened() sees only the intent of
            // the row tap.
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // (the permission requests of the screens before)
            }

            ProfileTab.tapRow(app, R.string.usermanagement_user_management_management_title);
            assertEquals(PORTAL + "#tab/usercontrol", opened());
            ProfileTab.tapRow(app, R.string.usermanagement_user_management_spin_title);
            assertEquals(PORTAL + "#tab/spin-change", opened());
        } finally {
            app.close();
        }
    }
}
