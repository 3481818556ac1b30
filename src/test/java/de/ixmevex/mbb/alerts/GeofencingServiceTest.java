/*
 * Checks that GeofencingService reads geofence zones from the backend's acknowledged list and
 * posts new zones with the zone type and shape fields. The test first reads a list holding a
 * single rectangle zone, then sends a single ellipse zone and inspects the JSON body the backend
 * received. Both steps go through one MBBTestBackend, which serves canned responses by method and
 * path and records each request it gets.
 */
package de.ixmevex.mbb.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import de.ixmevex.mbb.MBBTestBackend;
import de.ixmevex.mbb.MBBTestBackend.Outcome;
import de.ixmevex.mbb.common.Coordinate;
import de.ixmevex.measurement.DistanceMeasurement;
import de.ixmevex.measurement.DistanceUnit;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeofencingServiceTest {

    /**
     * VEHICLE is inserted between the service prefix and the resource name with no separator added
     * here, so the slashes around the vehicle segment come from VEHICLE itself.
     */
    private static final String LIST = "/bs/geofencing/v1" + MBBTestBackend.VEHICLE + "geofencingDefinitionList";
    private MBBTestBackend backend;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh backend, so canned responses and recorded requests from one test
        // never reach another; tearDown stops it afterwards.
        backend = new MBBTestBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void zonesAreReadAsEllipseOrRectangleAndSentWithTheirType() throws Exception {
        // The extra codes act as the vehicle's granted operations; the car finder test shows that
        // a missing code makes a call fail with MBBInsufficientPermissionsException.
        GeofencingService service = new GeofencingService(backend.vehicle("geofence_v1", "G_DLIST", "P_DLIST"));
        // The canned response only matches when the status argument ends up in the query string.
        // The rectangle's latitude and longitude are in millionths of a degree.
        backend.respond("GET", LIST + "?status=ACKNOWLEDGED", 200, "{\"geofencingDefinitionList\":{\"id\":\"g1\",\"type\":\"GEO\",\"status\":\"ACKNOWLEDGED\","
                + "\"lastUpdated\":\"2018-06-01T10:00:00Z\",\"geofencingDefinitions\":{\"geofencingDefinition\":[{\"definitionName\":\"Home\",\"isActive\":true,"
                + "\"area\":{\"zoneType\":\"red\",\"rectangle\":{\"latitude\":48137154,\"longitude\":11575400,\"rotationAngle\":0,\"width\":200,\"height\":100}}}]}}}");
        Outcome<GeofencingDefinitionList> read = new Outcome<>();
        service.getDefinitionList("ACKNOWLEDGED", MBBTestBackend.DIRECT, read);
        Area area = read.await().getDefinitions().get(0).getArea();
        assertEquals("red", area.getZoneType());
        // A zone that arrives with only a rectangle leaves the ellipse null, so callers tell the
        // two shapes apart by checking which one is set.
        assertNull(area.getEllipse());

        backend.respond("POST", LIST, 202, "{\"geofencingDefinitionList\":{\"id\":\"job-3\",\"status\":\"REQUESTED\"}}");
        Outcome<Void> send = new Outcome<>();
        service.sendDefinitions(Collections.singletonList(new GeofencingDefinition("Work", true,
                new Area("green", new Ellipse(new Coordinate(52.52, 13.405), new DistanceMeasurement(300, DistanceUnit.METER))), null)), MBBTestBackend.DIRECT, send);
        // Waiting for the send first ensures the POST has been recorded before last() reads it.
        send.await();
        JSONObject sentArea = new JSONObject(backend.last("POST", LIST).body).getJSONObject("geofencingDefinitionList")
                .getJSONObject("geofencingDefinitions").getJSONArray("geofencingDefinition").getJSONObject(0).getJSONObject("area");
        assertEquals("green", sentArea.getString("zoneType"));
        // The ellipse has a single radius, and it goes out as both firstRadius and secondRadius,
        // 300 metres each.
        assertEquals(300, sentArea.getJSONObject("ellipse").getInt("firstRadius"));
        assertEquals(300, sentArea.getJSONObject("ellipse").getInt("secondRadius"));
        // Coordinates are sent as integer millionths of a degree: 52.52 × 1,000,000 = 52520000.
        assertEquals(52520000, sentArea.getJSONObject("ellipse").getInt("latitude"));
    }
}
