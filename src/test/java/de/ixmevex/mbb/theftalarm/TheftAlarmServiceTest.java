/*
 * Tests the theft-alarm history: loading a page, loading with no history, and deleting it. Offset
 * and limit become query parameters when given and are left off when null, and each history entry
 * is parsed into a TheftAlarmAlert. A 204 reply yields an empty list rather than null; deletes map
 * a 403 code to permission denied and are refused when the vehicle lacks the delete operation.
 */
package de.ixmevex.mbb.theftalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import de.ixmevex.mbb.MBBTestBackend;
import de.ixmevex.mbb.MBBTestBackend.Outcome;
import de.ixmevex.mbb.exceptions.MBBInsufficientPermissionsException;
import de.ixmevex.mbb.exceptions.MBBPermissionDeniedException;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TheftAlarmServiceTest {

    private static final String HISTORY = "/bs/dwap/v1" + MBBTestBackend.VEHICLE + "history";
    private MBBTestBackend backend;

    @Before
    public void setUp() throws Exception {
        // Each test starts with a fresh backend and no recorded requests.
        backend = new MBBTestBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void historyIsPagedDecodedAndDeleted() throws Exception {
        TheftAlarmService service = new TheftAlarmService(backend.vehicle("dwap", "G_NHIST", "D_NHIST"));
        // The reply is stubbed for the exact query the call below builds from offset 10 and limit
        // 5.
        backend.respond("GET", HISTORY + "?offset=10&limit=5", 200, "{\"dwaPushHistory\":{\"dwaPushHistoryEntry\":["
                + "{\"id\":\"h1\",\"dwaAlarmReasonClustered\":\"DOORS\",\"vehicleUtcTimestamp\":\"2018-06-01T10:00:00Z\",\"fnsAcknowledged\":true}]}}");
        Outcome<List<TheftAlarmAlert>> page = new Outcome<>();
        service.loadAlertHistory(10, 5, MBBTestBackend.DIRECT, page);
        List<TheftAlarmAlert> alerts = page.await();
        assertEquals(1, alerts.size());
        assertEquals("h1", alerts.get(0).getId());
        // The clustered alarm reason is exposed as the alert's reason.
        assertEquals("DOORS", alerts.get(0).getReason());

        // no history at all
        backend.respond("GET", HISTORY, 204, "");
        Outcome<List<TheftAlarmAlert>> none = new Outcome<>();
        // Null offset and limit send the bare history path, matching the stub above.
        service.loadAlertHistory(null, null, MBBTestBackend.DIRECT, none);
        // No content yields an empty list, so callers can iterate without a null check.
        assertTrue(none.await().isEmpty());

        backend.respond("DELETE", HISTORY, 204, "");
        Outcome<Void> delete = new Outcome<>();
        service.deleteAlertHistory(MBBTestBackend.DIRECT, delete);
        delete.await();
        // Reads the newest recorded request directly to confirm the delete went out as a DELETE.
        assertEquals("DELETE", backend.received.get(backend.received.size() - 1).method);

        backend.respond("DELETE", HISTORY, 403, "{\"error\":{\"errorCode\":\"dwap.auth.forbidden\"}}");
        Outcome<Void> forbidden = new Outcome<>();
        service.deleteAlertHistory(MBBTestBackend.DIRECT, forbidden);
        // The forbidden code in a 403 reply maps to MBBPermissionDeniedException.
        assertTrue(forbidden.awaitError() instanceof MBBPermissionDeniedException);

        Outcome<Void> denied = new Outcome<>();
        // Without D_NHIST the delete is refused with insufficient permissions.
        new TheftAlarmService(backend.vehicle("dwap", "G_NHIST")).deleteAlertHistory(MBBTestBackend.DIRECT, denied);
        assertTrue(denied.awaitError() instanceof MBBInsufficientPermissionsException);
    }
}
