package de.evrirel.onetouch.remoteauxiliaryheating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.ixmevex.mbb.MBBTestBackend;
import de.ixmevex.mbb.remoteheating.DepartureTimer;
import de.ixmevex.mbb.remoteheating.RemoteHeatingService;
import de.ixmevex.mbb.remoteheating.TimerId;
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
 * Auxiliary heating timers: what the timers screen sends to the vehicle backend (on loopback), and
 * the rules that keep a timer's departure between its minimum and maximum date.
 */
@RunWith(RobolectricTestRunner.class)
public class RAHTimersTest {

    private static final String ACTION = "/bs/rs/v1" + MBBTestBackend.VEHICLE + "action";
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

    private RAHTimersViewModel timersScreen() throws Exception {
        RemoteHeatingService service = new RemoteHeatingService(backend.vehicle("rheating_v1", "P_DTACT", "P_DTDEACT"));
        Vehicle vehicle = new Vehicle(de.ixmevex.audiconnector.Vehicle.deserialize(
                new JSONObject().put("csid", "c1").put("vin", MBBTestBackend.VIN), BackendManager.getInstance().getAudiConnector()),
                backend.connector, null);
        backend.respond("POST", ACTION, 202, "{\"performActionResponse\":{\"requestId\":\"r-1\"}}");
        RAHTimersViewModel timers = new RAHViewModel(vehicle, service).getTimersViewModel();
        timers.resetAndCreateTimerViewModels();
        return timers;
    }

    private MBBTestBackend.Received sent() throws InterruptedException {
        for (int i = 0; i < 100 && backend.last("POST", ACTION) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return backend.last("POST", ACTION);
    }

    @Test
    public void programmedTimerIsSentWithTheHeaterMode() throws Exception {
        RAHTimersViewModel timers = timersScreen();
        assertEquals(2, timers.getTimerViewModels().size());
        RAHTimerViewModel first = timers.getTimerViewModels().get(0);
        assertEquals(TimerId.TIMER_1, first.getTimerId());

        first.getDepartureDate().set(at(2, 7, 30));
        first.isProgrammed().set(true);
        timers.getHeaterMode().set(RAHTimersViewModel.RAHHeaterMode.Heat);
        timers.sendTimers();

        MBBTestBackend.Received sent = sent();
        assertNotNull(backend.received.toString(), sent);
        JSONObject departureTimers = new JSONObject(sent.body).getJSONObject("performAction").getJSONObject("departureTimers");
        assertEquals(sent.body, "comfort", departureTimers.getString("heaterMode"));
        JSONArray sentTimers = departureTimers.getJSONArray("departureTimer");
        assertEquals(sent.body, 2, sentTimers.length());
        for (int i = 0; i < 2; i++) {
            JSONObject timer = sentTimers.getJSONObject(i);
            boolean isFirst = timer.getInt("timerID") == 1;
            assertEquals(sent.body, isFirst, timer.getBoolean("timerProgrammedStatus"));
            if (isFirst) {
                assertEquals(at(2, 7, 30).toUtcString(), timer.getString("departureTime"));
            }
        }
    }

    @Test
    public void oneTimerIsActiveAndATimerAboutToStartIsMovedInsteadOfSent() throws Exception {
        RAHTimersViewModel timers = timersScreen();
        timers.viewAttached();
        RAHTimerViewModel first = timers.getTimerViewModels().get(0);
        RAHTimerViewModel second = timers.getTimerViewModels().get(1);
        first.getDepartureDate().set(at(2, 7, 30));
        second.getDepartureDate().set(at(3, 7, 30));
        first.isProgrammed().set(true);
        second.isProgrammed().set(true);
        assertFalse(first.isProgrammed().get());
        assertTrue(timers.getSendTimersEnabled().get());
        assertEquals(second, timers.getNextProgrammedTimer());

        long now = System.currentTimeMillis();
        second.getDepartureDate().set(Timestamp.from(now + 5 * 60 * 1000L));
        timers.sendTimers();
        assertNull(sent());
        assertTrue(second.getDepartureDate().get().getMillis() > now + 23 * 60 * 60 * 1000L);
    }

    @Test
    public void departureDatesAreKeptBetweenMinimumAndMaximum() {
        final Date noon = at(0, 12, 0).getDate();

        RAHTimerViewModel expired = timer(noon, new DepartureTimer(at(-3, 11, 0), true));
        assertEquals(at(1, 11, 0), expired.getDepartureDate().get());
        assertFalse(expired.isProgrammed().get());
        assertTrue(expired.isModified());
        assertEquals(at(0, 13, 0), timer(noon, new DepartureTimer(at(-3, 13, 0), true)).getDepartureDate().get());

        RAHTimerViewModel tooFar = timer(noon, new DepartureTimer(at(20, 9, 0), true));
        assertEquals(at(6, 23, 59).getMillis() + 59999, tooFar.getDepartureDate().get().getMillis());
        assertTrue(tooFar.isProgrammed().get());

        RAHTimerViewModel inRange = timer(noon, new DepartureTimer(at(2, 7, 30), true));
        assertEquals(at(2, 7, 30), inRange.getDepartureDate().get());
        assertFalse(inRange.isModified());
    }

    private static RAHTimerViewModel timer(final Date now, DepartureTimer departureTimer) {
        return new RAHTimerViewModel(TimerId.TIMER_1, departureTimer) {
            @Override
            public Date getCurrentDate() {
                return now;
            }
        };
    }
}
