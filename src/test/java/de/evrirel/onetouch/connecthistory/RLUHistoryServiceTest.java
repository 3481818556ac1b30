/*
 * Tests RLUHistoryService against MBBTestBackend, started fresh before each test and stopped after
 * it, which answers set requests by method and path and records those it received. refresh turns
 * the service's callback into a return value by idling the main looper while polling a queue. The
 * first test loads two actions, restores them from their serialized JSON, and shows that one
 * unreadable entry drops the whole stored history. The second covers a 500 answer and a vehicle
 * built with G_LOCK instead of G_LACT, whose refresh is skipped without a request.
 */
package de.evrirel.onetouch.connecthistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.util.loadables.RefreshResult;
import de.evrirel.onetouch.util.loadables.Refreshable;
import de.ixmevex.mbb.MBBTestBackend;
import de.ixmevex.mbb.status.VehicleStatusReportService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The lock and unlock history of a vehicle: loaded from the vehicle backend (on loopback), kept and restored. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RLUHistoryServiceTest {

    private static final String ACTIONS = "/bs/rlu/v1" + MBBTestBackend.VEHICLE + "actions";
    private MBBTestBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new MBBTestBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Waits up to 200 rounds of 50 ms, about 10 seconds, and returns null if no result came, so
     * the caller's getState then fails the test.
     */
    private static RefreshResult refresh(RLUHistoryService service) throws Exception {
        final LinkedBlockingQueue<RefreshResult> results = new LinkedBlockingQueue<>();
        service.refresh(Refreshable.RefreshTrigger.USER_TRIGGERED, new Refreshable.RefreshRequestCallback() {
            @Override
            public void didRefresh(@NonNull RefreshResult refreshResult) {
                results.add(refreshResult);
            }
        });
        // The loadable answers on the main looper.
        RefreshResult result = null;
        for (int i = 0; i < 200 && result == null; i++) {
            // Runs the tasks queued on the main looper so the loadable's answer posted there can
            // reach the callback.
            ShadowLooper.idleMainLooper();
            result = results.poll(50, TimeUnit.MILLISECONDS);
        }
        return result;
    }

    @Test
    public void historyIsLoadedAndRestoredFromItsStoredForm() throws Exception {
        backend.respond("GET", ACTIONS, 200, "{\"actionsResponse\":{\"actions\":{\"action\":["
                + "{\"channel\":\"app\",\"timestamp\":\"2018-05-03T10:15:30Z\",\"operation\":\"lock\",\"rluResult\":1},"
                + "{\"channel\":\"userportal\",\"timestamp\":\"2018-05-02T08:00:00Z\",\"operation\":\"unlock\"}]}}}");
        RLUHistoryService service = new RLUHistoryService(
                new VehicleStatusReportService(backend.vehicle("rlu_v1", "G_LACT")), null);

        assertEquals(RefreshResult.State.SUCCESS, refresh(service).getState());
        // Two entries from the JSON: a lock through the app with an rluResult, and an unlock
        // through the user portal without one.
        assertEquals(2, service.getRluHistoryLoadable().get().size());
        assertNull(service.getRefreshError());

        JSONObject stored = service.serialize();
        // Rebuilds the service from its serialized JSON, reusing the first service's report
        // service.
        RLUHistoryService restored = RLUHistoryService.deserialize(stored, service.getVsrService());
        assertEquals(2, restored.getRluHistoryLoadable().get().size());

        // One unreadable entry drops the whole stored history.
        stored.getJSONArray(RLUHistoryService.RLU_HISTORY_SERIALIZATION_KEY).put(new JSONObject().put("channel", "app"));
        assertNull(RLUHistoryService.deserialize(stored, service.getVsrService()).getRluHistoryLoadable().get());
    }

    @Test
    public void failedOrForbiddenLoadsLeaveTheHistory() throws Exception {
        backend.respond("GET", ACTIONS, 500, "{}");
        RLUHistoryService service = new RLUHistoryService(
                new VehicleStatusReportService(backend.vehicle("rlu_v1", "G_LACT")), null);
        assertEquals(RefreshResult.State.FAILED, refresh(service).getState());
        // The service hears of its refresh as one more observer of it.
        for (int i = 0; i < 100 && service.getRefreshError() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull(service.getRefreshError());

        // Without the right to read the last actions nothing is requested.
        RLUHistoryService forbidden = new RLUHistoryService(
                new VehicleStatusReportService(backend.vehicle("rlu_v1", "G_LOCK")), null);
        // The request count taken before the refresh must be unchanged after it, which shows the
        // skipped refresh sent nothing to the backend.
        int requests = backend.received.size();
        assertEquals(RefreshResult.State.SKIPPED, refresh(forbidden).getState());
        assertEquals(requests, backend.received.size());
    }
}
