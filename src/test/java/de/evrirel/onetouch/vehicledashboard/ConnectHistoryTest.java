package de.evrirel.onetouch.vehicledashboard;

import static org.junit.Assert.assertNotNull;

import de.evrirel.onetouch.AppStart;
import de.evrirel.onetouch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The connect history of the e-tron: its card on the dashboard opens the list of the remote lock and
 * unlock actions the vehicle backend reports, a done one and a failed one with its reason.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConnectHistoryTest {

    @Test
    public void remoteOperationsDoneAreListed() throws Exception {
        AppStart app = AppStart.loggedIn();
        try {
            app.tapText(app.activity.getString(R.string.history_title));
            AppStart.waitUntil(() -> app.findText(app.activity.getString(R.string.history_rlu_lock_successful)) != null);
            assertNotNull(app.dump(), app.findText(app.activity.getString(R.string.history_rlu_title_unlock)));
            assertNotNull(app.findText(app.activity.getString(R.string.history_rlu_error_vehicle_ignition_on)));
        } finally {
            app.close();
        }
    }
}
