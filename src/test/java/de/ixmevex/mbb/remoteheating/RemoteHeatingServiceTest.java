/*
 * Tests the remote heating quick start, which needs a secure PIN. The flow takes three backend
 * steps: a PUT to the challenge path returns a first security token and a challenge, a POST to the
 * complete path sends a hash of the PIN with that token and challenge and gets a second token, and
 * the action POST carries the second token in a header. A missing PIN fails before this flow, and
 * the backend's invalid-PIN code maps to its own exception.
 */
package de.ixmevex.mbb.remoteheating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import de.ixmevex.mbb.MBBTestBackend;
import de.ixmevex.mbb.MBBTestBackend.Outcome;
import de.ixmevex.mbb.MBBTestBackend.Received;
import de.ixmevex.mbb.exceptions.MBBInvalidSecurePinEnteredException;
import de.ixmevex.mbb.exceptions.MBBSecurePinRequiredException;
import de.ixmevex.measurement.TimeMeasurement;
import de.ixmevex.measurement.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteHeatingServiceTest {

    private static final String ACTION = "/bs/rs/v1" + MBBTestBackend.VEHICLE + "action";
    /**
     * Challenge path for the P_QSACT operation of rheating_v1, the operation granted to the
     * vehicles below.
     */
    private static final String CHALLENGE = "/rolesrights/authorization/v1" + MBBTestBackend.VEHICLE + "services/rheating_v1/operations/P_QSACT/request";
    private static final String COMPLETE = "/rolesrights/authorization/v1/Audi/DE/complete";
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
     * Starts a 30-minute quick start with the given PIN and returns the outcome unawaited, so each
     * check picks await or awaitError.
     */
    private Outcome<Void> quickStart(RemoteHeatingService service, String pin) {
        Outcome<Void> outcome = new Outcome<>();
        service.quickStart(pin, new TimeMeasurement(30, TimeUnit.MINUTE), MBBTestBackend.DIRECT, outcome);
        return outcome;
    }

    @Test
    public void quickStartTradesThePinForASecurityTokenAndPostsTheDuration() throws Exception {
        // The ":SPIN" suffix marks the granted operation as PIN-protected; a null PIN is then
        // refused with MBBSecurePinRequiredException.
        RemoteHeatingService service = new RemoteHeatingService(backend.vehicle("rheating_v1", "P_QSACT:SPIN"));
        assertTrue(quickStart(service, null).awaitError() instanceof MBBSecurePinRequiredException);

        backend.respond("PUT", CHALLENGE, 200, "{\"smartphoneSecurityPinAuthenticationInfo\":{\"securityToken\":\"st-1\","
                + "\"securityPinTransmission\":{\"challenge\":\"C1\",\"userChallenge\":\"U1\"}}}");
        backend.respond("POST", COMPLETE, 200, "{\"securityToken\":\"st-2\"}");
        backend.respond("POST", ACTION, 202, "{\"performActionResponse\":{\"requestId\":\"r-7\"}}");
        // All three steps are stubbed, so this one quick start runs the whole challenge, complete
        // and action sequence.
        quickStart(service, "1234").await();

        JSONObject auth = new JSONObject(backend.last("POST", COMPLETE).body).getJSONObject("smartphoneSecurityPinAuthentication");
        // The complete request sends back the token st-1 and the challenge C1 from the challenge
        // reply.
        assertEquals("st-1", auth.getString("securityToken"));
        assertEquals("C1", auth.getJSONObject("securityPin").getString("challenge"));
        // The PIN is sent only as a 128-character hash, and the next check confirms the plain
        // digits never appear in the body.
        assertEquals(128, auth.getJSONObject("securityPin").getString("securityPinHash").length());
        assertTrue(!auth.toString().contains("1234"));

        Received action = backend.last("POST", ACTION);
        // The action is authorised with st-2 from the complete step, not st-1 from the challenge.
        assertEquals("st-2", action.header("X-SecurityToken"));
        JSONObject quickstart = new JSONObject(action.body).getJSONObject("performAction").getJSONObject("quickstart");
        assertTrue(quickstart.getBoolean("active"));
        // The 30 minutes passed to quickStart appear as the plain number 30.
        assertEquals(30, quickstart.getInt("climatisationDuration"));
        // The requestId from the 202 reply becomes the pending action id.
        assertEquals("r-7", service.getPendingAction().getId());

        // a wrong PIN: the backend's code with the delay it sends
        RemoteHeatingService second = new RemoteHeatingService(backend.vehicle("rheating_v1", "P_QSACT:SPIN"));
        // A 403 from the complete step with the invalid-PIN code is mapped to
        // MBBInvalidSecurePinEnteredException.
        backend.respond("POST", COMPLETE, 403, "{\"error\":{\"errorCode\":\"mbbc.rolesandrights.invalidSecurityPin\",\"details\":{\"delay\":\"5\"}}}");
        assertTrue(quickStart(second, "0000").awaitError() instanceof MBBInvalidSecurePinEnteredException);
    }
}
