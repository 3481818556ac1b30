/*
 * Checks that the news-feed service loads its feed list from the stubbed backend and that a
 * grouped delete reports a partial failure. One service instance is used throughout, so the list
 * kept from the load is the one the delete later replaces. The delete sends one request per id,
 * collects each failure into a GroupFailedException and keeps the list from the successful
 * response.
 */
package de.ixmevex.mbb.newsfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import de.ixmevex.mbb.MBBTestBackend;
import de.ixmevex.mbb.MBBTestBackend.Outcome;
import de.ixmevex.mbb.exceptions.MBBServerException;

import java.util.Arrays;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsFeedServiceTest {

    private static final String FEEDS = "/news/myfeeds/v1/Audi/DE/newsFeeds";
    private MBBTestBackend backend;

    /**
     * A new backend for each test keeps stubbed replies and recorded requests from leaking between
     * tests.
     */
    @Before
    public void setUp() throws Exception {
        backend = new MBBTestBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Builds a feeds reply whose standard list holds one active entry per title, with feedId "f"
     * plus the index and pos equal to the index, so list("Tech", "Sport") gives f0 at pos 0 and f1
     * at pos 1; the personal list is always empty.
     */
    private static String list(String... titles) {
        StringBuilder feeds = new StringBuilder();
        for (int i = 0; i < titles.length; i++) {
            // Only entries after the first get a leading comma, which keeps the JSON array valid.
            feeds.append(i == 0 ? "" : ",").append("{\"feedId\":\"f").append(i).append("\",\"title\":\"").append(titles[i])
                    .append("\",\"description\":\"d\",\"pos\":").append(i).append(",\"active\":true}");
        }
        return "{\"newsFeeds\":{\"standardFeeds\":{\"newsFeed\":[" + feeds + "]},\"personalFeeds\":{\"newsFeed\":[]}}}";
    }

    @Test
    public void feedsLoadInTheLocaleAndGroupedDeletesReportEveryFailure() throws Exception {
        // a locale without a country falls back to en-GB
        NewsFeedService service = new NewsFeedService(backend.connector, new Locale("de"), null);
        backend.respond("GET", FEEDS, 200, list("Tech", "Sport"));
        Outcome<NewsFeedList> load = new Outcome<>();
        service.refresh(load);
        NewsFeedList feeds = load.await();
        assertEquals("en-GB", backend.last("GET", FEEDS).header("Accept-Language"));
        assertEquals(2, feeds.getStandard().size());
        // Position 1 is the pos of the second title, so the parsed list keeps the order of the
        // reply.
        assertEquals(Integer.valueOf(1), feeds.getStandard().get(1).getPosition());
        assertTrue(feeds.getPersonal().isEmpty());

        // one delete goes through, the other fails; both are tried, the failure is reported and the last list kept
        backend.respond("DELETE", FEEDS + "/f0", 200, list("Sport"));
        backend.respond("DELETE", FEEDS + "/f9", 500, "{\"error\":{\"errorCode\":\"news.failed\"}}");
        Outcome<Void> delete = new Outcome<>();
        service.delete(Arrays.asList("f0", "f9"), MBBTestBackend.DIRECT, delete);
        // f0 succeeds and f9 gets a 500, so exactly one problem is collected, and it is the server
        // error.
        GroupFailedException failed = (GroupFailedException) delete.awaitError();
        assertEquals(1, failed.getProblems().size());
        assertTrue(failed.getProblems().get(0) instanceof MBBServerException);
        // The body of the successful delete, a one-entry list titled Sport, becomes the service's
        // current list despite the other failure.
        assertEquals("Sport", service.getNewsFeeds().getValue().getStandard().get(0).getTitle());
    }
}
