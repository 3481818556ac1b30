package de.evrirel.onetouch.vehicledashboard;

import static org.junit.Assert.assertNotNull;

import de.evrirel.onetouch.AppStart;
import de.evrirel.onetouch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

/**
 * The connect history of the e-tron: its card on the dashboard opens the list of the remote lock and
 * unlock actions the vehicle backend reports, a done one and a failed one with its reason. Once the list
 * was closed, an unlock done later shows in it after the dashboard's pull to refresh.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConnectHistoryTest {

    @Test
    public void remoteOperationsDoneAreListed() throws Exception {
        AppStart app = AppStart.loggedIn();
        try {
            app.tapText(app.activity.getString(R.string.history_title));
            // Waiting for the done lock tells the test that the list has loaded; the unlock and
            // its failure reason are in the same list.
            AppStart.waitUntil(() -> app.findText(app.activity.getString(R.string.history_rlu_lock_successful)) != null);
            // The dump of the screen is the failure message.
            assertNotNull(app.dump(), app.findText(app.activity.getString(R.string.history_rlu_title_unlock)));
            assertNotNull(app.findText(app.activity.getString(R.string.history_rlu_error_vehicle_ignition_on)));

            // The list closed, the car is unlocked with the secure PIN; pulled down, the dashboard fetches
            // the history again, and the list opened again shows the unlock.
            app.back();
            app.tap(AppStart.id("button_vehicle_status_report_unlock"));
            app.type(AppStart.id("editText_spin_enter_pin_dummy"), "1234");
            AppStart.waitUntil(() -> app.findText(app.activity.getString(R.string.rlu_status_label_success_unlock)) != null);
            // The exact log entry of the history request answered with 200.
            String fetched = "GET /fs-car/bs/rlu/v1/Audi/DE/vehicles/WAUZZZGE1KB000001/actions 200";
            // Counting the entries before the pull separates a new fetch from earlier ones.
            int before = Collections.frequency(app.backend.received, fetched);
            app.pullDashboardDown();
            // Waits for a new fetch, not for text, because the list could still show its earlier
            // content.
            AppStart.waitUntil(() -> Collections.frequency(app.backend.received, fetched) > before);
            app.tapText(app.activity.getString(R.string.history_title));
            AppStart.waitUntil(() -> app.findText(app.activity.getString(R.string.history_rlu_unlock_successful)) != null);
        } finally {
            app.close();
        }
    }
}
