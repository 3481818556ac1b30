/*
 * Runs HereAutoLocationProvider.getAllLocations against a local JDK HttpServer that serves the
 * location endpoint. The connector's token arrives as a Bearer header, and each entry in data
 * becomes a HereAutoLocation whose JSON-string payload is parsed. The ETag header fills
 * EtagsHolder by id. After the status is switched to 401 with an expired-token challenge, the same
 * call throws ExpiredTokenException.
 */
package com.here.ivi.scbe.provider;

import com.here.ivi.scbe.client.EtagsHolder;
import com.here.ivi.scbe.client.ScbeConnector;
import com.here.ivi.scbe.exception.ExpiredTokenException;
import com.here.ivi.scbe.model.HereAutoLocation;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HereAutoLocationProviderTest {

    /**
     * Kept in a field so that tearDown can stop the server whether the test passes or fails.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void locationsAreFetchedWithTheirEtagsAndAnExpiredTokenIsReported() throws Exception {
        final AtomicReference<String> authorization = new AtomicReference<>();
        // The handler reads this on every request, so the test can switch to 401 between calls.
        final AtomicReference<Integer> status = new AtomicReference<>(200);
        // Port 0 lets the system pick a free port, which is read back from getAddress below;
        // backlog 0 uses the default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/hereAutoLocation", exchange -> {
            authorization.set(exchange.getRequestHeaders().getFirst("Authorization"));
            // The payload is itself a JSON document, sent as an escaped string inside the outer
            // JSON.
            String point = "{\\\"geo_point\\\":{\\\"latitude\\\":52.5,\\\"longitude\\\":13.4}}";
            byte[] body = ("{\"total\":2,\"data\":[{\"id\":\"l1\",\"payload\":\"" + point + "\"},"
                    + "{\"id\":\"l2\",\"payload\":\"" + point + "\"}]}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("ETag", "[\"e1\",\"e2\"]");
            if (status.get() == 401) {
                // On 401 the challenge names an expired token, and the same body is still sent.
                exchange.getResponseHeaders().add("WWW-Authenticate", "Bearer error=\"The access token is expired\"");
            }
            exchange.sendResponseHeaders(status.get(), body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The token and base URL set on the singleton connector are what the provider's static
        // call uses.
        ScbeConnector.getInstance().connect("token-1",
                "http://127.0.0.1:" + server.getAddress().getPort(), RuntimeEnvironment.getApplication());

        List<HereAutoLocation> locations = HereAutoLocationProvider.getAllLocations(0);
        assertEquals(2, locations.size());
        assertEquals(52.5, locations.get(1).payload.geo_point.latitude, 0);
        // The token is sent with the Bearer prefix added.
        assertEquals("Bearer token-1", authorization.get());
        // the ETag header lists one etag per returned id, in order
        assertEquals("e1", EtagsHolder.getInstance().getEtagById("l1"));
        assertEquals("e2", EtagsHolder.getInstance().getEtagById("l2"));

        status.set(401);
        try {
            HereAutoLocationProvider.getAllLocations(0);
            fail();
        } catch (ExpiredTokenException expected) {
        }
    }
}
