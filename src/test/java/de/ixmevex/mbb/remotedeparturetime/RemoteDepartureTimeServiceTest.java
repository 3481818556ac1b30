/*
 * Tests the departure-timer service's reset action and the request body built from climater
 * element settings. A service granted only P_RESET posts a "resetSettings" action and keeps the
 * queued job from the 202 reply as its pending action, while another operation on the same
 * instance is refused. A 403 with the backend's forbidden code maps to a permission-denied error.
 */
package de.ixmevex.mbb.remotedeparturetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import de.ixmevex.mbb.MBBTestBackend;
import de.ixmevex.mbb.MBBTestBackend.Outcome;
import de.ixmevex.mbb.exceptions.MBBInsufficientPermissionsException;
import de.ixmevex.mbb.exceptions.MBBPermissionDeniedException;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteDepartureTimeServiceTest {

    private static final String ACTIONS = "/bs/departuretimer/v1" + MBBTestBackend.VEHICLE + "timer/actions";
    private MBBTestBackend backend;

    @Before
    public void setUp() throws Exception {
        // A fresh backend per test means stubs and recorded requests start empty.
        backend = new MBBTestBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void resetPostsTheActionAndKeepsTheQueuedJob() throws Exception {
        // The vehicle holds only P_RESET, which decides which calls below are allowed.
        RemoteDepartureTimeService service = new RemoteDepartureTimeService(backend.vehicle("timerprogramming_v1", "P_RESET"));
        backend.respond("POST", ACTIONS, 202, "{\"action\":{\"actionId\":\"dt-1\",\"actionState\":\"queued\"}}");
        Outcome<Void> reset = new Outcome<>();
        service.resetClimaterSettings(MBBTestBackend.DIRECT, reset);
        reset.await();
        assertEquals("resetSettings", new JSONObject(backend.last("POST", ACTIONS).body).getJSONObject("action").getString("type"));
        // The actionId from the 202 body becomes the pending action's id.
        assertEquals("dt-1", service.getPendingAction().getId());

        Outcome<Void> current = new Outcome<>();
        service.requestCurrentClimaterSettings(MBBTestBackend.DIRECT, current);
        // Requesting the current settings needs an operation this vehicle lacks, hence the
        // insufficient-permissions error.
        assertTrue(current.awaitError() instanceof MBBInsufficientPermissionsException);

        RemoteDepartureTimeService forbidden = new RemoteDepartureTimeService(backend.vehicle("timerprogramming_v1", "P_RESET"));
        backend.respond("POST", ACTIONS, 403, "{\"error\":{\"errorCode\":\"departuretimer.auth.forbidden\"}}");
        Outcome<Void> refused = new Outcome<>();
        forbidden.resetClimaterSettings(MBBTestBackend.DIRECT, refused);
        // The forbidden code in a 403 reply maps to MBBPermissionDeniedException, not a generic
        // server error.
        assertTrue(refused.awaitError() instanceof MBBPermissionDeniedException);
    }

    @Test
    public void aDisabledClimatisationAtUnlockIsSentDisabled() throws Exception {
        // getBoolean throws when the key is missing, so this proves a false
        // climatisation-at-unlock flag is written out as false rather than left out.
        assertFalse(new ClimaterElementSettings(false, false, null).toRequestBody().getBoolean("isClimatisationAtUnlock"));
    }
}
