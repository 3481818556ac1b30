package de.evrirel.onetouch.remoteauxiliaryheating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.ixmevex.mbb.MBBTestBackend;
import de.ixmevex.mbb.remoteheating.RemoteHeatingService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Auxiliary heating now: the chosen duration goes to the vehicle backend (on loopback).
 */
@RunWith(RobolectricTestRunner.class)
public class RAHQuickstartTest {

    private static final String ACTION = "/bs/rs/v1" + MBBTestBackend.VEHICLE + "action";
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
    public void heatingStartsForTheChosenDuration() throws Exception {
        RemoteHeatingService service = new RemoteHeatingService(backend.vehicle("rheating_v1", "P_QSACT"));
        Vehicle vehicle = new Vehicle(de.ixmevex.audiconnector.Vehicle.deserialize(
                new JSONObject().put("csid", "c1").put("vin", MBBTestBackend.VIN), BackendManager.getInstance().getAudiConnector()),
                backend.connector, null);
        backend.respond("POST", ACTION, 202, "{\"performActionResponse\":{\"requestId\":\"r-1\"}}");
        RAHQuickstartViewModel quickstart = new RAHViewModel(vehicle, service).getQuickstartViewModel();
        assertTrue(quickstart.isQuickstartPossible().get());

        quickstart.getClimatisationDurationInMinutes().set(30);
        quickstart.sendQuickstart();
        for (int i = 0; i < 100 && quickstart.isLoading().get(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertNotNull(backend.received.toString(), backend.last("POST", ACTION));
        JSONObject sent = new JSONObject(backend.last("POST", ACTION).body).getJSONObject("performAction").getJSONObject("quickstart");
        assertTrue(sent.getBoolean("active"));
        assertEquals(30, sent.getInt("climatisationDuration"));
    }
}
