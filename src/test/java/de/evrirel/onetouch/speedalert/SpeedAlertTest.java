package de.evrirel.onetouch.speedalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import de.evrirel.onetouch.AppStart;
import de.evrirel.onetouch.R;
import de.ixmevex.mbb.alerts.DateInterval;
import de.ixmevex.mbb.alerts.SpeedAlertDefinition;
import de.ixmevex.measurement.SpeedMeasurement;
import de.ixmevex.utility.util.Timestamp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Speed alerts from the vehicle tab: the card counts the e-tron's active profiles (vehicle backend), its
 * violations are listed and one is deleted, a new profile is defined, one more active profile than the
 * vehicle allows is refused, a profile is switched off, and the synchronised profiles reach the backend.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpeedAlertTest {

    @Test
    public void violationsListedAndProfilesDefinedSwitchedAndSent() throws Exception {
        AppStart app = AppStart.loggedIn();
        try {
            JsonObject alerts = app.backend.vehicle("WAUZZZGE1KB000001").getAsJsonObject("alerts").getAsJsonObject("speedalert");
            String title = app.activity.getString(R.string.alerts_cell_title_speedalert);
            // The test waits for the active count and for the unread badge of 2, since both load
            // from the backend.
            AppStart.waitUntil(() -> app.findText("1 of 2 profile active") != null && "2".equals(unread(app, title)));
            app.tapText(title);

            // The violations of the seeded profile "Schule"; one deleted in edit mode.
            app.tapText(app.activity.getString(R.string.alerts_violations_title));
            String started = app.activity.getString(R.string.alerts_violation_start_exceeding);
            AppStart.waitUntil(() -> app.findText(started) != null);
            assertNotNull(app.findText(app.activity.getString(R.string.alerts_violation_end_exceeding)));
            app.tap(AppStart.id("menuItem_toolbar_list_edit_mode"));
            // The test taps the first child of the row that holds the start text.
            app.tap(((ViewGroup) app.findText(started).getParent()).getChildAt(0));
            app.tap(AppStart.id("menuItem_toolbar_list_delete_item"));
            // Done, the app goes back to the vehicle tab; the violations seen count as read.
            AppStart.waitUntil(() -> alerts.getAsJsonArray("violations").size() == 1 && app.findText(title) != null);
            assertNull(unread(app, title));
            app.tapText(title);

            // A new profile at the middle of the speed range (3 to 90 mph in the host's locale).
            app.tapText(app.activity.getString(R.string.alerts_add_button_title_speedalert));
            AppStart.waitUntil(() -> app.findText("Speed alert 2") != null);
            // Half of 3 to 90 mph gives 3 + 0.5 × 87 = 46.5, which shows as 46.
            slide(app.shown(SeekBar.class).get(0), 0.5f);
            assertNotNull(app.findText("46"));
            app.tap(AppStart.id("menuItem_toolbar_list_edit_mode_accept"));
            AppStart.waitUntil(() -> app.findText("Speed alert 2") != null && app.findText("Schule") != null);

            // A third profile cannot be active too: the vehicle allows two at a time.
            app.tapText(app.activity.getString(R.string.alerts_add_button_title_speedalert));
            AppStart.waitUntil(() -> app.findText("Speed alert 3") != null);
            app.tap(app.shown(Switch.class).get(1));
            // The error message is formatted with the limit, 2.
            AppStart.waitUntil(() -> app.findText(app.activity.getString(R.string.alerts_send_error_max_active_profile_limit, 2)) != null);
            // The refused switch stays off.
            assertFalse(app.shown(Switch.class).get(1).isChecked());
            app.tap(AppStart.id("action_mode_close_button"));

            // "Schule" switched off, then all sent.
            app.tapText("Schule");
            app.tap(app.shown(Switch.class).get(1));
            app.back();
            app.tapText(app.activity.getString(R.string.alerts_sync_button_title));
            AppStart.waitUntil(() -> app.findText(title) != null && app.findText("1 of 2 profile active") != null);
            JsonArray sent = alerts.getAsJsonArray("definitions");
            assertEquals(sent.toString(), 2, sent.size());
            assertEquals("Schule", sent.get(0).getAsJsonObject().get("definitionName").getAsString());
            assertFalse(sent.get(0).getAsJsonObject().get("isActive").getAsBoolean());
            assertEquals("Speed alert 2", sent.get(1).getAsJsonObject().get("definitionName").getAsString());
            assertTrue(sent.get(1).getAsJsonObject().get("isActive").getAsBoolean());
            // 46 mph
            assertEquals(74, sent.get(1).getAsJsonObject().get("speedLimit").getAsInt());
        } finally {
            app.close();
        }
    }

    /** The count of unread violations on the card, or null when none shows. */
    private static String unread(AppStart app, String title) {
        ViewGroup card = (ViewGroup) app.findText(title).getParent();
        for (int i = 0; i < card.getChildCount(); i++) {
            View view = card.getChildAt(i);
            // Only a shown, digits-only child counts as the badge. With none, the card has no
            // unread violations.
            if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().matches("\\d+")) {
                return ((TextView) view).getText().toString();
            }
        }
        return null;
    }

    /** A finger put on the bar at the fraction of its track and lifted. */
    private static void slide(SeekBar bar, float fraction) throws Exception {
        // x lies on the track inside the padding: fraction 0 is the track's left end and 1 its
        // right end.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long time = SystemClock.uptimeMillis();
        // A press and lift at one point, 100 ms apart, make a tap, and the thumb moves to that
        // point.
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        // The app idles so the shown value updates before it is read.
        AppStart.idle();
    }

    @Test
    public void storedProfileCountsAsModifiedOnlyWhenChanged() {
        // The start lies an hour ahead, so it is in the future, and the interval runs for two
        // hours.
        long start = System.currentTimeMillis() + 3600000L;
        SpeedAlertDefinitionViewModel profile = new SpeedAlertDefinitionViewModel(new SpeedAlertDefinition("School", true,
                new SpeedMeasurement(30, 0), new DateInterval(Timestamp.from(start), Timestamp.from(start + 7200000L))));
        assertEquals(ScheduleType.simple, profile.getScheduleType().get());
        assertFalse(profile.isModified());
        // A simple schedule lasts at least half an hour.
        assertEquals(start + 30 * 60 * 1000L, profile.getMinimumEndDateForSchedule().getTime());

        // Curfew shows a limit of 0 and keeps the stored limit for when it is switched off again.
        profile.setCurfewActivated(true);
        assertTrue(profile.isModified());
        assertEquals("0", profile.getSpeedLimit().getValue());
        // Switching curfew off restores the stored limit, so the profile no longer counts as
        // changed.
        profile.setCurfewActivated(false);
        assertFalse(profile.isModified());

        profile.setActive(false);
        assertTrue(profile.isModified());
        // A new profile counts as modified from the start.
        assertTrue(new SpeedAlertDefinitionViewModel("New").isModified());
    }
}
