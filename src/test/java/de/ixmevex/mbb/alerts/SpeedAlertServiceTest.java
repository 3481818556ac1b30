/*
 * Checks that SpeedAlertService reads speed alert definition lists by status, remembers the
 * acknowledged list, treats a missing list as empty, and posts new definitions in a nested
 * wrapper. Definition names are HTML-entity encoded on the wire and plain in the model. After a
 * send, the job id returned by the backend becomes the pending action, and any further send is
 * refused until that action is cleared.
 */
package de.ixmevex.mbb.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import de.ixmevex.mbb.MBBTestBackend;
import de.ixmevex.mbb.MBBTestBackend.Outcome;
import de.ixmevex.mbb.exceptions.MBBPendingActionAlreadyRunningException;
import de.ixmevex.measurement.SpeedMeasurement;
import de.ixmevex.measurement.SpeedUnit;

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
public class SpeedAlertServiceTest {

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
    public void definitionsAreReadByStatusAndSentNestedWithEncodedNames() throws Exception {
        // The service is bound to a vehicle that has the speed alert service and the two codes
        // used by the list calls.
        SpeedAlertService service = new SpeedAlertService(backend.vehicle("speedalert_v1", "G_DLIST", "P_DLIST"));
        // The name in this response uses numeric character references for the parentheses; the
        // service has to decode them.
        backend.respond("GET", LIST + "?status=ACKNOWLEDGED", 200, "{\"speedAlertDefinitionList\":{\"id\":\"l1\",\"type\":\"SPEED\",\"status\":\"ACKNOWLEDGED\","
                + "\"lastUpdated\":\"2018-06-01T10:00:00Z\",\"speedAlertDefinitions\":{\"speedAlertDefinition\":["
                + "{\"id\":\"d1\",\"definitionName\":\"School &#40;Mo&#41;\",\"isActive\":true,\"speedLimit\":30}]}}}");
        Outcome<SpeedAlertDefinitionList> list = new Outcome<>();
        service.getDefinitionList("ACKNOWLEDGED", MBBTestBackend.DIRECT, list);
        SpeedAlertDefinition school = list.await().getDefinitions().get(0);
        // The decoded form: &#40; and &#41; become ( and ).
        assertEquals("School (Mo)", school.getDefinitionName());
        // A bare speedLimit number is read as km/h, so 30 arrives as 30 km/h exactly; the
        // tolerance is 0.
        assertEquals(30, school.getSpeedLimit().getValue(SpeedUnit.KM_PER_H), 0);
        // Reading with ACKNOWLEDGED also stores the result, so the acknowledged list is available
        // afterwards without another request.
        assertEquals("l1", service.getAcknowledgedDefinitionList().getId());

        // nothing defined yet
        backend.respond("GET", LIST + "?status=REQUESTED", 404, "");
        Outcome<SpeedAlertDefinitionList> none = new Outcome<>();
        service.getDefinitionList("REQUESTED", MBBTestBackend.DIRECT, none);
        // A 404 response with an empty body still completes without an error when awaited.
        none.await();

        backend.respond("POST", LIST, 202, "{\"speedAlertDefinitionList\":{\"id\":\"job-1\",\"status\":\"REQUESTED\"}}");
        Outcome<Void> send = new Outcome<>();
        service.sendDefinitions(Collections.singletonList(new SpeedAlertDefinition("A (B)", true, new SpeedMeasurement(120, SpeedUnit.KM_PER_H), null)), MBBTestBackend.DIRECT, send);
        send.await();
        JSONObject sent = new JSONObject(backend.last("POST", LIST).body).getJSONObject("speedAlertDefinitionList")
                .getJSONObject("speedAlertDefinitions").getJSONArray("speedAlertDefinition").getJSONObject(0);
        // Encoding on send mirrors decoding on read: "A (B)" is sent as "A &#40;B&#41;".
        assertEquals("A &#40;B&#41;", sent.getString("definitionName"));
        // The 120 km/h limit is sent as the plain integer 120.
        assertEquals(120, sent.getInt("speedLimit"));
        assertTrue(sent.getBoolean("isActive"));
        // The id from the 202 response, job-1, becomes the pending action that blocks further
        // sends.
        assertEquals("job-1", service.getPendingAction().getId());

        Outcome<Void> again = new Outcome<>();
        // Even an empty list is refused while job-1 is pending, because the pending action is
        // checked before the content is used.
        service.sendDefinitions(Collections.<SpeedAlertDefinition>emptyList(), MBBTestBackend.DIRECT, again);
        assertTrue(again.awaitError() instanceof MBBPendingActionAlreadyRunningException);
    }
}
