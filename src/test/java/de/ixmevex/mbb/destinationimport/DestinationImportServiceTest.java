/*
 * Checks that DestinationImportService adds a destination, refreshes its report afterwards, and
 * returns the added entry. It also checks the fields the service adds to the POST body, and that
 * deleting a destination the backend no longer has still succeeds. Adding and refreshing use two
 * canned responses, since the add is followed by a GET of the whole list. A vehicle without the
 * destination import service gets MBBInsufficientPermissionsException.
 */
package de.ixmevex.mbb.destinationimport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import de.ixmevex.mbb.MBBTestBackend;
import de.ixmevex.mbb.MBBTestBackend.Outcome;
import de.ixmevex.mbb.common.Coordinate;
import de.ixmevex.mbb.exceptions.MBBInsufficientPermissionsException;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DestinationImportServiceTest {

    /**
     * Adds, refreshes and deletes all target this path; a delete appends "/" and the destination
     * id.
     */
    private static final String DESTINATIONS = "/destinationfeedservice/mydestinations/v1" + MBBTestBackend.VEHICLE + "destinations";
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
    public void addedDestinationIsSentToTheVehicleAndDeletingAGoneOneSucceeds() throws Exception {
        // The vehicle has the service but no codes, and the add and delete calls still go through.
        DestinationImportService service = new DestinationImportService(backend.vehicle("zieleinspeisung_v1"));
        String office = "{\"id\":\"dst-1\",\"destinationName\":\"Office\",\"fetchStatus\":\"NEW\","
                + "\"address\":{\"addressType\":16,\"city\":\"Ingolstadt\"}}";
        // The POST response wraps the destination in a "destination" array, while the GET below
        // uses "destinations" → "destination"; the service has to parse both shapes.
        backend.respond("POST", DESTINATIONS, 200, "{\"destination\":[" + office + "]}");
        // the refresh that follows the add reads the list back from the backend
        backend.respond("GET", DESTINATIONS, 200, "{\"destinations\":{\"destination\":[" + office + "]}}");
        Outcome<Destination> add = new Outcome<>();
        service.addDestination("Office", new Address(Address.AddressType.PRIVATE, "Auto-Union-Str. 1", "85045", "Ingolstadt", null, "Germany", "DE"),
                new Coordinate(48.7787, 11.4236), null, MBBTestBackend.DIRECT, add);
        Destination added = add.await();
        assertEquals("dst-1", added.getId());
        assertEquals("Ingolstadt", added.getAddress().getCity());
        // The returned destination matches the first entry of the report built by the follow-up
        // refresh.
        assertEquals(added, service.getDestinationReport().getDestinations().get(0));

        JSONObject sent = new JSONObject(backend.last("POST", DESTINATIONS).body).getJSONObject("destination");
        assertEquals("Office", sent.getString("destinationName"));
        // sendToVehicle and destinationSource are not caller arguments; the service sets them
        // itself.
        assertTrue(sent.getBoolean("sendToVehicle"));
        assertEquals("MobileApp", sent.getString("destinationSource"));
        // The last Address argument, "DE", is sent as address.stateAbbreviation.
        assertEquals("DE", sent.getJSONObject("address").getString("stateAbbreviation"));
        // Unlike the alert services, this service sends coordinates as decimal degrees, so 48.7787
        // goes out unchanged.
        assertEquals(48.7787, sent.getJSONObject("geoCoordinate").getDouble("latitude"), 1e-9);

        // already gone on the backend: still a success
        backend.respond("DELETE", DESTINATIONS + "/dst-1", 404, "");
        Outcome<Void> delete = new Outcome<>();
        service.deleteDestination(added, MBBTestBackend.DIRECT, delete);
        delete.await();
        // The DELETE was sent to the path with the destination's id, dst-1, appended.
        assertEquals("DELETE", backend.last("DELETE", DESTINATIONS + "/dst-1").method);

        Outcome<Destination> disabled = new Outcome<>();
        // The arguments are null because the missing service is detected first, so they are never
        // used.
        new DestinationImportService(backend.vehicle("other_v1")).addDestination("x", null, null, null, MBBTestBackend.DIRECT, disabled);
        assertTrue(disabled.awaitError() instanceof MBBInsufficientPermissionsException);
    }
}
