/*
 * Tests the honk-and-flash service request: the posted body, tracking of the queued action and the
 * mapping of refusals. A FLASH request with a duration and a coordinate pair becomes a JSON body
 * with an operation code, the duration and the position scaled to integers. While an action is
 * pending a second request on the same instance is refused, and a vehicle without the request
 * operation is refused without any request reaching the backend.
 */
package de.ixmevex.mbb.remotehonkandflash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import de.ixmevex.mbb.MBBTestBackend;
import de.ixmevex.mbb.MBBTestBackend.Outcome;
import de.ixmevex.mbb.exceptions.MBBServerException;
import de.ixmevex.mbb.exceptions.MBBInsufficientPermissionsException;
import de.ixmevex.mbb.exceptions.MBBPendingActionAlreadyRunningException;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteHonkAndFlashServiceTest {

    private static final String HONK = "/bs/rhf/v1" + MBBTestBackend.VEHICLE + "honkAndFlash";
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
     * Sends a FLASH request with duration 10 at a fixed coordinate pair and returns the outcome
     * unawaited.
     */
    private Outcome<Void> flash(RemoteHonkAndFlashService service) {
        Outcome<Void> outcome = new Outcome<>();
        service.performServiceRequest(new ServiceRequest(RemoteHonkAndFlashActionType.FLASH, 10, 48.1371549, 11.5754), null, MBBTestBackend.DIRECT, outcome);
        return outcome;
    }

    @Test
    public void serviceRequestPostsThePositionAndTracksTheQueuedAction() throws Exception {
        RemoteHonkAndFlashService service = new RemoteHonkAndFlashService(backend.vehicle("rhonk_v1", "P_VREQ"));
        backend.respond("POST", HONK, 202, "{\"honkAndFlashRequest\":{\"id\":\"42\",\"status\":{\"statusCode\":\"queued\"},"
                + "\"serviceOperationCode\":\"FLASH_ONLY\",\"lastUpdated\":\"2018-06-01T10:00:00Z\"}}");
        flash(service).await();

        JSONObject body = new JSONObject(backend.last("POST", HONK).body).getJSONObject("honkAndFlashRequest");
        // FLASH is sent as the operation code FLASH_ONLY.
        assertEquals("FLASH_ONLY", body.getString("serviceOperationCode"));
        assertEquals(10, body.getInt("serviceDuration"));
        // Coordinates are sent as degrees times one million cut to an integer: 48.1371549 becomes
        // 48137154, not the rounded 48137155, and 11.5754 becomes 11575400.
        assertEquals(48137154, body.getJSONObject("userPosition").getInt("latitude"));
        assertEquals(11575400, body.getJSONObject("userPosition").getInt("longitude"));
        // The reply's id "42" is kept as the pending action, which makes the next flash on this
        // instance fail.
        assertEquals("42", service.getPendingAction().getId());
        // one action at a time
        assertTrue(flash(service).awaitError() instanceof MBBPendingActionAlreadyRunningException);

        // the backend's concurrent-request code, and any status but 202 Accepted, fail the request
        RemoteHonkAndFlashService second = new RemoteHonkAndFlashService(backend.vehicle("rhonk_v1", "P_VREQ"));
        // A new instance has no pending action, so this failure comes from the 429
        // concurrent-request code, which maps to the same exception as the pending check.
        backend.respond("POST", HONK, 429, "{\"error\":{\"errorCode\":\"honkandflash.bs.concurrentrequest\"}}");
        assertTrue(flash(second).awaitError() instanceof MBBPendingActionAlreadyRunningException);
        backend.respond("POST", HONK, 200, "{}");
        // A 200 is not the 202 the service accepts, so the request fails with a server error
        // although the status signals success.
        assertTrue(flash(second).awaitError() instanceof MBBServerException);

        // G_RHIST is granted instead of P_VREQ, so the service request is not permitted.
        RemoteHonkAndFlashService denied = new RemoteHonkAndFlashService(backend.vehicle("rhonk_v1", "G_RHIST"));
        // Counts the recorded requests so the check below can prove the refused call sent nothing.
        int before = backend.received.size();
        assertTrue(flash(denied).awaitError() instanceof MBBInsufficientPermissionsException);
        assertEquals(before, backend.received.size());
    }
}
