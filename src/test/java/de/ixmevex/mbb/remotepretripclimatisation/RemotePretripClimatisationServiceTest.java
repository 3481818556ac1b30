/*
 * Tests the pretrip climatisation service's stop action, a start with unusable settings, and a job
 * the backend reports as gone. Stopping posts an action typed "stopClimatisation" and keeps the
 * queued reply as the pending action. Starting with settings that name no heater source fails as
 * invalid parameters, and a 410 reply maps to a resource-gone error.
 */
package de.ixmevex.mbb.remotepretripclimatisation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import de.ixmevex.mbb.MBBTestBackend;
import de.ixmevex.mbb.MBBTestBackend.Outcome;
import de.ixmevex.mbb.exceptions.MBBInvalidParametersException;
import de.ixmevex.mbb.exceptions.MBBResourceGoneException;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemotePretripClimatisationServiceTest {

    private static final String ACTIONS = "/bs/climatisation/v1" + MBBTestBackend.VEHICLE + "climater/actions";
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
    public void stopPostsTheActionTypeAndStartNeedsAHeaterSource() throws Exception {
        // P_START_CLIMA_EL is granted as well, so the start below is permitted and its failure
        // comes from the settings.
        RemotePretripClimatisationService service = new RemotePretripClimatisationService(backend.vehicle("rclima_v1", "P_STOP", "P_START_CLIMA_EL"));
        backend.respond("POST", ACTIONS, 202, "{\"action\":{\"actionId\":\"c-1\",\"actionState\":\"queued\"}}");
        Outcome<Void> stop = new Outcome<>();
        service.stopClimatisation(MBBTestBackend.DIRECT, stop);
        stop.await();
        assertEquals("stopClimatisation", new JSONObject(backend.last("POST", ACTIONS).body).getJSONObject("action").getString("type"));
        // The actionId of the queued reply becomes the pending action id.
        assertEquals("c-1", service.getPendingAction().getId());

        Outcome<Void> start = new Outcome<>();
        // All four settings are null, so no heater source is given and the call is rejected with
        // MBBInvalidParametersException.
        service.startClimatisation(new ClimaterSettings(null, null, null, null), null, MBBTestBackend.DIRECT, start);
        assertTrue(start.awaitError() instanceof MBBInvalidParametersException);

        // the job timed out in the backend
        RemotePretripClimatisationService second = new RemotePretripClimatisationService(backend.vehicle("rclima_v1", "P_STOP"));
        // A 410 with the backend's gone code maps to MBBResourceGoneException.
        backend.respond("POST", ACTIONS, 410, "{\"error\":{\"errorCode\":\"climatisation.bs.gone\"}}");
        Outcome<Void> gone = new Outcome<>();
        second.stopClimatisation(MBBTestBackend.DIRECT, gone);
        assertTrue(gone.awaitError() instanceof MBBResourceGoneException);
    }
}
