package de.evrirel.onetouch.vehicledashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.evrirel.onetouch.AppStart;
import de.evrirel.onetouch.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The vehicle status report of the A6 on its dashboard (the status the stand-in's car last sent): quick
 * information (range), the vehicle status card (an unlocked car with a window open, fuel level, mileage),
 * the last communication; then the cluster warnings list asks the car for its current data, which shows
 * that the car has a warning; asked again within the minute, the app refuses with its cooldown notice.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VehicleStatusReportTest {

    @Test
    public void statusOfTheChosenVehicleAndItsClusterWarnings() throws Exception {
        AppStart app = AppStart.loggedIn();
        try {
            app.tap(AppStart.id("headlineTextView_toolbar_title"));
            app.tapText("A6 Avant");
            String status = app.activity.getString(R.string.vsr_vehicle_status_messages_title);
            AppStart.waitUntil(() -> app.findText(status) != null && app.findText("398 mi") != null);
            assertNotNull(app.dump(), app.findText("May 6, 2019"));

            app.tapText(status);
            assertNotNull(app.dump(), app.findText(app.activity.getString(R.string.vsr_status_message_car_unlocked)));
            assertNotNull(app.findText(app.activity.getString(R.string.vsr_status_message_windows_open)));
            assertNotNull(app.findText("62 %"));
            assertNotNull(app.findText("21,878 mi"));

            app.tapText(app.activity.getString(R.string.vsr_cluster_warnings_summary_cell_title_label_no_warning));
            int noWarnings = AppStart.id("linearLayout_clusterwarnings_empty_list");
            assertNotNull(app.dump(), app.find(noWarnings));
            app.tap(AppStart.id("imageView_icon_end"));
            AppStart.waitUntil(() -> app.find(noWarnings) == null);
            String request = "POST /fs-car/bs/vsr/v1/Audi/DE/vehicles/WAUZZZ4G5JN000002/requests 202";
            assertTrue(app.backend.received.toString(), app.backend.received.contains(request));

            // Asked again within the minute, the app tells the user when the car may be asked again.
            app.tap(AppStart.id("imageView_icon_end"));
            AppStart.waitUntil(() -> app.find(AppStart.id("button_clusterwarnings_cooldown_alert_dialog_dismiss")) != null);
            assertEquals(1, Collections.frequency(app.backend.received, request));
        } finally {
            app.close();
        }
    }
}
