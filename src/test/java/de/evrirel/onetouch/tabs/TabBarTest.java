package de.evrirel.onetouch.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;

import com.here.android.mpa.mapping.MapView;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import de.evrirel.onetouch.MainActivity;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.databinding.FragmentLoginOneTouchBinding;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.market.MarketManager;
import de.evrirel.onetouch.navigation.NavCompanionFragment;
import de.evrirel.onetouch.persistence.PersistenceHelper;
import de.evrirel.onetouch.profile.ProfileAndSettingsFragment;
import de.evrirel.onetouch.util.loadables.LoadableWithResult;
import de.evrirel.onetouch.vehicledashboard.VehicleDashboardFragment;
import de.ixmevex.audiconnector.AudiConnectorTest;
import de.ixmevex.audiconnector.markets.Country;
import de.ixmevex.audiconnector.markets.Language;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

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
import java.security.Security;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * The tab bar after a login on the login screen (identity and vehicle backends on loopback): the
 * vehicle, navigation and profile tabs share the bar, each wide enough for a finger, and a tap
 * on one shows its page (the navigation page with its map).
 */
@RunWith(RobolectricTestRunner.class)
public class TabBarTest {

    private static final String VIN = "WAUZZZ8V5KA000001";

    private HttpServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private ProxySelector defaultProxySelector;

    @Before
    public void setUp() throws Exception {
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new AudiConnectorTest.FakeAndroidKeyStore());
        }
        // Connections to any host but loopback go to a closed loopback port: nothing leaves the machine.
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
        // A countries load left running by an earlier start rebuilds the backend clients when it ends.
        for (int i = 0; i < 600 && MarketManager.getInstance().getLoadCountriesLoadable().getLoadingState()
                == LoadableWithResult.LoadingState.LOADING; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // A user who chose the market and went through the introduction and the permissions before.
        Context context = RuntimeEnvironment.getApplication();
        MarketManager.resetInstance();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("use_local_strings", true).commit();
        PersistenceHelper.persistImmediately(context, "country",
                new Country("Deutschland", "DE", Collections.singletonList(new Language("Deutsch", "de")), false));
        PersistenceHelper.persistImmediately(context, "language_code", "de");
        PersistenceHelper.persistImmediately(context, "did_show_onboarding", true);
        PersistenceHelper.persistImmediately(context, "has_user_finished_onboarding", true);
        BackendManager backendManager = BackendManager.getInstance();
        backendManager.setMSGBackend();
        backendManager.setCustomMSGUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        backendManager.setMSGBackend("customUrl");

        answers.put("POST /v1/token", "{\"access_token\":\"access-1\",\"token_type\":\"bearer\",\"expires_in\":3600,"
                + "\"refresh_token\":\"refresh-1\",\"id_token\":\"id-1\"}");
        answers.put("GET /v1/userinfo", "{\"sub\":\"user-1\",\"email\":\"user@example.org\",\"name\":\"Erika Muster\"}");
        answers.put("GET /myaudi/vehicle-management/v1/vehicles", "{\"vehicles\":[{\"csid\":\"c1\",\"vin\":\"" + VIN
                + "\",\"model_full\":\"Foo 2.0 TDI\",\"pairingNumber\":\"NA\",\"isPaired\":true}]}");
        answers.put("POST /mobile/register/v1", "{\"client_id\":\"client-1\"}");
        answers.put("POST /mobile/oauth2/v1/token", "{\"access_token\":\"mbb-access-1\",\"token_type\":\"bearer\","
                + "\"expires_in\":3600,\"refresh_token\":\"mbb-refresh-1\"}");
    }

    @After
    public void tearDown() throws Exception {
        if (LoginManager.getInstance().isLoggedIn()) {
            final boolean[] done = new boolean[1];
            LoginManager.getInstance().logout(() -> done[0] = true);
            for (int i = 0; i < 400 && !done[0]; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
        }
        MarketManager.resetInstance();
        server.stop(0);
        ProxySelector.setDefault(defaultProxySelector);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            while (in.read() >= 0) {
                // The request's body is not needed.
            }
        }
        String answer = answers.get(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath().replaceAll("/+", "/"));
        byte[] bytes = (answer != null ? answer : "{}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(answer != null ? 200 : 404, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Test
    public void eachTabCanBeTappedAndShowsItsPage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment root = activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout_main_root_fragment_container);
        Fragment shown = root.getChildFragmentManager().findFragmentById(R.id.frameLayout_fragment_container);
        FragmentLoginOneTouchBinding login = DataBindingUtil.getBinding(shown.getView());
        login.buttonOnboardingLogin.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        login.textInputLayoutLoginUsername.getEditText().setText("user@example.org");
        login.textInputLayoutLoginPassword.getEditText().setText("secret");
        login.switchLoginRememberLogin.performClick();
        login.buttonLoginLogin.performClick();
        for (int i = 0; i < 200 && !(shown instanceof TabBarFragment); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            shown = root.getChildFragmentManager().findFragmentById(R.id.frameLayout_fragment_container);
        }
        assertTrue(String.valueOf(shown), shown instanceof TabBarFragment);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        TabBar tabBar = shown.getView().findViewById(R.id.tabLayout_tab_bar);
        Class<?>[] pages = {NavCompanionFragment.class, ProfileAndSettingsFragment.class, VehicleDashboardFragment.class};
        int[] taps = {1, 2, 0};
        for (int i = 0; i < taps.length; i++) {
            View tab = tabBar.getViewForTabPosition(taps[i]);
            // A finger needs about 48 dp; the tab lies within the bar.
            assertTrue("tab " + taps[i] + " is " + tab.getWidth() + " px wide",
                    tab.getWidth() >= 48 * activity.getResources().getDisplayMetrics().density);
            assertTrue(tab.getRight() <= tabBar.getWidth());

            tab.performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

            assertTrue(tab.isSelected());
            Fragment page = null;
            for (Fragment fragment : shown.getChildFragmentManager().getFragments()) {
                if (fragment.isVisible()) {
                    assertNull(page);
                    page = fragment;
                }
            }
            assertEquals(pages[i], page.getClass());
            if (page instanceof NavCompanionFragment) {
                MapView map = page.getView().findViewById(R.id.fragment_here_map);
                assertNotNull(map.getMap());
            }
        }
        assertFalse(tabBar.getViewForTabPosition(1).isSelected());
    }
}
