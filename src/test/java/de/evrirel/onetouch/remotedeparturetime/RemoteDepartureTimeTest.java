package de.evrirel.onetouch.remotedeparturetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;

import de.evrirel.onetouch.AppStart;
import de.evrirel.onetouch.R;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Departure timers of the e-tron from the vehicle tab, from the start: on the battery charge
 * screen's timers, the first timer (cyclic, 5:30 on working days) gets a new departure time on the
 * wheels, other weekdays and other charge options (preferred charging time on, electric
 * climatisation off); sent to the car, it comes back so. Deselecting the last weekday is refused:
 * the day stays selected.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemoteDepartureTimeTest {

    private AppStart app;

    @After
    public void tearDown() throws Exception {
        if (app != null) {
            app.close();
        }
    }

    @Test
    public void cyclicTimerSetAndSent() throws Exception {
        app = AppStart.loggedIn();
        openTimers();
        // The first timer starts switched off.
        assertFalse(app.shown(Switch.class).get(0).isChecked());
        app.tapText(string(R.string.rbc_timer_title_cyclic));
        waitForTheSettings();
        assertEquals("5:30 AM", departureTime());

        app.tapText(string(R.string.rbc_timer_detail_departure_time));
        // The wheel is turned to the label as shown, with a leading zero.
        app.turnWheel((WheelPicker) app.find(AppStart.id("wheelPicker_hour_picker")), "07");
        app.turnWheel((WheelPicker) app.find(AppStart.id("wheelPicker_minute_picker")), "45");
        // Shown in 12-hour form.
        assertEquals("7:45 AM", departureTime());

        app.tapText(string(R.string.rbc_timer_detail_repeat));
        // Deselects four working days, leaving Friday as the only selected day.
        for (int day : new int[] {R.string.general_week_days_monday, R.string.general_week_days_tuesday, R.string.general_week_days_wednesday, R.string.general_week_days_thursday}) {
            app.tapText(string(day));
            assertFalse(selected(day));
        }
        app.tapText(string(R.string.general_week_days_friday));
        // The tap on the last selected day is refused.
        assertTrue("the last day stays selected", selected(R.string.general_week_days_friday));
        // Every day selects all seven days. Dropping Sunday leaves Monday to Saturday, listed
        // comma-separated.
        app.tapText(string(R.string.general_every_day));
        assertTrue(selected(R.string.general_week_days_sunday));
        app.tapText(string(R.string.general_week_days_sunday));
        app.back();
        String days = "Monday, Tuesday, Wednesday, Thursday, Friday, Saturday";
        AppStart.waitUntil(() -> app.findText(days) != null);

        // preferred charging time (night rate), electric climatisation
        List<Switch> options = app.shown(Switch.class);
        // Switch 0 is the preferred charging time (off) and switch 1 is electric climatisation
        // (on). Both are toggled.
        assertFalse(options.get(0).isChecked());
        assertTrue(options.get(1).isChecked());
        app.tap(options.get(0));
        app.tap(options.get(1));
        app.back();
        app.tapText(string(R.string.rbc_send_timers_button_title));
        AppStart.waitUntil(() -> app.findText(string(R.string.rbc_charge_segment_title)) == null);
        String done = string(R.string.general_remote_launcher_cell_action_completed_successfully_subtitle);
        AppStart.waitUntil(() -> app.findText(done) != null);

        openTimers();
        assertTrue(app.shown(Switch.class).get(0).isChecked());
        app.tapText(string(R.string.rbc_timer_settings));
        waitForTheSettings();
        assertEquals("7:45 AM", departureTime());
        // The last timer request must be a fresh GET answered with 200. This proves the settings
        // shown were read from the car after sending.
        List<String> timerRequests = app.backend.received.stream().filter(request -> request.contains("/departuretimer/"))
                .collect(Collectors.toList());
        assertTrue("the timers were read from the car again: " + timerRequests,
                timerRequests.get(timerRequests.size() - 1).matches("GET .*/timer/timersandprofiles 200"));
        assertNotNull(app.findText(days));
        options = app.shown(Switch.class);
        assertTrue(options.get(0).isChecked());
        assertFalse(options.get(1).isChecked());
    }

    /** Taps the battery charge card on the dashboard and the timers segment. */
    private void openTimers() throws Exception {
        app.tapText(string(R.string.rbc_remote_launcher_cell_title));
        AppStart.waitUntil(() -> app.findText(string(R.string.rbc_charge_segment_title)) != null);
        app.tapText(string(R.string.rbc_timer_segment_title));
    }

    private void waitForTheSettings() throws Exception {
        AppStart.waitUntil(() -> app.findText(string(R.string.rbc_timer_detail_departure_time)) != null);
    }

    /** The departure time the settings show (the time format's narrow space read as a space). */
    private String departureTime() {
        // Some time formats put U+202F between the time and AM. It is replaced so the comparison
        // uses a plain space.
        return ((TextView) app.find(AppStart.id("textView_description"))).getText().toString().replace('\u202f', ' ');
    }

    /** Whether the weekday's row shows its tick. */
    private boolean selected(int day) {
        View row = app.findText(string(day));
        // Climbs from the label to the clickable row. A label with no clickable ancestor fails at
        // the view root.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        View tick = row.findViewById(AppStart.id("linearLayout_list_item_selection_item_selection"));
        // A tick that is hidden, or laid out with zero width, counts as not selected.
        return tick != null && tick.getVisibility() == View.VISIBLE && tick.getWidth() > 0;
    }

    private String string(int id) {
        return app.activity.getString(id);
    }
}
