package de.evrirel.onetouch.alertservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.speedalert.SpeedAlertViewModel;
import de.evrirel.onetouch.speedalert.SpeedAlertViolationViewModel;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.ixmevex.mbb.MBBTestBackend;
import de.ixmevex.mbb.alerts.SpeedAlertService;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Alert history: the violations the vehicle backend (on loopback) reports are listed as unread, leaving
 * the list marks them read for good, and a violation deleted from the list is deleted on the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertViolationsTest {

    private static final String ALERTS = "/bs/speedalert/v1" + MBBTestBackend.VEHICLE + "speedAlerts";
    private MBBTestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new MBBTestBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static String violation(String id, String type) {
        return "{\"id\":\"" + id + "\",\"definitionId\":\"d1\",\"definitionName\":\"Teen\",\"occurenceDateTime\":\"2018-06-01T10:00:00Z\","
                + "\"alertType\":\"" + type + "\",\"speedLimit\":80,\"maximumSpeed\":95}";
    }

    private int count(String method, String path) {
        int n = 0;
        for (MBBTestBackend.Received r : backend.received) {
            n += r.method.equals(method) && r.path.split("\\?")[0].equals(path) ? 1 : 0;
        }
        return n;
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void violationsAreListedReadOnLeavingAndDeletedOnTheBackend() throws Exception {
        SpeedAlertService service = new SpeedAlertService(backend.vehicle("speedalert_v1", "G_DLIST", "P_DLIST", "G_ALERTS", "D_ALERTS"));
        Vehicle vehicle = new Vehicle(de.ixmevex.audiconnector.Vehicle.deserialize(
                new JSONObject().put("csid", "c1").put("vin", MBBTestBackend.VIN), BackendManager.getInstance().getAudiConnector()),
                backend.connector, null);
        backend.respond("GET", ALERTS, 200, "{\"speedAlerts\":{\"speedAlert\":[" + violation("a1", "START_EXCEEDING") + ","
                + violation("a22", "END_EXCEEDING") + "]}}");
        SpeedAlertViewModel speedAlerts = new SpeedAlertViewModel(vehicle, service);

        speedAlerts.didRefresh();
        waitFor(() -> speedAlerts.getAlertViolationList().size() == 2);

        Application app = RuntimeEnvironment.getApplication();
        assertEquals(2, speedAlerts.getAlertViolationList().size());
        assertEquals(2, speedAlerts.getUnreadViolationsCount().get());
        SpeedAlertViolationViewModel first = speedAlerts.getAlertViolationList().get(0);
        assertEquals("Teen", first.getDefinitionName().get());
        assertEquals(app.getString(R.string.alerts_violation_start_exceeding), first.getFormattedViolationType().get());

        // The list screen is opened the way the overview opens it; leaving it marks all read.
        AlertViolationsViewModel<SpeedAlertViolationViewModel> list = new AlertViolationsViewModel<>(speedAlerts,
                speedAlerts.getAlertViolationList(), speedAlerts.getIsDeleteViolationsAllowed().get());
        list.markAllViolationsRead();
        assertEquals(0, speedAlerts.getUnreadViolationsCount().get());

        // The read state is stored with the vehicle and comes back after a restart.
        Vehicle restored = Vehicle.deserialize(vehicle.serialize(), backend.connector, null);
        SpeedAlertViewModel afterRestart = new SpeedAlertViewModel(restored, service);
        assertEquals(2, afterRestart.getAlertViolationList().size());
        assertEquals("a1", afterRestart.getAlertViolationList().get(0).getId().get());
        assertFalse(afterRestart.getAlertViolationList().get(0).getIsUnread().get());

        backend.respond("DELETE", ALERTS + "/a1", 204, "");
        backend.respond("GET", ALERTS, 200, "{\"speedAlerts\":{\"speedAlert\":[" + violation("a22", "END_EXCEEDING") + "]}}");
        assertTrue(list.isDeleteAllowed());
        // The delete waits for the backend's answers, which this test's connector delivers on the main
        // thread (the app's connector on its worker thread): here it runs on a thread of its own.
        Thread delete = new Thread(() -> list.itemsDeleted(Collections.singletonList(first)));
        delete.start();
        waitFor(() -> !delete.isAlive() && count("GET", ALERTS) == 2 && speedAlerts.getAlertViolationList().size() == 1);

        assertNotNull(backend.received.toString(), backend.last("DELETE", ALERTS + "/a1"));
        assertEquals(1, list.getItems().size());
        assertEquals(1, speedAlerts.getAlertViolationList().size());
        assertEquals("a22", speedAlerts.getAlertViolationList().get(0).getId().get());
        assertFalse(speedAlerts.isLoading().get());
    }
}
