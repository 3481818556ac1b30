/*
 * Exercises the connector end to end against an in-process HTTP server on loopback. Each test
 * queues canned answers per request path, and the server handler records every request it
 * receives, in arrival order, for later inspection. Asynchronous callbacks feed their results into
 * a blocking queue, which the test reads with a timeout, so every step waits for the connector's
 * background work. setUp must build the server and connector before each test, and tearDown stops
 * both afterwards.
 */
package de.ixmevex.audiconnector;

import android.app.Application;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.ScheduledExecutorServiceCompletionHandler;
import de.ixmevex.audiconnector.auth.exceptions.AudiAuthenticationException;
import de.ixmevex.audiconnector.exceptions.AudiAuthException;
import de.ixmevex.audiconnector.exceptions.AudiException;
import de.ixmevex.audiconnector.exceptions.AudiNoMarketSelectedException;
import de.ixmevex.audiconnector.markets.Country;
import de.ixmevex.audiconnector.markets.Language;
import de.ixmevex.audiconnector.markets.Market;
import de.ixmevex.audiconnector.mediaservice.MediaType;
import de.ixmevex.audiconnector.mediaservice.Perspective;
import de.ixmevex.audiconnector.mediaservice.Renderings;
import de.ixmevex.httpclient.HttpClient;
import de.ixmevex.httpclient.requestmanager.web.WebRequestManager;
import de.ixmevex.keychain.Keychain;

import standin.keystore.AndroidKeyStoreStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyStore;
import java.security.Security;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * The connector against a small HTTP server on loopback, standing in for the identity and user
 * backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudiConnectorTest {

    private HttpServer server;
    /**
     * Per path, a first-in-first-out queue of {status, body} pairs, so a path answered twice gets
     * its first answer and then its second; it is a concurrent map because the server's handler
     * reads it while the test thread adds to it.
     */
    private final Map<String, Queue<String[]>> answers = new ConcurrentHashMap<>();
    /**
     * Each request as four strings: method and path, the Authorization header, the X-Market
     * header, and the raw query and body joined by a space; String.valueOf turns a missing header
     * into "null". Tests take() them in the order they arrived.
     */
    private final LinkedBlockingQueue<String[]> seen = new LinkedBlockingQueue<>();
    private AudiConnector connector;

    @Before
    public void setUp() throws Exception {
        if (Security.getProvider("AndroidKeyStore") == null) {
            AndroidKeyStoreStandIn.install();
        }
        // Port 0 lets the system choose a free port, which is read back below to build the base
        // URI.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // The whole body is read before answering, because the recorded entry includes it; the
            // loop ends when read returns -1 at end of stream.
            for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            String path = exchange.getRequestURI().getPath();
            seen.add(new String[]{exchange.getRequestMethod() + " " + path,
                    String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")),
                    String.valueOf(exchange.getRequestHeaders().getFirst("X-Market")),
                    exchange.getRequestURI().getRawQuery() + " " + body.toString("UTF-8")});
            Queue<String[]> queue = answers.get(path);
            // A path with no queued answer, or whose answers are used up, gets 404 with "{}", so a
            // request the test did not expect fails instead of hanging.
            String[] answer = queue != null && !queue.isEmpty() ? queue.poll() : new String[]{"404", "{}"};
            byte[] data = answer[1].getBytes(StandardCharsets.UTF_8);
            // Paths ending in /pdf are answered as a PDF so that the contract download is handled
            // as bytes; every other answer is labelled as UTF-8 JSON.
            exchange.getResponseHeaders().add("Content-Type", path.endsWith("/pdf") ? "application/pdf" : "application/json; charset=utf-8");
            exchange.sendResponseHeaders(Integer.parseInt(answer[0]), data.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        });
        server.start();
        // Every service points at this one server; the auth base is the root plus "auth/", which
        // is why token requests arrive at /auth/v1/token.
        Uri base = Uri.parse("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        Application context = RuntimeEnvironment.getApplication();
        HttpClient httpClient = new HttpClient(new WebRequestManager.Builder(context).build());
        connector = new AudiConnector(context, httpClient, "app", "1.0", base, base, Uri.parse(base + "auth/"),
                "client-1", base, "media-1", "audiToken", new ScheduledExecutorServiceCompletionHandler(), null);
    }

    @After
    public void tearDown() {
        connector.stop(true);
        server.stop(0);
    }

    /**
     * Appends rather than replaces, so repeated calls for one path queue answers in call order.
     */
    private void answer(String path, int status, String json) {
        answers.computeIfAbsent(path, p -> new ArrayDeque<>()).add(new String[]{String.valueOf(status), json});
    }

    /**
     * A null success is stored as the string "null", because LinkedBlockingQueue rejects null
     * elements.
     */
    private static <T> AsyncCallback<T, AudiException> into(LinkedBlockingQueue<Object> results) {
        return new AsyncCallback<T, AudiException>() {
            @Override
            public void onSuccess(T result) {
                results.add(result == null ? "null" : result);
            }

            @Override
            public void onError(AudiException error) {
                results.add(error);
            }
        };
    }

    /**
     * Waits at most ten seconds and returns null on timeout, which makes the following cast or
     * assertion fail. Other exceptions become assertion errors, while AudiExceptions are returned
     * so a test can check them.
     */
    private static Object next(LinkedBlockingQueue<Object> results) throws InterruptedException {
        Object result = results.poll(10, TimeUnit.SECONDS);
        if (result instanceof Exception && !(result instanceof AudiException)) throw new AssertionError(result);
        return result;
    }

    @Test
    public void loginStoresTokensAndAuthorizesLaterRequestsWithRefreshWhenExpired() throws Exception {
        // expires_in 30 s lies under the one-minute margin: the next call has to refresh first
        answer("/auth/v1/token", 200, "{\"access_token\":\"A1\",\"expires_in\":30,\"refresh_token\":\"R1\",\"id_token\":\"ID1\"}");
        // The answer to the refresh, which carries no refresh_token.
        answer("/auth/v1/token", 200, "{\"access_token\":\"A2\",\"expires_in\":3600}");
        answer("/myaudi/vehicle-management/v1/vehicles", 200,
                "{\"vehicles\":[{\"csid\":\"c1\",\"vin\":\"WAUZZZ1\",\"model_full\":\"Foo 2.0 TDI\",\"pairingNumber\":\"NA\",\"isPaired\":true}]}");
        LinkedBlockingQueue<Object> results = new LinkedBlockingQueue<>();

        connector.authenticate("user@example.org", "secret", into(results));
        IdentityToken identityToken = (IdentityToken) next(results);
        assertEquals("ID1", identityToken.getToken());
        String[] login = seen.take();
        assertEquals("POST /auth/v1/token", login[0]);
        // Either encoding of the space in "token id_token" is accepted.
        assertTrue(login[3], login[3].contains("grant_type=password") && login[3].contains("username=user%40example.org")
                && login[3].contains("client_id=client-1")
                && (login[3].contains("response_type=token%20id_token") || login[3].contains("response_type=token+id_token")));
        assertTrue(connector.isTokenAvailable());

        // The X-Market header of the vehicle request follows from this market: German in Germany
        // gives "de_DE".
        connector.setCurrentMarket(new Market(new Country("Germany", "DE", Collections.<Language>emptyList(), null), new Language("German", "de")));
        connector.loadVehicles(into(results));
        @SuppressWarnings("unchecked")
        List<Vehicle> vehicles = (List<Vehicle>) next(results);
        // The refresh is recorded before the vehicle request, which proves the expired token was
        // refreshed first; the vehicle request then carries the new token A2.
        String[] refresh = seen.take();
        assertTrue(refresh[3], refresh[3].contains("grant_type=refresh_token") && refresh[3].contains("refresh_token=R1"));
        String[] load = seen.take();
        assertEquals("GET /myaudi/vehicle-management/v1/vehicles", load[0]);
        assertEquals("Bearer A2", load[1]);
        assertEquals("de_DE", load[2]);
        assertEquals(1, vehicles.size());
        assertEquals("WAUZZZ1", vehicles.get(0).getVin());
        // The answer's pairingNumber "NA" yields no pairing code.
        assertEquals(null, vehicles.get(0).getPairingCode());

        // the server kept no new refresh token: the old one stays and is the one revoked
        answer("/auth/v1/revoke", 200, "{}");
        connector.revokeToken(into(results));
        assertEquals("null", next(results));
        // Since the refresh answer had no refresh_token, revocation still sends R1.
        assertTrue(seen.take()[3].contains("token=R1"));
    }

    @Test
    public void anInterruptedTokenCheckFailsWithoutAddingAPermit() throws Exception {
        LinkedBlockingQueue<Object> results = new LinkedBlockingQueue<>();
        AuthenticationManager manager = connector.getAuthenticationManager();
        // The test thread's interrupt flag is set before the check, so the check runs interrupted
        // and has to report AudiAuthException.
        Thread.currentThread().interrupt();
        manager.checkAuthentication(connector.getAudiCompletionHandler(), into(results));
        assertTrue(next(results) instanceof AudiAuthException);
        // Reads the private semaphore by its field name, so renaming that field breaks this test;
        // one permit must remain after the failed check.
        Field semaphore = AuthenticationManager.class.getDeclaredField("authSemaphore");
        semaphore.setAccessible(true);
        assertEquals(1, ((Semaphore) semaphore.get(manager)).availablePermits());
    }

    @Test
    public void failuresBecomeTheConnectorsErrors() throws Exception {
        LinkedBlockingQueue<Object> results = new LinkedBlockingQueue<>();
        // A 400 with an OAuth error body must surface as an AudiAuthException whose cause is
        // AudiAuthenticationException, and it must leave no token behind.
        answer("/auth/v1/token", 400, "{\"error\":\"invalid_grant\",\"error_description\":\"-\",\"error_code\":\"wrong.password\"}");
        connector.authenticate("user", "wrong", into(results));
        Object error = next(results);
        assertTrue(String.valueOf(error), error instanceof AudiAuthException && ((Exception) error).getCause() instanceof AudiAuthenticationException);
        assertTrue(!connector.isTokenAvailable());

        // without a market no service request is built
        answer("/auth/v1/token", 200, "{\"access_token\":\"A1\",\"expires_in\":3600,\"refresh_token\":\"R1\",\"id_token\":\"ID1\"}");
        connector.authenticate("user", "right", into(results));
        assertEquals("ID1", ((IdentityToken) next(results)).getToken());
        // No market was set in this test, so loading vehicles must fail; the assertion accepts the
        // market error either as the error itself or as its cause.
        connector.loadVehicles(into(results));
        error = next(results);
        assertTrue(String.valueOf(error), error instanceof AudiNoMarketSelectedException || ((Exception) error).getCause() instanceof AudiNoMarketSelectedException);
    }

    @Test
    public void aTokenThatCannotBeReplacedStaysInTheKeychain() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // Stores R1 under "kept" while the master key still exists.
        new RefreshToken(new JSONObject("{\"refresh_token\":\"R1\"}")).writeToKeychain(context, "kept");
        // the master key is unavailable for the next write (as an invalidated key is), then back
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // A KeyStore has to be loaded before entries can be read or deleted.
        keyStore.load(null);
        Key masterKey = keyStore.getKey("KeychainMasterKeyAlias", null);
        // With the master key gone, the next write under "kept" must throw.
        keyStore.deleteEntry("KeychainMasterKeyAlias");
        try {
            assertThrows(Exception.class, () -> new RefreshToken(new JSONObject("{\"refresh_token\":\"R2\"}")).writeToKeychain(context, "kept"));
        } finally {
            // Restored in finally, so the read below and later tests find the key again.
            keyStore.setKeyEntry("KeychainMasterKeyAlias", masterKey, null, null);
        }
        // The failed write left the earlier entry readable, still holding R1.
        assertEquals("R1", ((RefreshToken) Keychain.getInstance(context).retrieveKeychainObject("kept", RefreshToken.class)).getToken());
    }

    @Test
    public void documentsAndRenderingsAreReadFromTheirAnswers() throws Exception {
        answer("/auth/v1/token", 200, "{\"access_token\":\"A1\",\"expires_in\":3600,\"refresh_token\":\"R1\",\"id_token\":\"ID1\"}");
        answer("/myaudi/rolesrights/v1/user/contract/pdf", 200, "%PDF-1.4");
        // The renderings request is posted to the server root. The answer lists only WAUZZZ1, so
        // the result holds that single vehicle even though two VINs are asked for.
        answer("/", 200, "{\"WAUZZZ1\":{\"urlResult\":[{\"config\":\"ota1242n3\",\"url\":\"front.png\"},{\"config\":\"ota1242n5\",\"url\":\"rear.png\"}]}}");
        LinkedBlockingQueue<Object> results = new LinkedBlockingQueue<>();
        connector.setCurrentMarket(new Market(new Country("Germany", "DE", Collections.<Language>emptyList(), null), new Language("German", "de")));
        connector.authenticate("user", "right", into(results));
        next(results);

        connector.loadUserContractPDF(into(results));
        assertEquals("%PDF-1.4", new String((byte[]) next(results), StandardCharsets.UTF_8));

        connector.loadAllRenderings(Collections.singletonList(Perspective.FRONT), java.util.Arrays.asList("WAUZZZ1", "WAUZZZ2"), MediaType.IMAGE_PNG, into(results));
        @SuppressWarnings("unchecked")
        Map<String, Renderings> renderings = (Map<String, Renderings>) next(results);
        assertEquals(Collections.singleton("WAUZZZ1"), renderings.keySet());
        // The relative "front.png" is resolved against the server's base URI.
        assertEquals("http://127.0.0.1:" + server.getAddress().getPort() + "/front.png", String.valueOf(renderings.get("WAUZZZ1").getUrl(Perspective.FRONT)));
        assertEquals(null, renderings.get("WAUZZZ1").getUrl(Perspective.REAR));
        String body = null;
        // Drains all recorded requests and keeps the body of the last POST to the root, skipping
        // the token and PDF requests.
        for (String[] request; (request = seen.poll()) != null; ) {
            body = request[0].equals("POST /") ? request[3] : body;
        }
        // The JSON body carries the media client id, the front configuration, and the media type
        // with its slash written as "\/".
        assertTrue(body, body.contains("\"clientId\":\"media-1\"") && body.contains("ota1242n3") && body.contains("image\\/png"));
    }
}
