package de.evrirel.onetouch.speedalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.ixmevex.mbb.MBBTestBackend;
import de.ixmevex.mbb.alerts.DateInterval;
import de.ixmevex.mbb.alerts.SpeedAlertDefinition;
import de.ixmevex.mbb.alerts.SpeedAlertService;
import de.ixmevex.measurement.SpeedMeasurement;
import de.ixmevex.utility.util.Timestamp;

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
        SpeedAlertDefinitionViewModel curfew = new SpeedAlertDefinitionViewModel("Night");
        curfew.setCurfewActivated(true);
        speedAlerts.getItems().add(curfew);
        assertTrue(speedAlerts.anySpeedAlertDefinitionWasChanged());
        speedAlerts.sendDefinitions();
        for (int i = 0; i < 100 && backend.last("POST", LIST) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertNotNull(backend.received.toString(), backend.last("POST", LIST));
        JSONArray sent = new JSONObject(backend.last("POST", LIST).body).getJSONObject("speedAlertDefinitionList")
                .getJSONObject("speedAlertDefinitions").getJSONArray("speedAlertDefinition");
        assertEquals(sent.toString(), 2, sent.length());
        assertEquals("Teen", sent.getJSONObject(0).getString("definitionName"));
        assertTrue(sent.getJSONObject(0).getBoolean("isActive"));
        assertTrue(sent.toString(), sent.getJSONObject(0).getInt("speedLimit") > 0);
        assertEquals("Night", sent.getJSONObject(1).getString("definitionName"));
        assertEquals(0, sent.getJSONObject(1).getInt("speedLimit"));
    }

    @Test
    public void storedProfileCountsAsModifiedOnlyWhenChanged() {
        long start = System.currentTimeMillis() + 3600000L;
        SpeedAlertDefinitionViewModel profile = new SpeedAlertDefinitionViewModel(new SpeedAlertDefinition("School", true,
                new SpeedMeasurement(30, 0), new DateInterval(Timestamp.from(start), Timestamp.from(start + 7200000L))));
        assertEquals(ScheduleType.simple, profile.getScheduleType().get());
        assertFalse(profile.isModified());
        // A simple schedule lasts at least half an hour.
        assertEquals(start + 30 * 60 * 1000L, profile.getMinimumEndDateForSchedule().getTime());

        // Curfew shows a limit of 0 and keeps the stored limit for when it is switched off again.
        profile.setCurfewActivated(true);
        assertTrue(profile.isModified());
        assertEquals("0", profile.getSpeedLimit().getValue());
        profile.setCurfewActivated(false);
        assertFalse(profile.isModified());

        profile.setActive(false);
        assertTrue(profile.isModified());
        assertTrue(new SpeedAlertDefinitionViewModel("New").isModified());
    }
}
