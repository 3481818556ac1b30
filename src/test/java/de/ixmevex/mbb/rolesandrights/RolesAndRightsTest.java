/*
 * Checks the secure-PIN calls of the connector by reading each request body back from a scripted
 * backend and parsing it as JSON. setUp queues the answer to the challenge request for every test,
 * with challenge C9. That challenge then appears in the change, validate and restore bodies, so
 * those calls take it from that answer. The tests also show that PINs leave the device only as
 * hashes. They also show that a 403 carrying the locked error code reaches the caller as
 * MBBSecurePinLockedException.
 */
package de.ixmevex.mbb.rolesandrights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import de.ixmevex.mbb.MBBTestBackend;
import de.ixmevex.mbb.MBBTestBackend.Outcome;
import de.ixmevex.mbb.exceptions.MBBSecurePinLockedException;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RolesAndRightsTest {

    private static final String PIN = "/rolesrights/securitypin/v1/Audi/DE/";
    private MBBTestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new MBBTestBackend();
        // C9 is the value the later assertions look for in the request bodies; U9 is not checked
        // anywhere here.
        backend.respond("PUT", PIN + "challenged", 200, "{\"securityPinTransmission\":{\"challenge\":\"C9\",\"userChallenge\":\"U9\"}}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void securePinIsCheckedSetChangedAndValidatedAsHashesOnly() throws Exception {
        // A defined flag of true in the answer must come back as a true result from
        // securePINExists.
        backend.respond("GET", PIN + "checked-if-defined", 200, "{\"securityPinDefined\":true}");
        Outcome<Boolean> exists = new Outcome<>();
        backend.connector.securePINExists(MBBTestBackend.DIRECT, exists);
        assertTrue(exists.await());

        // first PIN: only the new hash; a change also proves the current PIN against the challenge
        backend.respond("POST", PIN + "updated", 200, "{}");
        Outcome<Void> set = new Outcome<>();
        backend.connector.setSecurePIN("1234", MBBTestBackend.DIRECT, set);
        set.await();
        JSONObject first = new JSONObject(backend.last("POST", PIN + "updated").body).getJSONObject("securityPinUpdate");
        // Setting a first PIN sends no current-PIN block, because there is nothing to prove yet.
        assertFalse(first.has("currentSecurityPin"));
        String newHash = first.getJSONObject("newSecurityPin").getString("securityPinHash");
        // Only the length of the hash string is fixed, at 128 characters, not its value.
        assertEquals(128, newHash.length());

        Outcome<Void> update = new Outcome<>();
        backend.connector.updateSecurePIN("1234", "5678", MBBTestBackend.DIRECT, update);
        update.await();
        JSONObject change = new JSONObject(backend.last("POST", PIN + "updated").body).getJSONObject("securityPinUpdate");
        assertEquals("C9", change.getJSONObject("currentSecurityPin").getString("challenge"));
        // The hash for 5678 must differ from the one sent earlier for 1234.
        assertFalse(newHash.equals(change.getJSONObject("newSecurityPin").getString("securityPinHash")));
        // Neither PIN may appear as plain digits anywhere in the serialized change body.
        assertFalse(change.toString().contains("1234") || change.toString().contains("5678"));

        // A 403 answer with the locked error code and a delay of 300 in its details.
        backend.respond("POST", PIN + "validated", 403, "{\"error\":{\"errorCode\":\"mbbc.rolesandrights.securityPinLocked\",\"details\":{\"delay\":\"300\"}}}");
        Outcome<Void> validate = new Outcome<>();
        backend.connector.validateSecurePIN("1234", MBBTestBackend.DIRECT, validate);
        assertTrue(validate.awaitError() instanceof MBBSecurePinLockedException);
        // The body was still sent with the challenge under securityPin, even though the call
        // failed.
        assertEquals("C9", new JSONObject(backend.last("POST", PIN + "validated").body).getJSONObject("securityPin").getString("challenge"));
    }

    @Test
    public void securePinIsRestoredAtTheRestorePath() throws Exception {
        backend.respond("POST", PIN + "restored", 200, "{}");
        Outcome<Void> restore = new Outcome<>();
        backend.connector.restoreSecurePIN("1234", MBBTestBackend.DIRECT, restore);
        restore.await();
        // Restore wraps the challenge under securityPin, the same key that validate uses.
        assertEquals("C9", new JSONObject(backend.last("POST", PIN + "restored").body).getJSONObject("securityPin").getString("challenge"));
    }
}
