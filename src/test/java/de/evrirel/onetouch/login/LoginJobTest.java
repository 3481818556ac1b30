package de.evrirel.onetouch.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.market.MarketManager;
import de.evrirel.onetouch.persistence.PersistenceHelper;
import de.evrirel.onetouch.root.RootViewModel;
import de.evrirel.onetouch.util.loadables.LoadableWithResult;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.ixmevex.audiconnector.markets.Country;
import de.ixmevex.audiconnector.markets.Language;

import standin.keystore.AndroidKeyStoreStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's central job: a user logs in on the login screen, against the identity and vehicle
 * backends on loopback (the backend manager's custom URL setting points every client there), and
 * later logs out again. The app's real keychain runs on the in-memory key store of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    private static final String VIN = "WAUZZZ8V5KA000001";

    private HttpServer server;
    /** "METHOD path" of every request received. */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, String[]> answers = new ConcurrentHashMap<>();
    private ProxySelector defaultProxySelector;

    // View models and the login manager hold their observers weakly: the test keeps them here.
    private LoginViewModel loginViewModel;
    private LoginViewModel.Observer loginScreen;
    private LoginStateObserver loginState;
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        AndroidKeyStoreStandIn.install();
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("use_local_strings", true).commit();
        // Every connection asks the proxy selector first. The media service keeps its fixed
        // outside address with the custom URL: connections to any host but loopback go to a
        // closed loopback port instead, so nothing leaves the machine.
        final int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        defaultProxySelector = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList("127.0.0.1".equals(uri.getHost()) ? Proxy.NO_PROXY
                        : new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), closedPort)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        // A countries load left running by an earlier start rebuilds the backend clients when it
        // ends; it must not end in the middle of the login.
        for (int i = 0; i < 600 && MarketManager.getInstance().getLoadCountriesLoadable().getLoadingState()
                == LoadableWithResult.LoadingState.LOADING; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The market the user chose before logging in.
        MarketManager.resetInstance();
        PersistenceHelper.persistImmediately(context, "country",
                new Country("Deutschland", "DE", Collections.singletonList(new Language("Deutsch", "de")), false));
        PersistenceHelper.persistImmediately(context, "language_code", "de");
        BackendManager backendManager = BackendManager.getInstance();
        backendManager.setMSGBackend();
        backendManager.setCustomMSGUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        backendManager.setMSGBackend("customUrl");

        // The identity backend: password grant, then the user's info and vehicles.
        answer("POST /v1/token", 200, "{\"access_token\":\"access-1\",\"token_type\":\"bearer\",\"expires_in\":3600,"
                + "\"refresh_token\":\"refresh-1\",\"id_token\":\"id-1\"}");
        answer("GET /v1/userinfo", 200, "{\"sub\":\"user-1\",\"email\":\"user@example.org\",\"given_name\":\"Erika\","
                + "\"family_name\":\"Muster\",\"name\":\"Erika Muster\"}");
        answer("GET /myaudi/vehicle-management/v1/vehicles", 200, "{\"vehicles\":[{\"csid\":\"c1\",\"vin\":\"" + VIN
                + "\",\"model_full\":\"Foo 2.0 TDI\",\"pairingNumber\":\"NA\",\"isPaired\":true}]}");
        // The vehicle backend: client registration, then the id token is exchanged for its tokens.
        answer("POST /mobile/register/v1", 200, "{\"client_id\":\"client-1\"}");
        answer("POST /mobile/oauth2/v1/token", 200, "{\"access_token\":\"mbb-access-1\",\"token_type\":\"bearer\","
                + "\"expires_in\":3600,\"refresh_token\":\"mbb-refresh-1\"}");
        answer("POST /mobile/oauth2/v1/revoke", 200, "");

        loginState = new LoginStateObserver() {
            public void userLoggingIn() { events.add("loggingIn"); }
            public void userLoggedIn() { events.add("loggedIn"); }
            public void userLoginFailed() { events.add("loginFailed"); }
            public void userLoggingOut() { events.add("loggingOut"); }
            public void userLoggedOut() { events.add("loggedOut"); }
        };
        LoginManager.getInstance().addLoginStateObserver(loginState);
    }

    @After
    public void tearDown() throws Exception {
        if (LoginManager.getInstance().isLoggedIn()) {
            final boolean[] done = new boolean[1];
            LoginManager.getInstance().logout(() -> done[0] = true);
            waitFor(done);
        }
        LoginManager.getInstance().removeLoginStateObserver(loginState);
        MarketManager.resetInstance();
        server.stop(0);
        ProxySelector.setDefault(defaultProxySelector);
    }

    private void answer(String request, int status, String body) {
        answers.put(request, new String[]{String.valueOf(status), body});
    }

    private void handle(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath().replaceAll("/+", "/");
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        requests.add(key);
        String[] answer = answers.getOrDefault(key, new String[]{"404", "{}"});
        byte[] bytes = answer[1].getBytes(StandardCharsets.UTF_8);
        // The vehicle backend answers a revocation in plain text.
        exchange.getResponseHeaders().add("Content-Type", key.endsWith("/revoke") ? "text/plain" : "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(Integer.parseInt(answer[0]), bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Waits up to 20 s, running what is posted to the main looper meanwhile. */
    private static void waitFor(boolean[] done) throws InterruptedException {
        for (int i = 0; i < 400 && !done[0]; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Logs in on the login screen as the user does; returns whether the screen reported success. */
    private boolean logIn() throws InterruptedException {
        final boolean[] finished = new boolean[1];
        final boolean[] successful = new boolean[1];
        loginViewModel = new RootViewModel().getLoginViewModel();
        loginScreen = new LoginViewModel.Observer() {
            public void loginFailed() { finished[0] = true; }
            public void loginSuccessful() { successful[0] = true; finished[0] = true; }
            public void showRegisterScreen() { }
            public void showPasswordResetScreen() { }
            public void showLoginScreen() { }
            public void showLoginScreenWithSuccessfulVerificationNotification() { }
            public void hideKeyboard() { }
        };
        loginViewModel.addObserver(loginScreen);
        loginViewModel.setUsername("user@example.org");
        loginViewModel.getPassword().set("secret");
        loginViewModel.getRememberLogin().set(true);

        loginViewModel.loginButtonPressed();
        waitFor(finished);
        return successful[0];
    }

    @Test
    public void loginWithTheRightPasswordLogsTheUserInWithTheirVehicles() throws Exception {
        assertTrue(requests + " " + loginViewModel, logIn());

        LoginManager loginManager = LoginManager.getInstance();
        assertTrue(requests.toString(), loginManager.isLoggedIn());
        assertEquals("POST /v1/token", requests.get(0));
        assertTrue(events.toString(), events.contains("loggingIn") && events.contains("loggedIn"));
        UserAccount account = loginManager.getUserAccount();
        assertNotNull(account);
        assertEquals("user-1", account.getUserId());
        assertEquals("user@example.org", account.getUserEmail());
        List<String> vins = new ArrayList<>();
        for (Vehicle vehicle : account.getVehicleManager().getVehicles()) {
            vins.add(vehicle.getVin());
        }
        assertEquals(Collections.singletonList(VIN), vins);
    }

    @Test
    public void logoutDropsTheTokensAndTheUserAndTellsTheObservers() throws Exception {
        assertTrue(requests.toString(), logIn());
        events.clear();

        final boolean[] finished = new boolean[1];
        LoginManager.getInstance().logout(() -> finished[0] = true);
        waitFor(finished);

        assertTrue(requests.toString(), finished[0]);
        assertEquals("[loggingOut, loggedOut]", events.toString());
        LoginManager loginManager = LoginManager.getInstance();
        assertFalse(loginManager.isLoggedIn());
        assertFalse(loginManager.isLoggingOut());
        assertNull(loginManager.getUserAccount());
        assertFalse(BackendManager.getInstance().getAudiConnector().isTokenAvailable());
        assertFalse(requests.toString(), BackendManager.getInstance().getMbbConnector().isTokenAvailable());
        assertTrue(requests.toString(), requests.contains("POST /mobile/oauth2/v1/revoke"));
    }
}
