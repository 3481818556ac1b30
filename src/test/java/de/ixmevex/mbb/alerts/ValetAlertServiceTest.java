/*
 * Checks that ValetAlertService reads the single valet alert definition, a circle plus a speed
 * limit, and posts a new one wrapped under an area object. Coordinates travel as integer
 * millionths of a degree, radii in metres and speed limits in km/h, and the model converts both
 * ways. A successful set records the backend job as the pending action, and a second set is then
 * refused with MBBPendingActionAlreadyRunningException.
 */
package de.ixmevex.mbb.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import de.ixmevex.mbb.MBBTestBackend;
import de.ixmevex.mbb.MBBTestBackend.Outcome;
import de.ixmevex.mbb.common.Coordinate;
import de.ixmevex.mbb.exceptions.MBBPendingActionAlreadyRunningException;
import de.ixmevex.measurement.DistanceMeasurement;
import de.ixmevex.measurement.DistanceUnit;
import de.ixmevex.measurement.SpeedMeasurement;
import de.ixmevex.measurement.SpeedUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ValetAlertServiceTest {

    /**
     * The resource is a single definition rather than a list, so the test uses get and set instead
     * of list calls.
     */
    private static final String DEFINITION = "/bs/valetalert/v1" + MBBTestBackend.VEHICLE + "valetAlertDefinition";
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
    public void definitionCircleIsReadAndSentUnderAreaInMicroDegreesAndMetres() throws Exception {
        ValetAlertService service = new ValetAlertService(backend.vehicle("valetalert_v1", "G_DEF", "P_DEF"));
        // The circle sits inside an area object; latitude and longitude are in millionths of a
        // degree, the radius in metres, and speedLimit in km/h.
        backend.respond("GET", DEFINITION + "?status=ACKNOWLEDGED", 200, "{\"valetAlertDefinition\":{\"id\":\"v1\",\"status\":\"ACKNOWLEDGED\","
                + "\"lastUpdated\":\"2018-06-01T10:00:00Z\",\"area\":{\"circle\":{\"latitude\":48137154,\"longitude\":11575400,\"radius\":500}},\"speedLimit\":80}}");
        Outcome<ValetAlertDefinition> read = new Outcome<>();
        service.getDefinition("ACKNOWLEDGED", MBBTestBackend.DIRECT, read);
        ValetAlertDefinition definition = read.await();
        // 48137154 / 1,000,000 = 48.137154, compared within 1e-9 so that floating point rounding
        // does not fail the check.
        assertEquals(48.137154, definition.getCircle().getCoordinate().latitude(), 1e-9);
        assertEquals(500, definition.getCircle().getRadius().getValue(DistanceUnit.METER), 0);
        assertEquals(80, definition.getSpeedLimit().getValue(SpeedUnit.KM_PER_H), 0);

        backend.respond("POST", DEFINITION, 202, "{\"valetAlertDefinition\":{\"id\":\"job-2\",\"status\":\"REQUESTED\"}}");
        Outcome<Void> set = new Outcome<>();
        // The model circle takes decimal degrees and a distance; the conversion to wire units
        // happens inside the service.
        service.setDefinition(new ValetAlertDefinition(new Circle(new Coordinate(52.52, 13.405), new DistanceMeasurement(250, DistanceUnit.METER)),
                new SpeedMeasurement(50, SpeedUnit.KM_PER_H)), MBBTestBackend.DIRECT, set);
        set.await();
        JSONObject sent = new JSONObject(backend.last("POST", DEFINITION).body).getJSONObject("valetAlertDefinition");
        JSONObject circle = sent.getJSONObject("area").getJSONObject("circle");
        // 52.52 degrees is sent as 52520000.
        assertEquals(52520000, circle.getInt("latitude"));
        // A radius of 250 metres is sent unchanged as 250.
        assertEquals(250, circle.getInt("radius"));
        assertEquals(50, sent.getInt("speedLimit"));
        // job-2 from the 202 response is now the pending action.
        assertEquals("job-2", service.getPendingAction().getId());

        Outcome<Void> again = new Outcome<>();
        // Re-sending the definition read earlier is refused because job-2 is still pending, not
        // because anything is wrong with its content.
        service.setDefinition(definition, MBBTestBackend.DIRECT, again);
        assertTrue(again.awaitError() instanceof MBBPendingActionAlreadyRunningException);
    }
}
