package de.evrirel.onetouch.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.market.MarketManager;
import de.evrirel.onetouch.root.RootViewModel;
import de.evrirel.onetouch.util.loadables.LoadableWithResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Login through the login screen's view model, against the identity backend on loopback (the
 * backend manager's custom URL setting points every client there).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** View models hold their observers weakly; the test keeps its own alive. */
    private LoginViewModel.Observer observer;

    private HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("use_local_strings", true).commit();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            byte[] body = "{\"error\":\"invalid_grant\",\"error_description\":\"-\",\"error_code\":\"1011\"}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(400, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // A countries load left running by an earlier start rebuilds the backend clients when it
        // ends; it must not end in the middle of the login.
        for (int i = 0; i < 600 && MarketManager.getInstance().getLoadCountriesLoadable().getLoadingState()
                == LoadableWithResult.LoadingState.LOADING; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        BackendManager backendManager = BackendManager.getInstance();
        backendManager.setMSGBackend();
        backendManager.setCustomMSGUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        backendManager.setMSGBackend("customUrl");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void wrongPasswordShowsTheErrorAtTheUsernameAndStaysLoggedOut() throws Exception {
        LoginViewModel viewModel = new RootViewModel().getLoginViewModel();
        final boolean[] failed = new boolean[1];
        viewModel.addObserver(observer = new LoginViewModel.Observer() {
            public void loginFailed() { failed[0] = true; }
            public void loginSuccessful() { }
            public void showRegisterScreen() { }
            public void showPasswordResetScreen() { }
            public void showLoginScreen() { }
            public void showLoginScreenWithSuccessfulVerificationNotification() { }
            public void hideKeyboard() { }
        });
        viewModel.setUsername("user@example.org");
        viewModel.getPassword().set("wrong");
        viewModel.getRememberLogin().set(true);

        viewModel.loginButtonPressed();
        for (int i = 0; i < 400 && !failed[0]; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(requests + " " + viewModel.getErrorMessageUsername().get(), failed[0]);
        assertEquals(requests.toString(), "POST", requests.get(0).split(" ")[0]);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.onboarding_login_error_wrong_username_or_password),
                viewModel.getErrorMessageUsername().get());
        assertFalse(LoginManager.getInstance().isLoggedIn());
    }

    @Test
    public void nothingIsSentWithoutRememberLogin() throws Exception {
        LoginViewModel viewModel = new RootViewModel().getLoginViewModel();
        viewModel.setUsername("user@example.org");
        viewModel.getPassword().set("secret");

        viewModel.loginButtonPressed();
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();

        assertTrue(requests.toString(), requests.isEmpty());
    }

    @Test
    public void logoutWhileLoggedOutFinishesAtOnce() {
        final List<String> events = new CopyOnWriteArrayList<>();
        LoginStateObserver observer = new SimpleLoginStateObserver() {
            public void userLoggingOut() { events.add("loggingOut"); }
            public void userLoggedOut() { events.add("loggedOut " + LoginManager.getInstance().isLoggingOut()); }
        };
        LoginManager.getInstance().addLoginStateObserver(observer);

        LoginManager.getInstance().logout(() -> events.add("finished"));
        LoginManager.getInstance().removeLoginStateObserver(observer);

        assertEquals("[loggingOut, loggedOut false, finished]", events.toString());
        assertTrue(requests.toString(), requests.isEmpty());
    }
}
