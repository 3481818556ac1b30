/*
 * Exercises the remote battery-charge service's start and stop actions against a stubbed backend.
 * Each service is built for a vehicle granted only the listed operations, so the same call can be
 * allowed on one instance and refused on another. The action id and state from a 202 reply are
 * kept as the pending action, and backend error codes are mapped to specific exceptions.
 */
package de.ixmevex.mbb.remotebatterycharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import de.ixmevex.mbb.MBBTestBackend;
import de.ixmevex.mbb.MBBTestBackend.Outcome;
import de.ixmevex.mbb.exceptions.MBBBatteryProtectionActiveException;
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
public class RemoteBatteryChargeServiceTest {

    /**
     * Start and stop both post to this charger actions path; only the action type in the body
     * tells them apart.
     */
    private static final String ACTIONS = "/bs/batterycharge/v1" + MBBTestBackend.VEHICLE + "charger/actions";
    private MBBTestBackend backend;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own backend, so stubs set here do not carry over.
        backend = new MBBTestBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void startChargingPostsTheActionTypeAndKeepsTheQueuedAction() throws Exception {
        // P_START_NOSET alone is enough to start
        RemoteBatteryChargeService service = new RemoteBatteryChargeService(backend.vehicle("rbatterycharge_v1", "P_START_NOSET"));
        backend.respond("POST", ACTIONS, 202, "{\"action\":{\"actionId\":\"a-1\",\"actionState\":\"queued\"}}");
        Outcome<Void> start = new Outcome<>();
        service.startCharging(MBBTestBackend.DIRECT, start);
        start.await();
        // The type sits inside the "action" object, and startCharging sends "start".
        assertEquals("start", new JSONObject(backend.last("POST", ACTIONS).body).getJSONObject("action").getString("type"));
        assertEquals("a-1", service.getPendingAction().getId());
        // The action state from the reply is kept as given, here "queued".
        assertEquals("queued", service.getPendingAction().getActionStatus());

        Outcome<Void> stop = new Outcome<>();
        service.stopCharging(MBBTestBackend.DIRECT, stop);
        // The first vehicle holds only P_START_NOSET, so stopping is refused with insufficient
        // permissions.
        assertTrue(stop.awaitError() instanceof MBBInsufficientPermissionsException);

        // battery protection in the car rejects the job
        RemoteBatteryChargeService protectedCar = new RemoteBatteryChargeService(backend.vehicle("rbatterycharge_v1", "P_STOP"));
        // A 429 with the rejected-job code maps to the battery-protection exception rather than a
        // generic server error.
        backend.respond("POST", ACTIONS, 429, "{\"error\":{\"errorCode\":\"mbbc.dispatcher.obd.rejectedJob\"}}");
        Outcome<Void> rejected = new Outcome<>();
        protectedCar.stopCharging(MBBTestBackend.DIRECT, rejected);
        assertTrue(rejected.awaitError() instanceof MBBBatteryProtectionActiveException);
        // The recorded post shows the stop request did reach the backend before the error came
        // back.
        assertEquals("stop", new JSONObject(backend.last("POST", ACTIONS).body).getJSONObject("action").getString("type"));
    }
}
