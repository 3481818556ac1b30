package de.ixmevex.audiconnector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import android.content.Context;

import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.market.MarketManager;
import de.evrirel.onetouch.persistence.PersistenceHelper;
import de.ixmevex.audiconnector.markets.Country;
import de.ixmevex.audiconnector.markets.Language;
import de.evrirel.onetouch.util.loadables.LoadableWithResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The identity backend on loopback: the backend manager's custom URL setting points the app's
 * identity connector at it, with Germany as the chosen market. The connector starts with a refresh token in memory (the Android key
 * store behind the keychain does not exist under Robolectric); the token endpoint hands out access
 * tokens for it, and other requests are answered from what the test put up with {@link #respond}.
 */
public final class AudiTestBackend {

    public static final String ACCESS_TOKEN = "access-1";

    /** "METHOD path Authorization-header body" of every request received. */
    public final List<String> received = new CopyOnWriteArrayList<>();
    /**
     * Keyed by "METHOD path"; one answer serves every matching request until it is replaced, and
     * unknown keys get 404.
     */
    private final Map<String, String[]> answers = new ConcurrentHashMap<>();
    private final HttpServer server;

    public AudiTestBackend() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        // A countries load left running by an earlier start rebuilds the backend clients when it ends.
        for (int i = 0; i < 600 && MarketManager.getInstance().getLoadCountriesLoadable().getLoadingState()
                == LoadableWithResult.LoadingState.LOADING; i++) {
            // 600 rounds of 50 ms bound the wait at 30 s; idling the main looper lets the load's
            // completion run.
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The market the user chose; the rebuilt connector takes it over.
        Context context = RuntimeEnvironment.getApplication();
        // Reset so the manager reads the country and language persisted next.
        MarketManager.resetInstance();
        PersistenceHelper.persistImmediately(context, "country",
                new Country("Deutschland", "DE", Collections.singletonList(new Language("Deutsch", "de")), false));
        PersistenceHelper.persistImmediately(context, "language_code", "de");
        BackendManager backendManager = BackendManager.getInstance();
        backendManager.setMSGBackend();
        // The custom URL is stored before "customUrl" is chosen, so the connector built on that
        // choice points at this server.
        backendManager.setCustomMSGUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        backendManager.setMSGBackend("customUrl");
        // The token endpoint sits at the root of the custom URL.
        respond("POST", "/v1/token", 200, "{\"access_token\":\"" + ACCESS_TOKEN + "\",\"token_type\":\"bearer\",\"expires_in\":3600}");
        // Must follow the backend switch, because that switch rebuilds the connector; renaming the
        // field breaks this with NoSuchFieldException.
        Field refreshToken = AuthenticationManager.class.getDeclaredField("cachedRefreshToken");
        refreshToken.setAccessible(true);
        refreshToken.set(backendManager.getAudiConnector().getAuthenticationManager(), new RefreshToken());
    }

    /** Answers {@code method path} with the status and body. */
    public void respond(String method, String path, int status, String body) {
        answers.put(method + " " + path, new String[]{String.valueOf(status), body});
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        // A missing Authorization header shows as "null" in the entry.
        received.add(key + " " + exchange.getRequestHeaders().getFirst("Authorization") + " " + body.toString("UTF-8"));
        String[] answer = answers.get(key);
        if (answer == null) {
            answer = new String[]{"404", "{}"};
        }
        byte[] bytes = answer[1].getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
        // A length of -1 tells HttpServer there is no body; 0 would mean chunked output of unknown
        // length.
        exchange.sendResponseHeaders(Integer.parseInt(answer[0]), bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
