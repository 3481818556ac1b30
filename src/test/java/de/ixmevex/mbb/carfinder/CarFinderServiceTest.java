/*
 * Checks that CarFinderService refreshes the parked position from the backend and starts a request
 * for the current position, which becomes a tracked pending action. A refresh stores its result in
 * a car finder report that replaces the previous one, so an empty response clears the location.
 * The test also checks the negotiated media type, the refusal of a second request while one is
 * pending, and the refusal of a request when the vehicle lacks the current position code.
 */
package de.ixmevex.mbb.carfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import de.ixmevex.mbb.MBBTestBackend;
import de.ixmevex.mbb.MBBTestBackend.Outcome;
import de.ixmevex.mbb.exceptions.MBBInsufficientPermissionsException;
import de.ixmevex.mbb.exceptions.MBBPendingActionAlreadyRunningException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarFinderServiceTest {

    /**
     * The last character of VEHICLE is dropped so that the resource paths below can begin with
     * their own "/".
     */
    private static final String CF = "/bs/cf/v1" + MBBTestBackend.VEHICLE.substring(0, MBBTestBackend.VEHICLE.length() - 1);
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
    public void storedPositionIsReadAndACurrentPositionRequestBecomesThePendingAction() throws Exception {
        // FIND_CAR and G_CPOS are both granted here; the final check drops G_CPOS.
        CarFinderService service = new CarFinderService(backend.vehicle("carfinder_v1", "FIND_CAR", "G_CPOS"));
        // The response declares a versioned vendor media type; the service has to request the same
        // type.
        backend.respond("GET", CF + "/position", 200, "{\"storedPositionResponse\":{\"parkingTimeUTC\":\"2018-06-01T10:00:00Z\","
                + "\"position\":{\"carCoordinate\":{\"latitude\":48137154,\"longitude\":11575400},\"heading\":{\"direction\":90}}}}",
                "Content-Type", "application/vnd.vwg.mbb.CarFinderService_v2_0_1+json");
        Outcome<Void> refresh = new Outcome<>();
        service.performRefresh(MBBTestBackend.DIRECT, refresh);
        refresh.await();
        CarFinderLocation location = service.getCarFinderReport().getLocation();
        assertEquals(48.137154, location.getCoordinate().latitude(), 1e-9);
        // heading.direction 90 is exposed as an Integer 90.
        assertEquals(Integer.valueOf(90), location.getHeading());
        // The Accept header has to match the vendor media type exactly.
        assertEquals("application/vnd.vwg.mbb.CarFinderService_v2_0_1+json", backend.last("GET", CF + "/position").header("Accept"));

        // no stored position
        backend.respond("GET", CF + "/position", 204, "");
        Outcome<Void> empty = new Outcome<>();
        service.performRefresh(MBBTestBackend.DIRECT, empty);
        empty.await();
        assertNull(service.getCarFinderReport().getLocation());

        // A 202 with a requestId starts the current position request asynchronously.
        backend.respond("GET", CF + "/currentPosition", 202, "{\"currentPositionResponse\":{\"requestId\":\"cp-1\"}}",
                "Content-Type", "application/vnd.vwg.mbb.CarFinderService_v2_0_1+json");
        Outcome<Void> current = new Outcome<>();
        service.requestCurrentPosition(MBBTestBackend.DIRECT, current);
        current.await();
        assertEquals("cp-1", service.getPendingAction().getId());
        // A new pending action begins with the status "request_in_progress".
        assertEquals("request_in_progress", service.getPendingAction().getActionStatus().getStatus());
        Outcome<Void> again = new Outcome<>();
        // A second request is refused while cp-1 is pending.
        service.requestCurrentPosition(MBBTestBackend.DIRECT, again);
        assertTrue(again.awaitError() instanceof MBBPendingActionAlreadyRunningException);

        Outcome<Void> denied = new Outcome<>();
        // A new service on a vehicle without G_CPOS is refused with
        // MBBInsufficientPermissionsException.
        new CarFinderService(backend.vehicle("carfinder_v1", "FIND_CAR")).requestCurrentPosition(MBBTestBackend.DIRECT, denied);
        assertTrue(denied.awaitError() instanceof MBBInsufficientPermissionsException);
    }
}
