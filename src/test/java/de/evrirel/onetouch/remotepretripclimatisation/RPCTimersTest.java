package de.evrirel.onetouch.remotepretripclimatisation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.ixmevex.mbb.MBBTestBackend;
import de.ixmevex.mbb.remotedeparturetime.RemoteDepartureTimeService;
import de.ixmevex.mbb.remotedeparturetime.Timer;
import de.ixmevex.mbb.remotedeparturetime.TimerId;
import de.ixmevex.mbb.remotedeparturetime.TimerProfile;
import de.ixmevex.mbb.remotedeparturetime.TimerProfileId;
import de.ixmevex.utility.util.Timestamp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.Date;

/**
 * Climatisation timers: what the timers screen sends to the vehicle backend (on loopback), and the
 * rules that keep a timer's departure between its minimum and maximum date.
 */
@RunWith(RobolectricTestRunner.class)
public class RPCTimersTest {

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

    private static Timestamp at(int daysFromToday, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, daysFromToday);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return Timestamp.from(calendar);
    }

    private RPCTimersViewModel timersScreen() throws Exception {
        RemoteDepartureTimeService service = new RemoteDepartureTimeService(backend.vehicle("timerprogramming_v1", "P_SETTINGS_EL"));
        Vehicle vehicle = new Vehicle(de.ixmevex.audiconnector.Vehicle.deserialize(
                new JSONObject().put("csid", "c1").put("vin", MBBTestBackend.VIN), BackendManager.getInstance().getAudiConnector()),
                backend.connector, null);
        backend.respond("POST", ACTIONS, 202, "{\"action\":{\"actionId\":\"t-1\",\"actionState\":\"queued\",\"type\":\"setTimersAndProfiles\"}}");
        RPCTimersViewModel timers = new RPCTimersViewModel(vehicle, service);
        timers.resetAndCreateTimerViewModels();
        return timers;
    }

    private MBBTestBackend.Received sent() throws InterruptedException {
        for (int i = 0; i < 100 && backend.last("POST", ACTIONS) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return backend.last("POST", ACTIONS);
    }

    @Test
    public void programmedTimerIsSentAsSingleClimatisationTimer() throws Exception {
        RPCTimersViewModel timers = timersScreen();
        assertEquals(2, timers.getTimerViewModels().size());
        RPCTimerViewModel first = timers.getTimerViewModels().get(0);
        assertEquals(TimerId.TIMER_3, first.getTimerId());

        first.isProgrammed().set(true);
        timers.sendTimers();

        MBBTestBackend.Received sent = sent();
        assertNotNull(backend.received.toString(), sent);
        JSONObject body = new JSONObject(sent.body).getJSONObject("action").getJSONObject("timersAndProfiles");
        JSONArray sentTimers = body.getJSONObject("timerList").getJSONArray("timer");
        JSONArray sentProfiles = body.getJSONObject("timerProfileList").getJSONArray("timerProfile");
        assertEquals(2, sentTimers.length());
        for (int i = 0; i < 2; i++) {
            JSONObject timer = sentTimers.getJSONObject(i);
            assertEquals(timer.toString(), timer.getInt("timerID") == 3 ? "programmed" : "notProgrammed", timer.getString("timerProgrammedStatus"));
            assertEquals("single", timer.getString("timerFrequency"));
            assertEquals(timer.getInt("timerID"), timer.getInt("profileID"));
            JSONObject profile = sentProfiles.getJSONObject(i);
            assertTrue(profile.toString(), profile.getBoolean("operationClimatisation") && !profile.getBoolean("operationCharging"));
            assertEquals("electric", profile.getString("heaterSource"));
        }
    }

    @Test
    public void oneTimerIsActiveAndATimerAboutToStartIsMovedInsteadOfSent() throws Exception {
        RPCTimersViewModel timers = timersScreen();
        timers.viewAttached();
        RPCTimerViewModel first = timers.getTimerViewModels().get(0);
        RPCTimerViewModel second = timers.getTimerViewModels().get(1);
        first.isProgrammed().set(true);
        second.isProgrammed().set(true);
        assertFalse(first.isProgrammed().get());
        assertTrue(timers.getSendTimersEnabled().get());
        assertEquals(second, timers.getNextScheduledTimer().get());

        long now = System.currentTimeMillis();
        second.getDepartureDate().set(Timestamp.from(now + 5 * 60 * 1000L));
        timers.sendTimers();
        assertNull(sent());
        assertTrue(second.getDepartureDate().get().getMillis() > now + 23 * 60 * 60 * 1000L);
    }

    @Test
    public void departureDatesAreKeptBetweenMinimumAndMaximum() throws Exception {
        RemoteDepartureTimeService service = new RemoteDepartureTimeService(new de.ixmevex.mbb.Vehicle(backend.connector, MBBTestBackend.VIN));
        final Date noon = at(0, 12, 0).getDate();
        TimerProfile profile = new TimerProfile("p", false, true, null, null, null, null, null, "electric");

        // An expired single timer keeps its time of day, moves to the next possible day and is no
        // longer programmed.
        RPCTimerViewModel expired = timer(service, noon, new Timer(TimerProfileId.PROFILE_3, "programmed", "single", at(-3, 11, 0), null, null), profile);
        assertEquals(at(1, 11, 0), expired.getDepartureDate().get());
        assertFalse(expired.isProgrammed().get());
        assertTrue(expired.isModified());
        RPCTimerViewModel laterToday = timer(service, noon, new Timer(TimerProfileId.PROFILE_3, "programmed", "single", at(-3, 13, 0), null, null), profile);
        assertEquals(at(0, 13, 0), laterToday.getDepartureDate().get());

        // Too far ahead: the last minute of the sixth day from today.
        RPCTimerViewModel tooFar = timer(service, noon, new Timer(TimerProfileId.PROFILE_3, "programmed", "single", at(20, 9, 0), null, null), profile);
        assertEquals(at(6, 23, 59), tooFar.getDepartureDate().get());
        assertTrue(tooFar.isProgrammed().get());

        // A cyclic timer's time comes back on the next day once passed, and it stays programmed.
        RPCTimerViewModel cyclic = timer(service, noon, new Timer(TimerProfileId.PROFILE_3, "programmed", "cyclic", null, at(-400, 11, 30), null), profile);
        assertEquals(at(1, 11, 30), cyclic.getDepartureDate().get());
        assertTrue(cyclic.isProgrammed().get());

        // Within the limits nothing changes, and nothing counts as modified.
        RPCTimerViewModel inRange = timer(service, noon, new Timer(TimerProfileId.PROFILE_3, "programmed", "single", at(2, 7, 30), null, null), profile);
        assertEquals(at(2, 7, 30), inRange.getDepartureDate().get());
        assertFalse(inRange.isModified());
        Timer sent = inRange.createTimer();
        assertEquals("programmed", sent.getProgrammedStatus());
        assertNull(sent.getDepartureTime());
    }

    @Test
    public void heaterSourceIsKeptOnlyWhereTheVehicleAllowsChoosingIt() throws Exception {
        TimerProfile auxiliary = new TimerProfile("p", false, true, null, null, null, null, null, "auxiliary");
        Timer timer = new Timer(TimerProfileId.PROFILE_3, "programmed", "single", at(2, 7, 30), null, null);
        for (String allowed : new String[]{"1", "0"}) {
            de.ixmevex.mbb.Vehicle vehicle = vehicleWithParameter("heaterSourceSelectionAllowed", allowed).getMbbVehicle();
            RPCTimerViewModel viewModel = new RPCTimerViewModel(new RemoteDepartureTimeService(vehicle), TimerId.TIMER_3, timer, TimerProfileId.PROFILE_3, auxiliary);
            assertEquals(allowed, "1".equals(allowed) ? "auxiliary" : "electric", viewModel.createProfile().getHeaterSource());
        }
    }

    @Test
    public void timerCountOfTheVehicleLimitsTheTimers() throws Exception {
        Vehicle vehicle = vehicleWithParameter("climateTimerCount", "1");
        RPCTimersViewModel timers = new RPCTimersViewModel(vehicle, vehicle.getMbbVehicle().getRemoteDepartureTimeService());
        timers.resetAndCreateTimerViewModels();
        assertEquals(1, timers.getTimerViewModels().size());
        assertEquals(TimerId.TIMER_3, timers.getTimerViewModels().get(0).getTimerId());
    }

    /** A vehicle whose loaded operation list gives the timer service the one parameter. */
    private Vehicle vehicleWithParameter(String name, String value) throws Exception {
        backend.respond("GET", "/rolesrights/operationlist/v2" + MBBTestBackend.VEHICLE + "operations", 200,
                "{\"operationList\":{\"userId\":\"u1\",\"role\":\"PRIMARY_USER\",\"securityLevel\":\"HG_2b\",\"serviceInfo\":[{"
                        + "\"serviceId\":\"timerprogramming_v1\",\"serviceStatus\":{\"status\":\"Enabled\"},\"licenseRequired\":false,"
                        + "\"rolesAndRightsRequired\":true,\"authenticationScope\":[\"sc2:fal\"],\"operation\":[],"
                        + "\"parameters\":{\"parameter\":[{\"name\":\"" + name + "\",\"content\":\"" + value + "\"}]}}]}}",
                "ETag", "\"" + name + value + "\"");
        Vehicle vehicle = new Vehicle(de.ixmevex.audiconnector.Vehicle.deserialize(
                new JSONObject().put("csid", "c1").put("vin", MBBTestBackend.VIN), BackendManager.getInstance().getAudiConnector()),
                backend.connector, null);
        MBBTestBackend.Outcome<Boolean> loaded = new MBBTestBackend.Outcome<>();
        vehicle.getMbbVehicle().reloadOperationList(MBBTestBackend.DIRECT, loaded);
        loaded.await();
        return vehicle;
    }

    private static RPCTimerViewModel timer(RemoteDepartureTimeService service, final Date now, Timer timer, TimerProfile profile) {
        return new RPCTimerViewModel(service, TimerId.TIMER_3, timer, TimerProfileId.PROFILE_3, profile) {
            @Override
            public Date getCurrentDate() {
                return now;
            }
        };
    }
}
