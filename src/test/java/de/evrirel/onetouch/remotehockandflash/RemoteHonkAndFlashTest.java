/*
 * Drives honk and flash through the logged-in app while moving the simulated device between two
 * positions. The not-near-car banner must appear at the first position and disappear at the second
 * before the flash action is sent. Location permissions are granted before login so the app has
 * them from its start.
 */
package de.evrirel.onetouch.remotehockandflash;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import de.evrirel.onetouch.AppStart;
import de.evrirel.onetouch.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Honk and flash of the e-tron from the vehicle tab, from the start: far from the parked car the
 * screen tells the user so; near it, the signal is sent and the card shows it done.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemoteHonkAndFlashTest {

    private AppStart app;

    /**
     * app stays null when loggedIn() throws, so close runs only for a started app.
     */
    @After
    public void tearDown() throws Exception {
        if (app != null) {
            app.close();
        }
    }

    @Test
    public void signalNearTheCar() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        app = AppStart.loggedIn();
        // The banner wait below shows this position counts as far from the car.
        AppStart.moveDeviceTo(48.1374, 11.5755);
        app.tapText(string(R.string.rhf_remote_launcher_cell_title));
        // The disclaimer is accepted only when shown, so the test passes whether or not it
        // appears.
        if (app.findText(string(R.string.rhf_disclaimer_accept_button_title)) != null) {
            app.tapText(string(R.string.rhf_disclaimer_accept_button_title));
        }
        AppStart.waitUntil(() -> app.findText(string(R.string.rhf_user_not_near_car_banner_title)) != null);

        AppStart.moveDeviceTo(48.7712, 11.4250);
        // The flash button is tapped only after the banner is gone, so the signal is sent near the
        // car.
        AppStart.waitUntil(() -> app.findText(string(R.string.rhf_user_not_near_car_banner_title)) == null);
        app.tap(AppStart.id("button_rhf_subscreen_flash_action"));
        app.tapText(string(R.string.rhf_send_signal_button_title));
        AppStart.waitUntil(() -> app.findText(string(R.string.rhf_remote_launcher_status_label_success)) != null);
    }

    /**
     * Resolves resources through the running activity, so it needs app to be set.
     */
    private String string(int id) {
        return app.activity.getString(id);
    }
}
