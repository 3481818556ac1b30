package de.evrirel.onetouch.theftalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.ixmevex.mbb.MBBTestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Theft alarm: the last alarm the vehicle backend (on loopback) reports is shown, and resetting it
 * deletes the history and clears it.
 */
@RunWith(RobolectricTestRunner.class)
public class DWATest {

    private static final String HISTORY = "/bs/dwap/v1" + MBBTestBackend.VEHICLE + "history";
    private MBBTestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new MBBTestBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The alarm view model as the vehicle's screen builds it, on the vehicle's own service and operation list. */
    private DWAViewModel alarmScreen() throws Exception {
        backend.vehicle("dwap", "G_NHIST", "D_NHIST");
        Vehicle vehicle = new Vehicle(de.ixmevex.audiconnector.Vehicle.deserialize(
                new JSONObject().put("csid", "c1").put("vin", MBBTestBackend.VIN), BackendManager.getInstance().getAudiConnector()),
                backend.connector, null);
        MBBTestBackend.Outcome<Boolean> loaded = new MBBTestBackend.Outcome<>();
        vehicle.getMbbVehicle().reloadOperationList(MBBTestBackend.DIRECT, loaded);
        loaded.await();
        DWAViewModel viewModel = new DWAViewModel(vehicle, vehicle.getMbbVehicle().getTheftAlarmService());
        viewModel.updateRolesAndRights();
        return viewModel;
    }

    @Test
    public void lastAlarmIsShownAndReset() throws Exception {
        backend.respond("GET", HISTORY + "/last", 200, "{\"dwaPushHistoryEntry\":{\"id\":\"h1\",\"dwaAlarmReasonClustered\":\"DOORS\","
                + "\"vehicleUtcTimestamp\":\"2018-06-01T10:00:00Z\",\"fnsAcknowledged\":false}}");
        final DWAViewModel viewModel = alarmScreen();

        viewModel.refresh(null);
        waitFor(() -> viewModel.getLatestAlert().get() != null);
        assertNotNull(backend.received.toString(), viewModel.getLatestAlert().get());

        backend.respond("DELETE", HISTORY, 204, "");
        backend.respond("GET", HISTORY + "/last", 404, "");
        viewModel.resetAlert();
        waitFor(() -> !viewModel.getIsResettingAlert().get());
        assertFalse(viewModel.getIsResettingAlert().get());
        assertNull(viewModel.getLatestAlert().get());
        assertEquals("GET", backend.received.get(backend.received.size() - 1).method);
    }

    @Test
    public void failedResetShowsTheError() throws Exception {
        backend.respond("DELETE", HISTORY, 403, "{\"error\":{\"errorCode\":\"dwap.auth.forbidden\"}}");
        final DWAViewModel viewModel = alarmScreen();

        viewModel.resetAlert();
        waitFor(() -> !viewModel.getIsResettingAlert().get());

        assertFalse(viewModel.getIsResettingAlert().get());
        assertNotNull(viewModel.getResetAlertError().get());
    }
}
