/*
 * Runs the music client against a local HTTP server whose answer depends on the request path. The
 * paths give a redirect, a 403 once, a 409 with an error report, and otherwise a node list. Each
 * request's headers are recorded, and the listener writes reported errors and redirects as
 * strings. Both lists are test state that the tests compare after their calls.
 */
package de.ixmevex.amazonmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import de.ixmevex.amazonmusic.model.GeneralErrorReport;
import de.ixmevex.amazonmusic.model.NodeResponse;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AmazonMusicClientTest {

    private HttpServer server;
    /**
     * Headers of each request, in arrival order; the tests index into it and count it.
     */
    private final List<Headers> requests = new ArrayList<>();
    private final List<String> reported = new ArrayList<>();
    private AmazonMusicClient client;
    /**
     * Only this many requests to "/music/locked" get a 403; later ones fall through to the normal
     * answer.
     */
    private int forbiddenLeft = 1;

    /**
     * Writes the Location header only when one is given, then sends the JSON body with its exact
     * length.
     */
    private static void answer(HttpExchange exchange, int code, String location, String body) throws IOException {
        if (location != null) {
            exchange.getResponseHeaders().add("Location", location);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system choose a free loopback port, which is read back below to build
        // the base URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/music/", exchange -> {
            requests.add(exchange.getRequestHeaders());
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/music/catalog/old")) {
                answer(exchange, 302, "../new", "");
            } else if (path.equals("/music/locked") && forbiddenLeft-- > 0) {
                answer(exchange, 403, null, "{}");
            } else if (path.equals("/music/conflict")) {
                // The result "error#E1" refers to the entry "E1" in the reports, and the test
                // expects its terse text in the listener.
                answer(exchange, 409, null, "{\"result\":\"error#E1\",\"generalErrorReports\":{\"E1\":{\"terse\":\"Not available\"}}}");
            } else {
                answer(exchange, 200, null, "{\"result\":\"ok\",\"navigationNodeSummaries\":{\"n1\":{\"title\":\"Rock\",\"numItemsOfInterest\":3}}}");
            }
        });
        server.start();
        // The trailing slash keeps request paths such as "browse" under "/music/".
        Uri baseUrl = Uri.parse("http://127.0.0.1:" + server.getAddress().getPort() + "/music/");
        // The sizes 300, 200, 600, 500 reach the server as "item=200x300, track=500x600", so each
        // pair is sent in the other order.
        client = new AmazonMusicClient(RuntimeEnvironment.getApplication(), "music-site", baseUrl, Locale.GERMANY,
                new AmazonMusicClient.ResponseListener() {
                    @Override
                    public void sendGeneralError(@NonNull GeneralErrorReport report, @NonNull String url, @NonNull AmazonMusicClient.ErrorType type) {
                        reported.add(type + " " + url + " " + report.getTerse());
                    }

                    @Override
                    public void urlRedirected(@NonNull String url) {
                        reported.add("redirect " + url);
                    }
                }, 300, 200, 600, 500, null);
    }

    @After
    public void tearDown() {
        // The client is shut down before the server, so it is not left sending requests to a
        // stopped port.
        client.shutdown(true);
        server.stop(0);
    }

    @Test
    public void nodeRequestCarriesTheClientHeadersAndIsParsed() throws Exception {
        NodeResponse response = client.getNodeResponse("browse", false, false);

        assertEquals("ok", response.getResult());
        assertEquals("Rock", response.getNavigationNodeSummaries().get("n1").getTitle());
        assertEquals(3, response.getNavigationNodeSummaries().get("n1").getNumItemsOfInterest());
        Headers headers = requests.get(0);
        assertEquals("music-site", headers.getFirst("X-Amz-Music-Site"));
        assertEquals("50", headers.getFirst("X-Amzn-Page-Size"));
        // Locale.GERMANY goes out as "de-DE, de": the full tag, then the bare language.
        assertEquals("de-DE, de", headers.getFirst("Accept-Language"));
        assertEquals("item=200x300, track=500x600", headers.getFirst("X-Amz-Music-Images-Shrink"));
        assertEquals("image/jpeg", headers.getFirst("X-Amz-Music-Images-Accept"));
    }

    @Test
    public void conflictsForbiddenAndRedirectsAreHandled() throws Exception {
        // A 409 yields null and is passed to the listener instead of being thrown.
        assertNull(client.getNodeResponse("conflict", false, false));
        assertEquals("ok", client.getNodeResponse("locked", false, false).getResult());
        // Three requests in all: one for the conflict and two for "locked", because the 403 leads
        // to a second try that gets the 200.
        assertEquals(3, requests.size());
        client.getNodeResponse("catalog/old#part", false, false);

        // Only the conflict and the redirect reach the listener. The 403 that was retried adds
        // nothing, and the redirect keeps the "#part" fragment.
        assertEquals("[BROWSE conflict Not available, redirect catalog/new#part]", reported.toString());
    }
}
