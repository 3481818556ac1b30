package de.evrirel.onetouch.clusterwarnings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.navigation.LocationProvider;
import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.evrirel.onetouch.vehicle.VehicleViewModel;
import de.evrirel.onetouch.vehiclestatusreport.PickupVehicleReportViewModel;
import de.ixmevex.mbb.MBBTestBackend;
import de.ixmevex.mbb.exceptions.MBBBatteryProtectionActiveException;
import de.ixmevex.utility.util.Timestamp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Cluster warnings: asking the car for its current data (vehicle backend on loopback) shows the warnings
 * the instrument cluster reported; a second request within the cooldown minute is refused without a call,
 * unless the first one failed.
 */
@RunWith(RobolectricTestRunner.class)
public class ClusterWarningsTest {

    private static final String VSR = "/bs/vsr/v1" + MBBTestBackend.VEHICLE;
    private MBBTestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new MBBTestBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private int count(String method, String path) {
        int n = 0;
        for (MBBTestBackend.Received r : backend.received) {
            n += r.method.equals(method) && r.path.split("\\?")[0].equals(path) ? 1 : 0;
        }
        return n;
    }

    /** The cluster warnings of a vehicle's status report screen, created as the vehicle's screen creates it. */
    private PickupVehicleReportViewModel screen() throws Exception {
        backend.vehicle("statusreport_v1", "G_SVDATA", "G_CVDATAID", "G_RQSTAT");
        Vehicle vehicle = new Vehicle(de.ixmevex.audiconnector.Vehicle.deserialize(
                new JSONObject().put("csid", "c1").put("vin", MBBTestBackend.VIN), BackendManager.getInstance().getAudiConnector()),
                backend.connector, null);
        MBBTestBackend.Outcome<Boolean> loaded = new MBBTestBackend.Outcome<>();
        vehicle.getMbbVehicle().reloadOperationList(MBBTestBackend.DIRECT, loaded);
        loaded.await();
        Application app = RuntimeEnvironment.getApplication();
        return new VehicleViewModel(vehicle, LoginManager.getInstance().createUserAccount(),
                new NavigationContext(app, new LocationProvider(app))).getVsrViewModel().getPickupVehicleReportViewModel();
    }

    @Test
    public void requestedReportShowsTheClusterWarningsAndCooldownRefusesAnother() throws Exception {
        PickupVehicleReportViewModel warnings = screen();
        backend.respond("POST", VSR + "requests", 202, "{\"CurrentVehicleDataResponse\":{\"requestId\":\"r1\"}}");
        backend.respond("GET", VSR + "requests/r1/jobstatus", 200, "{\"requestStatusResponse\":{\"status\":\"request_successful\"}}");
        // One warning with text and icon, one without text (not shown).
        backend.respond("GET", VSR + "requests/r1/status", 200, "{\"CurrentVehicleDataByRequestResponse\":{\"vehicleData\":{\"data\":["
                + "{\"id\":\"0x0202FFFFFF\",\"field\":[{\"id\":\"w1\",\"textId\":\"oil_level_low\",\"picId\":\"icon124_red\",\"tsCarSentUtc\":\"2018-06-01T10:00:00Z\"},"
                + "{\"id\":\"w2\",\"picId\":\"icon124_red\",\"tsCarSentUtc\":\"2018-06-01T10:00:00Z\"}]}]}}}");
        backend.respond("GET", VSR + "status", 200, "{\"StoredVehicleDataResponse\":{\"vehicleData\":{\"data\":[]}}}");

        warnings.sendPickupVehicleData(false);
        assertTrue(warnings.isCooldownActive());
        // Within the cooldown minute the next request is refused at once.
        warnings.sendPickupVehicleData(false);
        assertTrue(String.valueOf(warnings.getRequestError().get()), warnings.getRequestError().get() instanceof MBBBatteryProtectionActiveException);

        // The backend answers the status poll only after 5 s.
        for (int i = 0; i < 300 && !warnings.getHasWarnings().get(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(backend.received.toString(), 1, count("POST", VSR + "requests"));
        assertTrue(backend.received.toString(), warnings.getHasWarnings().get());
        assertEquals(1, warnings.getWarningViewModels().size());
        ClusterWarningViewModel shown = warnings.getWarningViewModels().get(0);
        assertEquals(Timestamp.fromUtcString("2018-06-01T10:00:00Z"), shown.getTimestamp());
        assertEquals(de.evrirel.onetouch.R.drawable.icon_clusterwarnings_icon124, shown.getIcon());
        assertNotNull(warnings.getLastRefreshTimestamp().get());
    }

    @Test
    public void failedRequestLiftsTheCooldown() throws Exception {
        PickupVehicleReportViewModel warnings = screen();
        backend.respond("POST", VSR + "requests", 500, "{\"error\":{\"errorCode\":\"gw.error.internal\",\"description\":\"-\"}}");

        warnings.sendPickupVehicleData(false);
        for (int i = 0; i < 200 && warnings.isLoading().get(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertNotNull(warnings.getRequestError().get());
        assertFalse(String.valueOf(warnings.getRequestError().get()), warnings.getRequestError().get() instanceof MBBBatteryProtectionActiveException);
        // The user may try again at once.
        assertFalse(warnings.isCooldownActive());
    }
}
