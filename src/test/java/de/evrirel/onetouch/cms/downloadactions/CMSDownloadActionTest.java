/*
 * Runs CMS download actions against an HTTP server on a loopback port to test conditional
 * downloads with Last-Modified and If-Modified-Since. The server answers /strings.xml with 304
 * when If-Modified-Since equals a fixed date, and otherwise with a small body and that date,
 * recording every header value it got in order. RecordingAction keeps the stored date in a field
 * and the downloaded contents in a list, and run blocks until the action's callback fires. A
 * second test adds a /contact/ route and checks the customer support action as the country
 * changes.
 */
package de.evrirel.onetouch.cms.downloadactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import de.evrirel.onetouch.cms.downloadactions.customersupport.CustomerSupportDownloadAction;
import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.quartettappkit.AbstractQuartettApplication;
import okhttp3.OkHttpClient;

/**
 * The tests run inside a bare AbstractQuartettApplication subclass; the second test takes its
 * cache directory through AbstractQuartettApplication.getAppContext.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CMSDownloadActionTest.App.class)
public class CMSDownloadActionTest {

    public static class App extends AbstractQuartettApplication {
    }

    private static final String LAST_MODIFIED = "Wed, 21 Oct 2015 07:28:00 GMT";

    private HttpServer server;
    private final List<String> ifModifiedSinceHeaders = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which the tests read back with
        // getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/strings.xml", exchange -> {
            String ifModifiedSince = exchange.getRequestHeaders().getFirst("If-Modified-Since");
            ifModifiedSinceHeaders.add(ifModifiedSince);
            if (LAST_MODIFIED.equals(ifModifiedSince)) {
                // A length of -1 tells HttpServer to send no response body, as a 304 must not have
                // one.
                exchange.sendResponseHeaders(304, -1);
            } else {
                byte[] body = "<strings/>".getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Last-Modified", LAST_MODIFIED);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            // Closing ends the exchange on both branches, also for the 304, which opens no body
            // stream.
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // Stopping with no delay frees the port so each test starts its own server.
        server.stop(0);
    }

    /**
     * Overrides the storage hooks so the stored date lives in a field and each successful
     * download's text is appended to a list instead of being kept by the app.
     */
    private static class RecordingAction extends CMSDownloadAction {
        String storedLastModified;
        final List<String> downloadedContents = new ArrayList<>();

        RecordingAction(String url, boolean force) {
            super(new OkHttpClient(), url, force);
        }

        @Override
        protected void downloadSucceeded(String newLastModified, File file, AsyncCallback<Void, Throwable> callback) {
            try {
                downloadedContents.add(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                callback.onSuccess(null);
            } catch (Exception e) {
                callback.onError(e);
            }
        }

        @Override
        protected String getDownloadDestinationFilename() {
            return "test_strings.xml";
        }

        @Override
        protected String getLastModifiedDate() {
            return storedLastModified;
        }

        @Override
        protected void setLocallyStoredLastModifiedValue(String lastModified) {
            // Because the date stays in this field, a second run of the same instance sends it as
            // If-Modified-Since.
            storedLastModified = lastModified;
        }
    }

    /**
     * Turns the action's asynchronous callback into a blocking call that returns null on success
     * and the reported error otherwise.
     */
    private static Throwable run(CMSDownloadAction action) throws InterruptedException {
        final Throwable[] error = new Throwable[1];
        final CountDownLatch done = new CountDownLatch(1);
        action.execute(new AsyncCallback<Void, Throwable>() {
            @Override
            public void onSuccess(Void result) {
                done.countDown();
            }

            @Override
            public void onError(Throwable e) {
                error[0] = e;
                done.countDown();
            }
        });
        // Fails the test if neither callback arrives within 10 seconds.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return error[0];
    }

    /** Downloads and stores Last-Modified; then sends it as If-Modified-Since and skips the 304; a forced run downloads again; HTTP errors fail. */
    @Test
    public void downloadsOnlyWhenModifiedUnlessForced() throws Exception {
        // Trace: the first run sends no header and gets 200, storing the date; the second sends
        // the date, gets 304 and does not download, so the list stays at one entry; the forced run
        // sends no header although a date is stored, giving headers null, date, null.
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/strings.xml";
        RecordingAction action = new RecordingAction(url, false);
        assertNull(run(action));
        assertEquals(LAST_MODIFIED, action.storedLastModified);
        assertNull(run(action));
        assertEquals(1, action.downloadedContents.size());
        assertEquals("<strings/>", action.downloadedContents.get(0));

        RecordingAction forced = new RecordingAction(url, true);
        forced.storedLastModified = LAST_MODIFIED;
        assertNull(run(forced));
        assertEquals(1, forced.downloadedContents.size());
        assertEquals(java.util.Arrays.asList(null, LAST_MODIFIED, null), ifModifiedSinceHeaders);

        // No context matches /missing.xml, so HttpServer answers 404 and the action is expected to
        // fail with an IOException.
        assertTrue(run(new RecordingAction(url.replace("strings", "missing"), false)) instanceof java.io.IOException);
    }

    /** A country switch, and a switch back, each show that country's customer support file, not a 304 for another one's date. */
    @Test
    public void customerSupportFollowsTheCountry() throws Exception {
        // Answers with the part of the path after its last underscore, so a path ending in _DE.xml
        // gives the body "DE.xml".
        server.createContext("/contact/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (LAST_MODIFIED.equals(exchange.getRequestHeaders().getFirst("If-Modified-Since"))) {
                exchange.sendResponseHeaders(304, -1);
            } else {
                byte[] body = path.substring(path.lastIndexOf('_') + 1).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Last-Modified", LAST_MODIFIED);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        String backendUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        File file = new File(AbstractQuartettApplication.getAppContext().getCacheDir(),
                CustomerSupportDownloadAction.FILENAME_DOWNLOADED_CUSTOMER_SUPPORT_CONTENT_XML);
        // If the final switch back to DE got a 304, the file would still hold AT.xml and the
        // assertion would fail.
        for (String country : new String[]{"DE", "AT", "DE"}) {
            assertNull(run(new CustomerSupportDownloadAction(new OkHttpClient(), country, backendUrl, false)));
            assertEquals(country + ".xml", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
    }
}
