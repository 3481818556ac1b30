package de.evrirel.onetouch.vehiclestatusreport;

import static org.junit.Assert.assertEquals;

import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.ixmevex.mbb.MBBTestBackend;
import de.ixmevex.mbb.status.VehicleStatusReportService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Vehicle status: the stored status report (from the vehicle backend on loopback) tells whether the
 * car is locked, and the badge counts what is not locked or closed.
 */
@RunWith(RobolectricTestRunner.class)
public class VSRBodyStatusTest {

    private static final String STATUS = "/bs/vsr/v1" + MBBTestBackend.VEHICLE + "status";
    private MBBTestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new MBBTestBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static String field(String id, String value) {
        return "{\"id\":\"" + id + "\",\"value\":\"" + value + "\"}";
    }

    /** Four closed doors and a closed trunk; lock states 2 = locked, 3 = unlocked; open states 2 = open, 3 = closed. */
    private VSRBodyStatusViewModel statusOf(String driverDoorLock, String hoodOpen) throws Exception {
        backend.respond("GET", STATUS, 200, "{\"StoredVehicleDataResponse\":{\"vehicleData\":{\"data\":[{\"id\":\"0x030104FFFF\",\"field\":["
                + String.join(",", field("0x0301040001", driverDoorLock), field("0x0301040002", "3"), field("0x0301040007", "2"), field("0x0301040008", "3"),
                field("0x0301040004", "2"), field("0x0301040005", "3"), field("0x030104000A", "2"), field("0x030104000B", "3"),
                field("0x030104000D", "2"), field("0x030104000E", "3"), field("0x0301040011", hoodOpen)) + "]}]}}}");
        VehicleStatusReportService service = new VehicleStatusReportService(backend.vehicle("statusreport_v1", "G_SVDATA"));
        service.refresh();
        for (int i = 0; i < 100 && service.getStoredReport() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        Vehicle vehicle = new Vehicle(de.ixmevex.audiconnector.Vehicle.deserialize(
                new JSONObject().put("csid", "c1").put("vin", MBBTestBackend.VIN), BackendManager.getInstance().getAudiConnector()),
                backend.connector, null);
        VSRBodyStatusViewModel viewModel = new VSRBodyStatusViewModel(vehicle, service);
        viewModel.didRefresh();
        return viewModel;
    }

    @Test
    public void lockedStateAndBadgeFollowTheReport() throws Exception {
        VSRBodyStatusViewModel locked = statusOf("2", "3");
        assertEquals(VSRBodyStatusViewModel.LockedState.LOCKED, locked.getCarLockedState().get());
        assertEquals(0, locked.getInformationCounterBadgeViewModel().getInformationCount().get());

        VSRBodyStatusViewModel unlocked = statusOf("3", "3");
        assertEquals(VSRBodyStatusViewModel.LockedState.UNLOCKED, unlocked.getCarLockedState().get());
        assertEquals(1, unlocked.getInformationCounterBadgeViewModel().getInformationCount().get());

        // All doors locked, but the hood stands open.
        VSRBodyStatusViewModel hoodOpen = statusOf("2", "2");
        assertEquals(VSRBodyStatusViewModel.LockedState.LOCKED_NOT_COMPLETE, hoodOpen.getCarLockedState().get());
        assertEquals(2, hoodOpen.getInformationCounterBadgeViewModel().getInformationCount().get());
    }
}
