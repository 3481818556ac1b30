package de.evrirel.onetouch.theftalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonArray;

import de.evrirel.onetouch.AppStart;
import de.evrirel.onetouch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The theft alarm from the vehicle tab: its card and detail show the newest alarm of the vehicle's history
 * (vehicle backend), and resetting the alarm deletes the history, after which no alarm is shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TheftAlarmTest {

    @Test
    public void newestAlarmIsShownAndReset() throws Exception {
        AppStart app = AppStart.loggedIn();
        try {
            String noAlarm = app.activity.getString(R.string.dwa_alert_state_no_alert);
            AppStart.waitUntil(() -> app.findText("Theft alarm type exterior") != null);
            app.tapText(app.activity.getString(R.string.dwa_overview_title));
            app.tapText("Theft alarm overview theft alarm");
            AppStart.waitUntil(() -> app.findText("Theft alarm type exterior") != null);

            app.tapText(app.activity.getString(R.string.dwa_alert_detail_reset_alert_button_title));
            AppStart.waitUntil(() -> app.findText(noAlarm) != null);
            assertEquals(0, app.backend.vehicle("WAUZZZGE1KB000001").getAsJsonObject("theftAlarm").getAsJsonArray("history").size());

            app.back();
            app.back();
            AppStart.waitUntil(() -> app.findText(noAlarm) != null);
        } finally {
            app.close();
        }
    }

    /**
     * A vehicle with the vehicle tracking system: the overview lists its contract, under the title of the contract
     * screen that the row opens.
     */
    @Test
    public void overviewNamesTheTrackingContract() throws Exception {
        AppStart app = AppStart.firstStart();
        try {
            JsonArray tracking = new JsonArray();
            tracking.add("G_VTSSTATUS");
            tracking.add("G_VTSSPECIALMODES");
            synchronized (app.backend.state()) {
                app.backend.vehicle("WAUZZZGE1KB000001").getAsJsonObject("operations").add("vts_v1", tracking);
            }
            app.chooseMarket("Deutschland", "Deutsch");
            app.finishIntroduction();
            app.logIn(AppStart.EMAIL, AppStart.PASSWORD, true);
            app.tapText(app.activity.getString(R.string.dwa_overview_title));
            AppStart.waitUntil(() -> app.findText("Theft alarm overview theft alarm") != null);
            assertNotNull(app.dump(), app.findText(app.activity.getString(R.string.dwa_vehicle_tracking_system_contract_data_title)));
        } finally {
            app.close();
        }
    }
}
