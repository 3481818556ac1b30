/*
 * Checks that MobileKeyVehicleService looks up a portal user by email address and revokes every
 * mobile key permission on a vehicle. An unknown address gives a null user rather than an error.
 * The revoke flag decides whether a keepown query is added, and one backend error code is turned
 * into MBBNotAllPermissionsRevokedException. The tests use the recorded request paths to check the
 * query string.
 */
package de.ixmevex.mbb.mobilekey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import de.ixmevex.mbb.MBBTestBackend;
import de.ixmevex.mbb.MBBTestBackend.Outcome;
import de.ixmevex.mbb.mobilekey.exceptions.MBBNotAllPermissionsRevokedException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MobileKeyVehicleServiceTest {

    /**
     * The user lookup path is fixed and has no vehicle segment, unlike PERMISSIONS below.
     */
    private static final String USERS = "/bs/mobilekey/v1/Audi/DE/users";
    private static final String PERMISSIONS = "/bs/mobilekey/v1" + MBBTestBackend.VEHICLE + "keysystem/permissions";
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
    public void portalUserIsLookedUpByEmailAndPermissionsRevokedKeepingTheOwn() throws Exception {
        MobileKeyVehicleService service = new MobileKeyVehicleService(backend.vehicle("mobilekey_sales_v1", "D_PERMISSION"));
        // The email goes in the query with "@" percent-encoded as %40, so the canned path must use
        // the encoded form.
        backend.respond("GET", USERS + "?email=anna%40example.com", 200, "{\"portalUserId\":\"p-1\",\"email\":\"anna@example.com\"}");
        Outcome<PortalUserId> user = new Outcome<>();
        service.getPortalUserId("anna@example.com", MBBTestBackend.DIRECT, user);
        // The returned PortalUserId only exposes its value through serialize(), which gives back
        // the portalUserId field.
        assertEquals("p-1", user.await().serialize().getString("portalUserId"));

        // unknown address: no user rather than an error
        backend.respond("GET", USERS, 404, "");
        Outcome<PortalUserId> unknown = new Outcome<>();
        service.getPortalUserId("nobody@example.com", MBBTestBackend.DIRECT, unknown);
        // await returns null, not an exception, for the unknown address.
        assertNull(unknown.await());

        backend.respond("DELETE", PERMISSIONS, 204, "");
        Outcome<Void> revoke = new Outcome<>();
        // Passing true asks the backend to keep the caller's own permission.
        service.revokeAllPermissions(true, MBBTestBackend.DIRECT, revoke);
        revoke.await();
        // The flag becomes the query suffix "?keepown"; the path is the assertion message so that
        // a failure shows what was sent.
        assertTrue(backend.last("DELETE", PERMISSIONS).path, backend.last("DELETE", PERMISSIONS).path.endsWith("?keepown"));

        // This 400 carries an error code that the service maps to its own exception instead of a
        // generic failure.
        backend.respond("DELETE", PERMISSIONS, 400, "{\"error\":{\"errorCode\":\"mobilekey.bs.notallremovedforvin\"}}");
        Outcome<Void> partly = new Outcome<>();
        service.revokeAllPermissions(false, MBBTestBackend.DIRECT, partly);
        assertTrue(partly.awaitError() instanceof MBBNotAllPermissionsRevokedException);
        // With false, the path is sent bare, with no query at all.
        assertEquals(PERMISSIONS, backend.last("DELETE", PERMISSIONS).path);
    }
}
