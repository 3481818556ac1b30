/*
 * Checks how MobileKeyUserService refreshes its mobile key permissions against a scripted backend.
 * Each test queues a canned answer for the key-system view path, calls performRefresh and blocks
 * on an Outcome. It then inspects the request path the backend last saw for that view and the
 * permissions the service now holds. The first test shows that a later refresh asks only for
 * changes and adds them to what is already loaded. The second shows that a failed first refresh
 * leaves the service still asking for the full set.
 */
package de.ixmevex.mbb.mobilekey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import de.ixmevex.mbb.MBBTestBackend;
import de.ixmevex.mbb.MBBTestBackend.Outcome;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MobileKeyUserServiceTest {

    private static final String VIEW = "/bs/mobilekey/v1/Audi/DE/view/keysystem";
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
     * Builds a view body holding exactly one mobile key element; only its id and state vary, so
     * view("p2", "ACCEPTED") yields a single permission p2 in state ACCEPTED.
     */
    private static String view(String id, String state) {
        return "{\"userViewKeySystem\":{\"mobileKeyElement\":[{\"id\":\"" + id + "\",\"vin\":\"" + MBBTestBackend.VIN + "\","
                + "\"mkNutzerPortalId\":\"n1\",\"mkNutzerUserName\":\"Anna\",\"mkVerwalterPortalId\":\"v1\",\"mkVerwalterUserName\":\"Ben\","
                + "\"state\":\"" + state + "\",\"timestampStateChanged\":\"2018-06-01T10:00:00Z\"}]}}";
    }

    @Test
    public void permissionsAreLoadedInFullThenOnlyChangesSinceTheLastRefreshMerged() throws Exception {
        MobileKeyUserService service = new MobileKeyUserService(backend.connector);
        backend.respond("GET", VIEW, 200, view("p1", "PENDING"));
        Outcome<Void> first = new Outcome<>();
        service.performRefresh(MBBTestBackend.DIRECT, first);
        first.await();
        // With no earlier successful refresh the request carries no query, which marks a full
        // load.
        assertEquals(VIEW, backend.last("GET", VIEW).path);
        assertEquals("PENDING", service.getMobileKeyPermissionWithId("p1").getState());

        backend.respond("GET", VIEW, 200, view("p2", "ACCEPTED"));
        Outcome<Void> second = new Outcome<>();
        service.performRefresh(MBBTestBackend.DIRECT, second);
        second.await();
        String path = backend.last("GET", VIEW).path;
        // The path is passed as the failure message so a mismatch shows the actual request.
        assertTrue(path, path.startsWith(VIEW + "?timestamp="));
        // Two entries means p1 from the first answer was kept and p2 added, so the second answer
        // was merged rather than replacing the set.
        assertEquals(2, service.getMobileKeyPermissions().size());
        assertNotNull(service.getMobileKeyPermissionWithId("p2"));
    }

    @Test
    public void aFailedFirstRefreshLeavesTheNextOneLoadingTheFullSet() throws Exception {
        MobileKeyUserService service = new MobileKeyUserService(backend.connector);
        backend.respond("GET", VIEW, 500, "{}");
        Outcome<Void> failed = new Outcome<>();
        service.performRefresh(MBBTestBackend.DIRECT, failed);
        assertNotNull(failed.awaitError());

        backend.respond("GET", VIEW, 200, view("p1", "PENDING"));
        Outcome<Void> next = new Outcome<>();
        service.performRefresh(MBBTestBackend.DIRECT, next);
        next.await();
        // The bare path again shows the failed attempt recorded no refresh time.
        assertEquals(VIEW, backend.last("GET", VIEW).path);
    }
}
