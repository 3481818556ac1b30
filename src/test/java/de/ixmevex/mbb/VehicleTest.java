/*
 * Tests vehicle and authentication logic against an MBBTestBackend that records requests and
 * serves canned answers by method and path. One test checks that an interrupted token check leaves
 * the authentication semaphore with a single permit. The other walks an operation list through
 * three steps: ETag revalidation, a deactivation that triggers a reload, and a full answer that
 * lacks an ETag.
 */
package de.ixmevex.mbb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import de.ixmevex.mbb.MBBTestBackend.Outcome;
import de.ixmevex.mbb.exceptions.MBBAuthException;
import de.ixmevex.mbb.exceptions.MBBMissingETagException;
import de.ixmevex.mbb.remoteheating.RemoteHeatingService;

import java.lang.reflect.Field;
import java.util.concurrent.Semaphore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VehicleTest {

    /**
     * The operation list path for the test vehicle, used both to stub answers and to look up
     * recorded requests.
     */
    private static final String OPERATIONS = "/rolesrights/operationlist/v2" + MBBTestBackend.VEHICLE + "operations";
    private static final String DEACTIVATED = "/subscriptionmanagement/servicestatus/v2/vehicles/" + MBBTestBackend.VIN
            + "/services/rheating_v1/disabledReasons/deactivated";
    private MBBTestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new MBBTestBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Starts the reload and returns the pending outcome, leaving the caller to choose await or
     * awaitError.
     */
    private Outcome<Boolean> reload(Vehicle vehicle) {
        Outcome<Boolean> outcome = new Outcome<>();
        vehicle.reloadOperationList(MBBTestBackend.DIRECT, outcome);
        return outcome;
    }

    @Test
    public void anInterruptedTokenCheckFailsWithoutAddingAPermit() throws Exception {
        AuthenticationManager manager = backend.connector.getAuthenticationManager();
        Outcome<AuthenticationToken> outcome = new Outcome<>();
        // Sets the interrupt flag on the test thread before the check, so the check starts with
        // the thread already interrupted.
        Thread.currentThread().interrupt();
        manager.checkAuthentication("sc2:fal", null, MBBTestBackend.DIRECT, outcome);
        assertTrue(outcome.awaitError() instanceof MBBAuthException);
        Field semaphore = AuthenticationManager.class.getDeclaredField("authSemaphore");
        semaphore.setAccessible(true);
        // Reads the private semaphore by reflection; after the failure it must still hold exactly
        // one permit.
        assertEquals(1, ((Semaphore) semaphore.get(manager)).availablePermits());
    }

    @Test
    public void operationListIsRevalidatedByETagAndDeactivationReloadsIt() throws Exception {
        Vehicle vehicle = backend.vehicle("rheating_v1", "P_QSACT");
        assertTrue(vehicle.isPermissionGrantedForOperation("rheating_v1", "P_QSACT"));
        assertFalse(vehicle.isPermissionGrantedForOperation("rheating_v1", "P_QSTOPACT"));

        // unchanged: 304 to the stored ETag keeps the list
        backend.respond("GET", OPERATIONS, 304, "");
        // A 304 makes the reload report no change, and the request carried the stored ETag, with
        // its quotes, in If-None-Match.
        assertFalse(reload(vehicle).await());
        assertEquals("\"1\"", backend.last("GET", OPERATIONS).header("If-None-Match"));
        assertTrue(vehicle.isServiceEnabled("rheating_v1"));

        // deactivating sets the reason at the backend, then the list is reloaded and shows it
        RemoteHeatingService heating = new RemoteHeatingService(vehicle);
        assertTrue(heating.isDeactivationAllowed());
        backend.respond("PUT", DEACTIVATED, 200, "{}");
        backend.respond("GET", OPERATIONS, 200, "{\"operationList\":{\"userId\":\"u1\",\"role\":\"PRIMARY_USER\",\"securityLevel\":\"HG_2b\",\"serviceInfo\":["
                + "{\"serviceId\":\"rheating_v1\",\"serviceStatus\":{\"status\":\"Disabled\",\"reason\":[\"deactivated\"]},\"licenseRequired\":false,"
                + "\"rolesAndRightsRequired\":true}]}}", "ETag", "\"2\"");
        Outcome<Void> deactivate = new Outcome<>();
        heating.deactivate(MBBTestBackend.DIRECT, deactivate);
        // Waits for the deactivation; the assertions below show it covers both the PUT and the
        // reload that marks the service disabled.
        deactivate.await();
        assertEquals("PUT", backend.last("PUT", DEACTIVATED).method);
        assertFalse(vehicle.isServiceEnabled("rheating_v1"));
        assertTrue(heating.isActivationAllowed());

        // a full answer without ETag could never be revalidated
        backend.respond("GET", OPERATIONS, 200, "{\"operationList\":{\"userId\":\"u1\",\"role\":\"PRIMARY_USER\",\"securityLevel\":\"HG_2b\"}}");
        // A full list without an ETag is refused with MBBMissingETagException.
        assertTrue(reload(vehicle).awaitError() instanceof MBBMissingETagException);
    }
}
