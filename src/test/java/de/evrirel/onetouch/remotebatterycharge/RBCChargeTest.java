package de.evrirel.onetouch.remotebatterycharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.ixmevex.mbb.MBBTestBackend;
import de.ixmevex.mbb.remotebatterycharge.RemoteBatteryChargeService;
import de.ixmevex.mbb.remotedeparturetime.RemoteDepartureTimeService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Charge now: the start of charging goes to the vehicle backend (on loopback).
 */
@RunWith(RobolectricTestRunner.class)
public class RBCChargeTest {

    private static final String ACTIONS = "/bs/batterycharge/v1" + MBBTestBackend.VEHICLE + "charger/actions";
    private MBBTestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new MBBTestBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void chargingStartsNow() throws Exception {
        RemoteBatteryChargeService service = new RemoteBatteryChargeService(backend.vehicle("rbatterycharge_v1", "P_START_NOSET"));
        Vehicle vehicle = new Vehicle(de.ixmevex.audiconnector.Vehicle.deserialize(
                new JSONObject().put("csid", "c1").put("vin", MBBTestBackend.VIN), BackendManager.getInstance().getAudiConnector()),
                backend.connector, null);
        backend.respond("POST", ACTIONS, 202, "{\"action\":{\"actionId\":\"a-1\",\"actionState\":\"queued\"}}");
        RBCChargeViewModel charge = new RBCViewModel(vehicle, service,
                new RemoteDepartureTimeService(service.getVehicle())).getChargeViewModel();

        charge.sendStartImmediatelyCharge();
        for (int i = 0; i < 100 && charge.isLoading().get(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertNotNull(backend.received.toString(), backend.last("POST", ACTIONS));
        assertEquals("start", new JSONObject(backend.last("POST", ACTIONS).body).getJSONObject("action").getString("type"));
    }
}
