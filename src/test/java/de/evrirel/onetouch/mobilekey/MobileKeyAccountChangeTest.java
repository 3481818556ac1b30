package de.evrirel.onetouch.mobilekey;

import de.evrirel.onetouch.AppStart;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.login.LoginManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Another account on the same phone, in the same process: the primary user is logged out while her
 * given keys are shown (as when the app switches to the account of a verification link), and the
 * authorized user who logs in next gets her key list and sees her card.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MobileKeyAccountChangeTest {

    private AppStart app;

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    @Test
    public void accountLoggedInAfterALogoutOnTheGivenKeysSeesItsOwnKey() throws Exception {
        app = AppStart.loggedIn();
        app.tapText(app.activity.getString(R.string.mobilekey_primary_user_card_show_permissions_button_text));
        app.waitUntil(() -> app.findText("Carl") != null);

        final boolean[] loggedOut = new boolean[1];
        LoginManager.getInstance().logout(() -> loggedOut[0] = true);
        app.waitUntil(() -> loggedOut[0]);

        app.logIn("anna.beispiel@example.org", "Secret-456", true);
        app.waitUntil(() -> app.findText(app.activity.getString(R.string.mobilekey_authorized_user_card_show_permissions_button_text)) != null);
    }
}
