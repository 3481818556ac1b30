package de.evrirel.onetouch.remotebatterycharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.remotedeparturetime.RDTTimerViewModel;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.ixmevex.mbb.MBBTestBackend;
import de.ixmevex.mbb.common.Weekdays;
import de.ixmevex.mbb.remotedeparturetime.RemoteDepartureTimeService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Charge timers: two may be active at once, and a cyclic one goes to the vehicle backend (on
 * loopback) with its weekdays and a charging profile.
 */
@RunWith(RobolectricTestRunner.class)
public class RBCTimersTest {

    private static final String ACTIONS = "/bs/departuretimer/v1" + MBBTestBackend.VEHICLE + "timer/actions";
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
    public void cyclicChargeTimerIsSentWithItsWeekdays() throws Exception {
        RemoteDepartureTimeService service = new RemoteDepartureTimeService(backend.vehicle("timerprogramming_v1", "P_SETTINGS_EL"));
        Vehicle vehicle = new Vehicle(de.ixmevex.audiconnector.Vehicle.deserialize(
                new JSONObject().put("csid", "c1").put("vin", MBBTestBackend.VIN), BackendManager.getInstance().getAudiConnector()),
                backend.connector, null);
        backend.respond("POST", ACTIONS, 202, "{\"action\":{\"actionId\":\"t-1\",\"actionState\":\"queued\",\"type\":\"setTimersAndProfiles\"}}");
        RBCTimersViewModel timers = new RBCTimersViewModel(vehicle, service);
        timers.resetAndCreateTimerViewModels();
        timers.viewAttached();
        RBCTimerViewModel first = timers.getTimerViewModels().get(0);
        RBCTimerViewModel second = timers.getTimerViewModels().get(1);

        first.getFrequency().set(RDTTimerViewModel.RDTFrequency.CYCLIC);
        first.getWeekdaySelectionViewModel().getWeekdays().toggleDay(Weekdays.Days.SUNDAY);
        first.isProgrammed().set(true);
        second.isProgrammed().set(true);
        assertTrue(first.isProgrammed().get());
        timers.sendTimers();
        for (int i = 0; i < 100 && backend.last("POST", ACTIONS) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        MBBTestBackend.Received sent = backend.last("POST", ACTIONS);
        assertNotNull(backend.received.toString(), sent);
        JSONObject body = new JSONObject(sent.body).getJSONObject("action").getJSONObject("timersAndProfiles");
        JSONArray sentTimers = body.getJSONObject("timerList").getJSONArray("timer");
        JSONObject timer1 = sentTimers.getJSONObject(sentTimers.getJSONObject(0).getInt("timerID") == 1 ? 0 : 1);
        assertEquals(sent.body, "cyclic", timer1.getString("timerFrequency"));
        assertEquals(sent.body, "programmed", timer1.getString("timerProgrammedStatus"));
        assertTrue(sent.body, timer1.toString().contains("yyyyyyn"));
        assertTrue(sent.body, body.getJSONObject("timerProfileList").getJSONArray("timerProfile").getJSONObject(0).getBoolean("operationCharging"));
    }
}
