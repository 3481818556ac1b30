package de.evrirel.onetouch.remotepretripclimatisation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;

import de.evrirel.onetouch.AppStart;
import de.evrirel.onetouch.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Pre-trip climatisation of the e-tron from the vehicle tab, from the start: a quick start with
 * the heater source chosen and the target temperature slid below its range (the app's "lowest"
 * text) climatises the car until stopped; both settings then come back from the car. A
 * climatisation timer switched on and sent comes back switched on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemotePretripClimatisationTest {

    private AppStart app;

    @After
    public void tearDown() throws Exception {
        if (app != null) {
            app.close();
        }
    }

    @Test
    public void quickStartWithSettingsAndTimers() throws Exception {
        app = AppStart.loggedIn();
        openClimatisation();
        app.tapText(string(R.string.rpc_quickstart_heater_source_chooser_label_text));
        app.tapText(string(R.string.rpc_heater_source_auxiliary));
        AppStart.waitUntil(() -> app.findText(string(R.string.rpc_heater_source_auxiliary)) != null);
        View temperature = app.find(AppStart.id("minMaxValueSeekBar_rpc_settings_target_temperature"));
        // Dragging from the middle to x = 0 pushes the target below its range, which the bar shows
        // as the lowest text.
        slide(temperature, temperature.getWidth() / 2f, 0);
        String lowest = string(R.string.rpc_settings_lowest_target_temperature_text);
        assertNotNull(app.findText(lowest));

        // Each action sends and returns to the dashboard, so the screen is opened again before the
        // next one.
        app.tapText(string(R.string.rpc_quickstart_button_title));
        waitForTheResultOnTheCard();
        openClimatisation();
        app.tapText(string(R.string.rpc_quickstop_button_title));
        waitForTheResultOnTheCard();
        openClimatisation();
        // Read after the stop, so both settings are the ones that came back from the car.
        AppStart.waitUntil(() -> app.findText(lowest) != null);
        assertNotNull(app.findText(string(R.string.rpc_heater_source_auxiliary)));

        app.tapText(string(R.string.rpc_timers_segment_title));
        Switch firstTimer = app.shown(Switch.class).get(0);
        // The timer starts off, so the checked state at the end can only come from the sent timer.
        assertFalse(firstTimer.isChecked());
        app.tap(firstTimer);
        app.tapText(string(R.string.rpc_send_timers_button_title));
        waitForTheResultOnTheCard();
        openClimatisation();
        app.tapText(string(R.string.rpc_timers_segment_title));
        AppStart.waitUntil(() -> app.shown(Switch.class).get(0).isChecked());
    }

    /** Taps the climatisation card on the dashboard once the card shows. */
    private void openClimatisation() throws Exception {
        app.tapText(string(R.string.rpc_remote_launcher_cell_title));
        AppStart.waitUntil(() -> app.findText(string(R.string.rpc_quickstart_segment_title)) != null);
    }

    /** Slides a finger over the view from one x to another. */
    private static void slide(View view, float fromX, float toX) throws Exception {
        long time = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        // Down, move and up at 0, 100 and 200 ms after time make one complete drag on the view.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, toX, y, 0));
        // Lets the work posted by the touch handling run before the caller reads the view.
        AppStart.idle();
    }

    /** Waits until the dashboard is back and the card tells the action is done. */
    private void waitForTheResultOnTheCard() throws Exception {
        // The segment title leaves when the screen closes back to the dashboard; only then is the
        // card's result looked for.
        AppStart.waitUntil(() -> app.findText(string(R.string.rpc_quickstart_segment_title)) == null);
        String done = string(R.string.rbc_launcher_cell_subtitle_action_succeed);
        AppStart.waitUntil(() -> app.findText(done) != null);
    }

    private String string(int id) {
        return app.activity.getString(id);
    }
}
