package de.evrirel.onetouch.mobilekey;

import android.view.ViewGroup;

import de.evrirel.onetouch.AppStart;
import de.evrirel.onetouch.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Another account on the same phone, in the same process: the primary user, having looked at her given
 * keys, logs out in the profile tab, and the authorized user who logs in next gets her key list and sees
 * her card.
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
    public void accountLoggedInAfterTheOtherLoggedOutSeesItsOwnKey() throws Exception {
        // This logs in as the seeded primary user.
        app = AppStart.loggedIn();
        app.tapText(app.activity.getString(R.string.mobilekey_primary_user_card_show_permissions_button_text));
        // Opening the given keys loads the first account's key list before the logout.
        app.waitUntil(() -> app.findText("Carl") != null);

        // Back on the card, the user logs out in the profile tab and confirms.
        app.tap(AppStart.id("imageView_navigation_icon"));
        app.waitUntil(() -> app.find(AppStart.id("custom_tabbar_tab_container")) != null);
        // Child 2 of the tab container is the profile tab.
        app.tap(((ViewGroup) app.find(AppStart.id("custom_tabbar_tab_container"))).getChildAt(2));
        app.tapText(app.activity.getString(R.string.settings_logout_button_title));
        app.tap(AppStart.id("button_alert_dialog_positive"));
        app.waitUntil(() -> app.find(AppStart.id("button_onboarding_login")) != null);

        app.logIn("anna.beispiel@example.org", "Secret-456", true);
        // The authorized-user button appears only if the key list was fetched for the new account,
        // not kept from the previous one.
        app.waitUntil(() -> app.findText(app.activity.getString(R.string.mobilekey_authorized_user_card_show_permissions_button_text)) != null);
    }
}
