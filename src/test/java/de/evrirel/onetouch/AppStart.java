package de.evrirel.onetouch;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;

import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.market.MarketManager;
import de.evrirel.onetouch.util.loadables.LoadableWithResult;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import standin.backend.BackendStandIn;
import standin.keystore.AndroidKeyStoreStandIn;

/**
 * The app as a user starts it: OneTouchApplication and MainActivity, with the backend stand-in
 * (stubs/standin/backend) on loopback and the key store stand-in installed. At the first start the
 * market chooser lists the markets of the demo backend (the markets address is fixed and outside);
 * once the user has chosen a market, the app's backend setting points at the stand-in
 * (BackendManager's custom URL). Connections to any host but loopback go to a closed loopback port,
 * so nothing leaves the machine. Then the screens are used as a user does: views found on the
 * screen, tapped, typed into.
 */
public final class AppStart {

    /** The seeded account of the stand-in (stubs/standin/backend/seed.json). */
    public static final String EMAIL = "erika.muster@example.org";
    public static final String PASSWORD = "Secret-123";

    public final BackendStandIn backend;
    // Set anew when the user starts the app again (restart()).
    public ActivityController<MainActivity> controller;
    public MainActivity activity;
    /** Whether the user has left the app (its activity stopped). */
    private boolean away;
    private final ProxySelector defaultProxySelector;
    // Shared preferences hold their listeners weakly.
    private final SharedPreferences.OnSharedPreferenceChangeListener marketChosen;

    private AppStart() throws Exception {
        AndroidKeyStoreStandIn.install();
        // The windows are drawn on the main looper's frames, as on a device: Robolectric draws them on
        // SDK 35 only so (its default from SDK 37), and a view's Animation only goes on when it is drawn.
        ShadowView.setUseRealDrawTraversals(true);
        Context context = RuntimeEnvironment.getApplication();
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
        backend = BackendStandIn.start();
        // The bundled strings are used: the CMS host is fixed and outside.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("use_local_strings", true).commit();
        // A countries load of an earlier start rebuilds the backend clients when it ends.
        waitUntil(() -> MarketManager.getInstance().getLoadCountriesLoadable().getLoadingState()
                != LoadableWithResult.LoadingState.LOADING);
        MarketManager.resetInstance();
        // The dealer search's address comes from the market configuration the app stores (the one it
        // downloads names a fixed outside host): the stored configuration points it at the stand-in,
        // keeping what a test stored before the start.
        JSONObject configuration = new JSONObject(PreferenceManager.getDefaultSharedPreferences(context).getString("market_configuration", "{}"));
        MarketManager.getInstance().storeMarketConfiguration(context, configuration.put("dealerSearchBaseURLLive", backend.url())
                .put("dealerSearchBaseURLPreLive", backend.url()).toString());
        BackendManager backendManager = BackendManager.getInstance();
        backendManager.setDemoBackend();
        marketChosen = (preferences, key) -> {
            if ("country".equals(key) && preferences.contains(key)) {
                backendManager.setMSGBackend();
                backendManager.setCustomMSGUrl(backend.url());
                backendManager.setMSGBackend("customUrl");
            }
        };
        context.getSharedPreferences("PersistenceHelperSharedPreferencesFile", Context.MODE_PRIVATE)
                .registerOnSharedPreferenceChangeListener(marketChosen);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        // Threads of the run before that are still ending may have read their own (emptied) preferences into the
        // new market configuration meanwhile: the stored configuration is put back.
        MarketManager.getInstance().storeMarketConfiguration(context,
                PreferenceManager.getDefaultSharedPreferences(context).getString("market_configuration", null));
    }

    /** The first start: the market chooser is shown. */
    public static AppStart firstStart() throws Exception {
        return new AppStart();
    }

    /**
     * A user who has chosen Germany (German), stepped through the introduction and logged in with
     * the seeded account, remember-me on; the vehicle tab is shown.
     */
    public static AppStart loggedIn() throws Exception {
        AppStart app = new AppStart();
        app.chooseMarket("Deutschland", "Deutsch");
        app.finishIntroduction();
        app.logIn(EMAIL, PASSWORD, true);
        waitUntil(() -> app.find(R.id.tabLayout_tab_bar) != null);
        return app;
    }

    // --- the first-start screens

    /** On the market chooser: picks the country (and language) on the wheels and taps Accept. */
    public void chooseMarket(String country, String language) throws Exception {
        waitUntil(() -> find(id("button_market_chooser_accept")) != null);
        // The market list loads after the chooser shows.
        waitUntil(() -> !((WheelPicker) activity.findViewById(id("wheelPicker_market_chooser_select_country"))).getData().isEmpty());
        pick(id("wheelPicker_market_chooser_select_country"), country);
        if (language != null && ((WheelPicker) activity.findViewById(id("wheelPicker_market_chooser_select_language"))).getData().size() > 1) {
            pick(id("wheelPicker_market_chooser_select_language"), language);
        }
        tap(id("button_market_chooser_accept"));
        waitUntil(() -> MarketManager.getInstance().isMarketStored(activity));
        idle();
    }

    /**
     * Picks the item on a wheel that folds out under its field: taps the field (the view before the
     * wheel's folding layout), then turns the wheel.
     */
    public void pick(int wheelId, String item) throws Exception {
        View fold = activity.findViewById(wheelId);
        while (!(fold.getParent() instanceof ViewGroup && ((ViewGroup) fold.getParent()).indexOfChild(fold) > 0
                && fold.getClass().getSimpleName().equals("ExpandableLayout"))) {
            fold = (View) fold.getParent();
        }
        ViewGroup around = (ViewGroup) fold.getParent();
        tap(around.getChildAt(around.indexOfChild(fold) - 1));
        waitUntil(() -> find(wheelId) != null && find(wheelId).getHeight() > 0);
        turnWheel((WheelPicker) find(wheelId), item);
    }

    /** Steps through the introduction's pages with Next and taps Finish on the last. */
    public void finishIntroduction() throws Exception {
        String next = activity.getString(R.string.onboarding_introduction_next_button_title);
        String finish = activity.getString(R.string.onboarding_introduction_finish_button_title);
        waitUntil(() -> findText(next) != null);
        for (int page = 0; findText(next) != null && page < 10; page++) {
            tapText(next);
            waitUntil(() -> findText(next) != null || findText(finish) != null);
        }
        tapText(finish);
        waitUntil(() -> findText(finish) == null);
    }

    /** Logs in on the login screen and waits until the user is logged in. */
    public void logIn(String email, String password, boolean rememberMe) throws Exception {
        submitLogin(email, password, rememberMe);
        waitUntil(() -> LoginManager.getInstance().isLoggedIn());
        idle();
    }

    /** On the login screen: types the e-mail and password, sets remember-me and taps Log in. */
    public void submitLogin(String email, String password, boolean rememberMe) throws Exception {
        waitUntil(() -> find(id("button_onboarding_login")) != null || !shown(EditText.class).isEmpty());
        if (shown(EditText.class).isEmpty()) {
            tap(id("button_onboarding_login"));
            waitUntil(() -> !shown(EditText.class).isEmpty());
        }
        List<EditText> fields = shown(EditText.class);
        fields.get(0).setText(email);
        fields.get(1).setText(password);
        // The login button is enabled once the binding has seen both fields.
        idle();
        Switch remember = shown(Switch.class).get(0);
        if (remember.isChecked() != rememberMe) {
            tap(remember);
        }
        String logIn = activity.getString(R.string.onboarding_login_login_button_title);
        for (Button button : shown(Button.class)) {
            if (logIn.contentEquals(button.getText()) && button.getId() != id("button_onboarding_login")) {
                tap(button);
            }
        }
    }

    /**
     * After the first login: steps through the permission onboarding with its primary buttons; the
     * system's permission dialog that a step opens is answered with a grant.
     */
    public void finishPermissionOnboarding() throws Exception {
        waitUntil(() -> find(id("frameLayout_onboarding_container")) != null);
        ShadowActivity.PermissionsRequest answered = null;
        for (int step = 0; find(id("frameLayout_onboarding_container")) != null && step < 10; step++) {
            List<Button> buttons = new ArrayList<>();
            collectShown(find(id("frameLayout_onboarding_container")), Button.class, buttons);
            tap(buttons.get(0));
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null && request != answered) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
                answered = request;
            }
            idle();
        }
    }

    // --- finding and using views

    /** The resource id of the app's view id name. */
    public static int id(String name) {
        Context context = RuntimeEnvironment.getApplication();
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        if (id == 0) {
            throw new Resources.NotFoundException(name);
        }
        return id;
    }

    /** The windows on the screen (the activity's and those of dialogs), topmost last. */
    public List<View> windows() {
        Object global = ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(getClass().getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        List<View> windows = new ArrayList<>(ReflectionHelpers.<List<View>>getField(global, "mViews"));
        return windows;
    }

    /** The shown view with the id (in the topmost window that has one), or null. */
    public View find(int id) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View found = findShown(windows.get(i), id, null);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown view whose text is the given text (in the topmost window that has one), or null. */
    public View findText(String text) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View found = findShown(windows.get(i), 0, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown views of the class in the topmost window that has one, in the order of the screen. */
    public <T extends View> List<T> shown(Class<T> type) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            List<T> found = new ArrayList<>();
            collectShown(windows.get(i), type, found);
            if (!found.isEmpty()) {
                return found;
            }
        }
        return new ArrayList<>();
    }

    private static <T extends View> void collectShown(View view, Class<T> type, List<T> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectShown(group.getChildAt(i), type, into);
            }
        }
    }

    private static View findShown(View view, int id, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (id != 0 ? view.getId() == id
                : view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findShown(group.getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the view with the id to show and taps it. */
    public View tap(int id) throws Exception {
        waitUntil(() -> find(id) != null);
        return tap(find(id));
    }

    /** Waits for a view with the text to show and taps it (or the nearest clickable view around it). */
    public View tapText(String text) throws Exception {
        waitUntil(() -> findText(text) != null);
        View view = findText(text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return tap(view);
    }

    /** Taps the view as a finger does: it must have a size on the screen and be enabled. */
    public View tap(View view) throws Exception {
        assertTrue(name(view) + " has no size to tap", view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(name(view) + " is not enabled", view.isEnabled());
        if (view instanceof CompoundButton && !view.hasOnClickListeners()) {
            ((CompoundButton) view).toggle();
        } else {
            view.performClick();
        }
        idle();
        return view;
    }

    /** Taps the navigation icon (back) in the toolbar of the topmost screen. */
    public void back() throws Exception {
        View icon = null;
        for (View view : shownWithId(activity.getWindow().getDecorView(), id("imageView_navigation_icon"), new ArrayList<>())) {
            icon = view;
        }
        tap(icon);
    }

    /** The shown views with the id, in the order of the screen (the topmost screen's last). */
    public static List<View> shownWithId(View view, int id, List<View> into) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view.getId() == id) {
                into.add(view);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    shownWithId(((ViewGroup) view).getChildAt(i), id, into);
                }
            }
        }
        return into;
    }

    /** A finger on the screen pulls the dashboard's list (at its top) down, further than the refresh needs. */
    public SwipeRefreshLayout pullDashboardDown() throws Exception {
        int[] at = new int[2];
        find(id("scrollView_vehicle_view")).getLocationInWindow(at);
        View screen = activity.getWindow().getDecorView();
        float x = at[0] + 160;
        float y = at[1] + 100;
        long time = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 30, MotionEvent.ACTION_MOVE, x, y + i * 20, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(time, time + 330, MotionEvent.ACTION_UP, x, y + 200, 0));
        idle();
        return (SwipeRefreshLayout) find(id("swipeRefreshLayout_vehicle_dashboard_pull_to_refresh_container"));
    }

    /** Types the text into the field with the id (its text is replaced). */
    public void type(int id, String text) throws Exception {
        waitUntil(() -> find(id) != null);
        TextView field = (TextView) find(id);
        field.requestFocus();
        field.setText(text);
        idle();
    }

    /** Turns the wheel with a drag until the item is in its middle. */
    public void turnWheel(WheelPicker wheel, String item) throws Exception {
        int target = wheel.getData().indexOf(item);
        assertTrue(item + " is not on the wheel " + wheel.getData(), target >= 0);
        float itemHeight = (wheel.getHeight() - wheel.getPaddingTop() - wheel.getPaddingBottom()) / 5f;
        long time = SystemClock.uptimeMillis();
        float y = wheel.getHeight() / 2f;
        float distance = (target - wheel.getCurrentItemPosition()) * itemHeight;
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, wheel.getWidth() / 2f, y - distance, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, wheel.getWidth() / 2f, y - distance, 0));
        idle();
        assertTrue("the wheel stopped at " + wheel.getCurrentItemPosition() + ", not " + target,
                wheel.getCurrentItemPosition() == target);
    }

    /** The view's id name, or its class. */
    public static String name(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return view.getClass().getSimpleName();
        }
    }

    /** What the screen shows: each shown view with its id name and text, indented by depth. */
    public String dump() {
        StringBuilder out = new StringBuilder();
        for (View window : windows()) {
            out.append("--- window\n");
            dump(window, 0, out);
        }
        return out.toString();
    }

    private static void dump(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        for (int i = 0; i < depth; i++) {
            out.append("  ");
        }
        out.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            out.append(" #").append(name(view));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append(' ').append(view.getWidth()).append('x').append(view.getHeight());
        if (view.isClickable()) {
            out.append(" clickable");
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1, out);
            }
        }
    }

    // --- leaving and coming back

    /** The user closes the app and starts it again: the activity ends and a new one starts. */
    public void restart() throws Exception {
        controller.pause().stop().destroy();
        idle();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    /** A link the user opens outside the app (e.g. in a mail) reaches the running app. */
    public void openLink(String uri) throws Exception {
        controller.pause();
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        controller.resume();
        idle();
    }

    /** The user leaves the app for the home screen: the activity pauses and stops, the app runs on. */
    public void leave() throws Exception {
        controller.pause().stop();
        away = true;
        idle();
    }

    /** The user taps a notification of the app: its intent reaches the running app, which comes to the front. */
    public void tapNotification(Notification notification) throws Exception {
        if (!away) {
            controller.pause();
        }
        controller.newIntent(shadowOf(notification.contentIntent).getSavedIntent());
        if (away) {
            controller.restart();
            away = false;
        }
        controller.resume();
        idle();
    }

    /** The user answers the system's dialog for the permissions the app asked for last. */
    public void answerPermissionRequest(boolean grant) throws Exception {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    /**
     * The page in the shown web view posts a message to the app's script interface, as the web
     * forms' pages do (Robolectric's web view loads no page).
     */
    public void webPagePosts(String interfaceName, String message) throws Exception {
        Object page = shadowOf(shown(WebView.class).get(0)).getJavascriptInterface(interfaceName);
        Method postMessage = page.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        postMessage.invoke(page, message);
        idle();
    }

    /** The shown web view has finished loading a page of the address (its client hears it). */
    public void webPageLoaded(String url) throws Exception {
        WebView webView = shown(WebView.class).get(0);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        idle();
    }

    // --- time

    /**
     * The device's position moves to the point, as its GPS reports it. The user takes a moment to get there: the
     * app's location requests take a position at most every second (coarse: every two), so two seconds pass first.
     */
    public static void moveDeviceTo(double latitude, double longitude) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
    }

    /**
     * Lets a moment pass: work on other threads goes on, and the main looper runs what falls due
     * meanwhile (its clock goes on with the time, so animations and delays end).
     */
    /** The added fragment of the class, looked for in the fragments' own managers too. */
    public static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            T found = type.isInstance(fragment) ? type.cast(fragment) : fragment(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void idle() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Runs the main looper until the condition holds; fails after 30 s (a loaded two-core machine is slow). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 600; i++) {
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        throw new AssertionError("waited in vain for " + condition);
    }

    /** Logs out if logged in, ends the activity and the stand-in and puts back the proxy selector. */
    public void close() throws Exception {
        LoginManager loginManager = LoginManager.getInstance();
        if (loginManager.isLoggedIn()) {
            final boolean[] done = new boolean[1];
            loginManager.logout(() -> done[0] = true);
            waitUntil(() -> done[0]);
        }
        waitUntil(() -> MarketManager.getInstance().getLoadCountriesLoadable().getLoadingState()
                != LoadableWithResult.LoadingState.LOADING);
        MarketManager.resetInstance();
        // The screen ends as the user leaves it, so that no answer arriving later changes its views in the next run.
        if (away) {
            controller.destroy();
        } else if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        backend.stop();
        ProxySelector.setDefault(defaultProxySelector);
        ShadowView.setUseRealDrawTraversals(false);
    }
}
