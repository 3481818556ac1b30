package de.evrirel.onetouch.remotebatterycharge;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import de.evrirel.onetouch.AppStart;
import de.evrirel.onetouch.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Battery charge of the e-tron from the vehicle tab, from the start: the dashboard shows the
 * electric range the car reports; the charge screen shows the state the car reports; "charge now"
 * starts charging, which the screen then shows; a charge timer switched on and sent comes back from
 * the car switched on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemoteBatteryChargeTest {

    private AppStart app;

    @After
    public void tearDown() throws Exception {
        if (app != null) {
            app.close();
        }
    }

    @Test
    public void chargeNowAndChargeTimers() throws Exception {
        app = AppStart.loggedIn();
        // The dashboard shows the e-tron's electric range (310 km in the car's status report).
        AppStart.waitUntil(() -> app.findText("193 mi") != null);
        openBatteryCharge();
        assertNotNull(app.findText("80"));
        assertNotNull(app.findText(string(R.string.rbc_charge_state_ready)));

        app.tapText(string(R.string.rbc_charge_button_title_start_charging));
        waitForTheResultOnTheCard();
        openBatteryCharge();
        AppStart.waitUntil(() -> app.findText(string(R.string.rbc_charge_state_charging_now)) != null);

        app.tapText(string(R.string.rbc_timer_segment_title));
        // The first switch is the first timer, which the car reports as off.
        Switch firstTimer = app.shown(Switch.class).get(0);
        assertFalse(firstTimer.isChecked());
        app.tap(firstTimer);
        app.tapText(string(R.string.rbc_send_timers_button_title));
        waitForTheResultOnTheCard();
        openBatteryCharge();
        app.tapText(string(R.string.rbc_timer_segment_title));
        // The test waits because the timers are read back from the car after sending.
        AppStart.waitUntil(() -> app.shown(Switch.class).get(0).isChecked());
    }

    /** Taps the battery charge card on the dashboard once the card shows. */
    private void openBatteryCharge() throws Exception {
        app.tapText(string(R.string.rbc_remote_launcher_cell_title));
        AppStart.waitUntil(() -> app.findText(string(R.string.rbc_charge_segment_title)) != null);
    }

    /** Waits until the dashboard is back and the card tells the action is done. */
    private void waitForTheResultOnTheCard() throws Exception {
        // The charge segment title disappears once the screen has closed back to the dashboard.
        AppStart.waitUntil(() -> app.findText(string(R.string.rbc_charge_segment_title)) == null);
        String done = string(R.string.general_remote_launcher_cell_action_completed_successfully_subtitle);
        AppStart.waitUntil(() -> app.findText(done) != null);
    }

    /**
     * Valid only after AppStart.loggedIn() has set app.
     */
    private String string(int id) {
        return app.activity.getString(id);
    }
}
