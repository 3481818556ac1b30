/*
 * Owns the loopback server, the HTTP client and the connector for one test, and stop shuts all
 * three down. Every request goes through handle, which records it and then picks an answer. The
 * OAuth token path gets a freshly built token. Otherwise handle uses the answer put up for method
 * and full path, then the one for method and path without query, and failing both a 404 error body
 * naming the request. Tests read received or call last to check what the connector sent. Outcome
 * turns each asynchronous connector call into a blocking wait that keeps idling the main looper,
 * so completions posted there still run.
 */
package de.ixmevex.mbb;

import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.httpclient.HttpClient;
import de.ixmevex.httpclient.requestmanager.web.WebRequestManager;
import de.ixmevex.mbb.exceptions.MBBException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The vehicle backend on loopback for the service tests: it hands out VIN tokens at the OAuth token endpoint,
 * answers other requests from what the test put up with {@link #respond}, and records every request it gets.
 * The connector points at it through its base and OAuth URLs and starts with a client token in memory (the
 * Android key store behind the keychain does not exist under Robolectric).
 */
public final class MBBTestBackend {

    /**
     * The VIN carried in the issued token and used in vehicle paths.
     */
    public static final String VIN = "WAUZZZ8V5KA000001";
    /** Path prefix that the endpoints' {brand}/{country}/{vin} placeholders resolve to with the issued token. */
    public static final String VEHICLE = "/Audi/DE/vehicles/" + VIN + "/";

    /** One request as the server received it. */
    public static final class Received {
        public final String method;
        public final String path;
        public final String body;
        /**
         * Headers as the exchange delivered them; header looks names up ignoring case.
         */
        public final Map<String, List<String>> headers;

        Received(String method, String path, String body, Map<String, List<String>> headers) {
            this.method = method;
            this.path = path;
            this.body = body;
            this.headers = headers;
        }

        /**
         * Returns the first value of the first header whose name matches ignoring case, or null
         * when none does.
         */
        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        @Override
        public String toString() {
            // Method and path are enough to identify a request in assertion messages.
            return method + " " + path;
        }
    }

    /**
     * A canned response whose headers alternate name and value; a trailing name without a value is
     * ignored.
     */
    private static final class Answer {
        final int status;
        final String body;
        final String[] headers;

        Answer(int status, String body, String[] headers) {
            this.status = status;
            this.body = body;
            this.headers = headers;
        }
    }

    /** Runs what is posted at once, on the posting thread. */
    public static final CompletionHandler DIRECT = new CompletionHandler() {
        @Override
        public void post(@NonNull Runnable runnable) {
            runnable.run();
        }

        @Override
        public void postDelayed(@NonNull Runnable runnable, long delay, @NonNull TimeUnit timeUnit) {
            runnable.run();
        }
    };

    /**
     * Copy-on-write because the server thread adds entries while the test thread iterates over
     * them.
     */
    public final List<Received> received = new CopyOnWriteArrayList<>();
    /**
     * Keyed by "METHOD path"; concurrent because tests put answers up while the server thread
     * reads them.
     */
    private final Map<String, Answer> answers = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final HttpClient httpClient;
    public final MBBConnector connector;

    /**
     * Binds to a free loopback port and builds the connector against it. It then sets the
     * authentication manager's private cachedClientToken field by reflection, which depends on
     * that field keeping its name.
     */
    public MBBTestBackend() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A single context at the root, so every path reaches handle.
        server.createContext("/", this::handle);
        server.start();
        Uri base = Uri.parse("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        httpClient = new HttpClient(new WebRequestManager.Builder(RuntimeEnvironment.getApplication()).build());
        connector = new MBBConnector(RuntimeEnvironment.getApplication(), httpClient,
                new AppInformation("OneTouch", "3.4.0", "de.evrirel.onetouch", AppInformation.Brand.AUDI, AppInformation.AppPlatform.GOOGLE, AppInformation.PushPlatform.GOOGLE),
                base, base, null, "mbbClientToken", null, null);
        Field clientToken = AuthenticationManager.class.getDeclaredField("cachedClientToken");
        clientToken.setAccessible(true);
        clientToken.set(connector.getAuthenticationManager(), new ClientToken("client-1", "refresh-1"));
    }

    /** Answers {@code method path} (path with its query, or without to answer any query) with the status, body and header name/value pairs. */
    public void respond(String method, String path, int status, String body, String... headers) {
        // A later call for the same method and path replaces the earlier answer.
        answers.put(method + " " + path, new Answer(status, body, headers));
    }

    /**
     * A vehicle whose operation list (loaded from this backend) grants the given operations of one service; an
     * operation id ending in ":SPIN" requires the secure PIN.
     */
    public Vehicle vehicle(String serviceId, String... operationIds) throws Exception {
        // Builds the comma-separated operation objects; an id written as "X:Y" adds an extAuth
        // field with Y.
        StringBuilder operations = new StringBuilder();
        for (String id : operationIds) {
            String[] parts = id.split(":");
            operations.append(operations.length() == 0 ? "" : ",").append("{\"id\":\"").append(parts[0])
                    .append("\",\"version\":\"1.0\",\"permission\":\"granted\",\"requiredUserRole\":\"PRIMARY_USER\",\"requiredSecurityLevel\":\"HG_1\"")
                    .append(parts.length > 1 ? ",\"extAuth\":\"" + parts[1] + "\"}" : "}");
        }
        // The list is put up for this vehicle's path before the vehicle is created, so its first
        // reload finds it.
        respond("GET", "/rolesrights/operationlist/v2" + VEHICLE + "operations", 200,
                "{\"operationList\":{\"userId\":\"u1\",\"role\":\"PRIMARY_USER\",\"securityLevel\":\"HG_2b\",\"serviceInfo\":[{\"serviceId\":\""
                        + serviceId + "\",\"serviceStatus\":{\"status\":\"Enabled\"},\"licenseRequired\":false,\"rolesAndRightsRequired\":true,"
                        + "\"authenticationScope\":[\"sc2:fal\"],\"operation\":[" + operations + "]}]}}",
                "ETag", "\"1\"");
        Vehicle vehicle = new Vehicle(connector, VIN);
        Outcome<Boolean> loaded = new Outcome<>();
        // Blocks until the reload ends; a failed load makes await throw, so a returned vehicle has
        // its operation list.
        vehicle.reloadOperationList(null, loaded);
        loaded.await();
        return vehicle;
    }

    /** The last request received for a path (without query), or null. */
    public Received last(String method, String path) {
        // Keeps overwriting found, so the latest match in arrival order wins.
        Received found = null;
        for (Received r : received) {
            // Compares without the query, so requests that differ only in parameters match.
            if (r.method.equals(method) && r.path.split("\\?")[0].equals(path)) {
                found = r;
            }
        }
        return found;
    }

    public void stop() {
        // The server stops last, after the parts that send requests to it.
        connector.stop(true);
        httpClient.stop(true);
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        // Raw path plus query, still percent-encoded, as the keys given to respond are written.
        String path = exchange.getRequestURI().getRawPath()
                + (exchange.getRequestURI().getRawQuery() == null ? "" : "?" + exchange.getRequestURI().getRawQuery());
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            // Reads the whole request body in 4 KB chunks until read returns no more bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        received.add(new Received(method, path, body.toString("UTF-8"), exchange.getRequestHeaders()));

        // The token endpoint always gets a fresh token, whatever is put up for it; any other
        // request first tries the exact path with query.
        Answer answer = path.equals("/mobile/oauth2/v1/token") ? tokenAnswer() : answers.get(method + " " + path);
        if (answer == null) {
            // Falls back to the path without query, which lets an answer put up without one serve
            // any query.
            answer = answers.get(method + " " + exchange.getRequestURI().getRawPath());
        }
        if (answer == null) {
            // An unanswered request gets a 404 whose description names method and path, so a
            // missing respond call shows in the error.
            answer = new Answer(404, "{\"error\":{\"errorCode\":\"not.found\",\"description\":\"" + method + " " + path + "\"}}", new String[0]);
        }
        byte[] bytes = answer.body.getBytes(StandardCharsets.UTF_8);
        // Added first, so an answer header of the same name set below replaces it.
        exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
        for (int i = 0; i + 1 < answer.headers.length; i += 2) {
            exchange.getResponseHeaders().set(answer.headers[i], answer.headers[i + 1]);
        }
        // A length of -1 tells HttpServer there is no body, which an empty answer such as a 204
        // needs; otherwise the exact length is sent.
        exchange.sendResponseHeaders(answer.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Builds a token whose header declares algorithm none and whose payload carries the VIN, brand
     * and country that VEHICLE's path is made of.
     */
    private static Answer tokenAnswer() {
        // URL-safe, unwrapped and unpadded, the way token segments are written.
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        String jwt = Base64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8), flags) + "."
                + Base64.encodeToString(("{\"vin\":\"" + VIN + "\",\"vbnd\":\"Audi\",\"vctr\":\"DE\"}").getBytes(StandardCharsets.UTF_8), flags)
                + ".c2ln";
        // Valid for 3600 s, longer than any test runs.
        return new Answer(200, "{\"access_token\":\"" + jwt + "\",\"token_type\":\"bearer\",\"expires_in\":3600}", new String[0]);
    }

    /** Waits for one asynchronous outcome. */
    public static final class Outcome<R> implements AsyncCallback<R, MBBException> {
        private final CountDownLatch done = new CountDownLatch(1);
        /**
         * Volatile because the callback may run on a different thread from the one that waits.
         */
        private volatile R result;
        private volatile MBBException error;

        @Override
        public void onSuccess(@Nullable R result) {
            this.result = result;
            done.countDown();
        }

        @Override
        public void onError(@NonNull MBBException error) {
            this.error = error;
            done.countDown();
        }

        /** Waits up to 10 s, running what is posted to the main looper meanwhile. */
        private void waitForAnswer() throws InterruptedException {
            // Up to 200 waits of 50 ms, 10 s in all. Between waits the main looper is idled, so
            // completions posted to it can run and release the latch.
            for (int i = 0; i < 200 && !done.await(50, TimeUnit.MILLISECONDS); i++) {
                ShadowLooper.idleMainLooper();
            }
            assertTrue("no answer in time", done.getCount() == 0);
        }

        /** @return the result; throws the error */
        public R await() throws Exception {
            waitForAnswer();
            // The received error is rethrown as is, so the test sees the connector's exception
            // type.
            if (error != null) {
                throw error;
            }
            return result;
        }

        /** @return the error (null on success) */
        public MBBException awaitError() throws InterruptedException {
            waitForAnswer();
            return error;
        }
    }
}
