package de.evrirel.onetouch.speedalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.ixmevex.mbb.MBBTestBackend;
import de.ixmevex.mbb.alerts.SpeedAlertService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Speed alerts: a profile added on the overview is sent to the vehicle backend (on loopback).
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedAlertTest {

    private static final String LIST = "/bs/speedalert/v1" + MBBTestBackend.VEHICLE + "speedAlertDefinitionList";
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
    public void addedProfileIsSent() throws Exception {
        SpeedAlertService service = new SpeedAlertService(backend.vehicle("speedalert_v1", "G_DLIST", "P_DLIST"));
        Vehicle vehicle = new Vehicle(de.ixmevex.audiconnector.Vehicle.deserialize(
                new JSONObject().put("csid", "c1").put("vin", MBBTestBackend.VIN), BackendManager.getInstance().getAudiConnector()),
                backend.connector, null);
        backend.respond("POST", LIST, 202, "{\"speedAlertDefinitionList\":{\"id\":\"job-1\",\"status\":\"REQUESTED\"}}");
        SpeedAlertViewModel speedAlerts = new SpeedAlertViewModel(vehicle, service);

        SpeedAlertDefinitionViewModel profile = new SpeedAlertDefinitionViewModel("Teen");
        profile.setSpeed(80);
        speedAlerts.getItems().add(profile);
        assertTrue(speedAlerts.anySpeedAlertDefinitionWasChanged());
        speedAlerts.sendDefinitions();
        for (int i = 0; i < 100 && backend.last("POST", LIST) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertNotNull(backend.received.toString(), backend.last("POST", LIST));
        JSONArray sent = new JSONObject(backend.last("POST", LIST).body).getJSONObject("speedAlertDefinitionList")
                .getJSONObject("speedAlertDefinitions").getJSONArray("speedAlertDefinition");
        assertEquals(sent.toString(), 1, sent.length());
        assertEquals("Teen", sent.getJSONObject(0).getString("definitionName"));
        assertTrue(sent.getJSONObject(0).getBoolean("isActive"));
    }
}
