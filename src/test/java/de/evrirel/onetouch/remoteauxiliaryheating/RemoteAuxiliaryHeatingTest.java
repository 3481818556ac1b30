package de.evrirel.onetouch.remoteauxiliaryheating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Switch;

import com.aigestudio.wheelpicker.WheelPicker;

import de.evrirel.onetouch.AppStart;
import de.evrirel.onetouch.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Auxiliary heating of the A6 (chosen in the vehicle picker) from the vehicle tab, from the start:
 * a quick start for the duration turned on the wheel, with the secure PIN, heats the car for that
 * long; a departure timer switched on and sent with the heater mode comes back switched on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemoteAuxiliaryHeatingTest {

    private AppStart app;

    @After
    public void tearDown() throws Exception {
        if (app != null) {
            app.close();
        }
    }

    @Test
    public void quickStartForADurationAndTimers() throws Exception {
        app = AppStart.loggedIn();
        // Tapping the toolbar title opens the vehicle picker.
        app.tap(AppStart.id("headlineTextView_toolbar_title"));
        app.tapText("A6 Avant");
        openHeating(R.string.rah_remote_launcher_cell_title);

        WheelPicker durations = (WheelPicker) app.find(AppStart.id("rah_quickstart_wheelpicker"));
        // The wheel's data holds numbers, so indexOf(30) looks up the boxed value. If it is
        // absent, the result is -1 and turnWheel's final assertion fails.
        turnWheel(durations, durations.getData().indexOf(30));
        assertNotNull(app.findText("30"));
        app.tapText(string(R.string.rah_quickstart_button_title));
        // The disclaimer is accepted only if it shows, so the test runs either way.
        if (app.findText(string(R.string.rah_disclaimer_accept_button_title)) != null) {
            app.tapText(string(R.string.rah_disclaimer_accept_button_title));
        }
        // The PIN is typed into the hidden field that the PIN screen reads.
        app.type(AppStart.id("editText_spin_enter_pin_dummy"), "1234");
        waitForTheResultOnTheCard();
        // While heating runs, the card has the active title.
        openHeating(R.string.rah_remote_launcher_cell_title_active);
        AppStart.waitUntil(() -> app.findText(string(R.string.rah_quickstop_button_title)) != null);

        app.tapText(string(R.string.rah_timers_segment_title));
        app.tap(AppStart.id("linearLayout_rah_timer_button_heat"));
        // The first switch is the first timer, which starts off.
        Switch firstTimer = app.shown(Switch.class).get(0);
        assertFalse(firstTimer.isChecked());
        app.tap(firstTimer);
        app.tapText(string(R.string.rah_send_timers_button_title));
        waitForTheResultOnTheCard();
        openHeating(R.string.rah_remote_launcher_cell_title_active);
        app.tapText(string(R.string.rah_timers_segment_title));
        AppStart.waitUntil(() -> app.shown(Switch.class).get(0).isChecked());
    }

    /** Taps the heating card (with its title) on the dashboard once it shows. */
    private void openHeating(int title) throws Exception {
        app.tapText(string(title));
        AppStart.waitUntil(() -> app.findText(string(R.string.rah_quickstart_segment_title)) != null);
    }

    /** Turns the wheel with a drag until the item at the position is in its middle. */
    private static void turnWheel(WheelPicker wheel, int position) throws Exception {
        // Treats the inner height as five items. At 500 px high with no padding an item is 100 px,
        // so going from item 1 to item 4 drags 300 px up.
        float itemHeight = (wheel.getHeight() - wheel.getPaddingTop() - wheel.getPaddingBottom()) / 5f;
        float distance = (position - wheel.getCurrentItemPosition()) * itemHeight;
        long time = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        // A single drag from the centre: down, one move, and up, 100 ms apart.
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, x, y - distance, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, x, y - distance, 0));
        // Lets the wheel settle before its position is checked.
        AppStart.idle();
        assertEquals(position, wheel.getCurrentItemPosition());
    }

    /** Waits until the dashboard is back and the card tells the action is done. */
    private void waitForTheResultOnTheCard() throws Exception {
        // The segment title disappears once the screen has closed back to the dashboard.
        AppStart.waitUntil(() -> app.findText(string(R.string.rah_quickstart_segment_title)) == null);
        String done = string(R.string.general_remote_launcher_cell_action_completed_successfully_subtitle);
        AppStart.waitUntil(() -> app.findText(done) != null);
    }

    private String string(int id) {
        return app.activity.getString(id);
    }
}
