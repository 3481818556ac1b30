package de.evrirel.onetouch.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.providers.calendar.CalendarProvider;
import com.android.providers.contacts.ContactsProvider;
import com.google.gson.JsonObject;
import com.here.android.mpa.common.PositioningManager;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapView;

import de.evrirel.onetouch.AppStart;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.market.MarketManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The navigation tab (second tab) from the start: the map with my location and its layers, the car
 * finder, a place dropped on the map sent to the cars and listed among the sent destinations, and
 * the search with home and favourites. The market's configuration (which the CMS, a fixed outside host, delivers) turns the
 * Google place search and geocoder off, so addresses go to the platform's geocoder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NavigationTabTest {

    private static final String E_TRON = "WAUZZZGE1KB000001";

    private final Context context = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    private AppStart app;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MarketManager.getInstance().storeMarketConfiguration(context,
                "{\"marketSupportsGoogleGeocoder\":false,\"marketSupportsGooglePlaces\":false}");
        app = AppStart.loggedIn();
        // The permission onboarding after the first login: the permissions are granted already.
        app.tapText(context.getString(R.string.onboarding_permissions_introduction_login_trigger_setup_button_title));
        app.tapText(context.getString(R.string.onboarding_permissions_finished_analytics_decline_button_title));
    }

    @After
    public void tearDown() throws Exception {
        if (app != null) {
            app.close();
        }
    }

    /** Taps the navigation tab and waits for its map. */
    private Map openNavigation() throws Exception {
        ViewGroup tabs = (ViewGroup) app.find(AppStart.id("custom_tabbar_tab_container"));
        app.tap(tabs.getChildAt(1));
        app.waitUntil(() -> app.find(AppStart.id("imageButton_map_fragment_my_location")) != null);
        Map map = ((MapView) app.find(AppStart.id("fragment_here_map"))).getMap();
        // The map takes its size and loads after the layout pass.
        app.waitUntil(() -> map.getWidth() > 0);
        for (int i = 0; i < 4; i++) {
            Thread.sleep(250);
            AppStart.idle();
        }
        return map;
    }

    /** A finger on the view at the point, held for a long press or lifted at once. */
    private static void touch(View view, float x, float y, boolean hold) throws Exception {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        if (hold) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + (hold ? 1500 : 50), MotionEvent.ACTION_UP, x, y, 0));
        AppStart.idle();
    }

    /** My location centres the map on the device's position; the layer buttons switch the layers. */
    @Test
    public void myLocationAndLayers() throws Exception {
        Map map = openNavigation();

        AppStart.moveDeviceTo(48.7665, 11.4258);
        app.tap(AppStart.id("imageButton_map_fragment_my_location"));
        app.waitUntil(() -> Math.abs(map.getCenter().getLatitude() - 48.7665) < 1e-6);
        assertEquals(11.4258, map.getCenter().getLongitude(), 1e-6);

        assertNull(app.find(AppStart.id("imageButton_map_fragment_layer_traffic")));
        app.tap(AppStart.id("imageButton_map_fragment_layersButton"));
        ImageButton traffic = (ImageButton) app.find(AppStart.id("imageButton_map_fragment_layer_traffic"));
        assertEquals(new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.grayMedium), PorterDuff.Mode.SRC_ATOP),
                traffic.getColorFilter());
        app.tap(traffic);
        assertEquals(new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.black), PorterDuff.Mode.SRC_ATOP),
                traffic.getColorFilter());
    }

    /** The car finder button shows where the car was parked, and its card how long ago. */
    @Test
    public void carFinderShowsTheParkedCar() throws Exception {
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject parked = app.backend.vehicle(E_TRON).getAsJsonObject("parkedPosition");
        synchronized (app.backend.state()) {
            parked.addProperty("parkingTimeUTC", utc.format(new Date(System.currentTimeMillis() - Duration.ofSeconds(125 * 60 + 30).toMillis())));
        }
        Map map = openNavigation();

        ViewGroup buttons = (ViewGroup) app.find(AppStart.id("linearLayout_fragment_map_view_buttonContainer"));
        app.tap(buttons.getChildAt(0).findViewById(AppStart.id("imageButton_layout_map_button")));
        app.waitUntil(() -> Math.abs(map.getCenter().getLatitude() - 48.7711) < 1e-6);
        assertEquals(11.4253, map.getCenter().getLongitude(), 1e-6);

        // The car's marker lies in the middle of the map's visible part.
        View visible = app.find(AppStart.id("view_fragment_navigation_map_debug_view_port"));
        touch(app.find(AppStart.id("fragment_here_map")), (visible.getLeft() + visible.getRight()) / 2f,
                (visible.getTop() + visible.getBottom()) / 2f, false);
        app.waitUntil(() -> app.findText("2 h 6 min") != null);
        assertNotNull(app.findText("e-tron"));
    }

    /** The e-tron, the only car with the car finder, removed in the vehicle picker: the map no longer offers the car finder. */
    @Test
    public void removedCarTakesTheCarFinderButtonAlong() throws Exception {
        app.tap(AppStart.id("headlineTextView_toolbar_title"));
        View row = null;
        for (TextView text : app.shown(TextView.class)) {
            if ("e-tron".contentEquals(text.getText())) {
                row = text;
            }
        }
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // A finger swipes the e-tron's row away.
        float y = row.getTop() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            ((View) row.getParent()).dispatchTouchEvent(MotionEvent.obtain(time, time + i * 30, action, 10 + Math.min(i, 10) * 30, y, 0));
        }
        AppStart.idle();
        app.tapText(context.getString(R.string.vehicle_remove_vehicle_confirm_alert_remove_button_title));
        app.waitUntil(() -> !app.backend.account(AppStart.EMAIL).getAsJsonArray("vehicles").toString().contains(E_TRON));

        openNavigation();
        ViewGroup buttons = (ViewGroup) app.find(AppStart.id("linearLayout_fragment_map_view_buttonContainer"));
        app.waitUntil(() -> buttons.getChildAt(0).getVisibility() == View.GONE);
    }

    /**
     * A place dropped on the map is sent to the cars; the A6, whose list is full, refuses it
     * and the card says so; the e-tron lists it among the sent destinations, where it is removed.
     */
    @Test
    public void placeSentToTheCarIsListedAndRemoved() throws Exception {
        openNavigation();
        AppStart.moveDeviceTo(48.7665, 11.4258);
        app.tap(AppStart.id("imageButton_map_fragment_my_location"));
        String pin = context.getString(R.string.navigation_dropped_pin_default_title);
        touch(app.find(AppStart.id("fragment_here_map")), 100, 150, true);
        app.tapText(context.getString(R.string.navigation_share_dialog_button_send));
        app.waitUntil(() -> app.findText(context.getString(R.string.navigation_onlinedestinations_send_poi_error_banner_title,
                pin, "A6 Avant")) != null);

        // The search bar's button opens its menu (the e-tron syncs destinations), which lists the sent destinations.
        app.tap(((ViewGroup) app.find(AppStart.id("editText_fragment_navigation_search")).getParent()).getChildAt(2));
        app.tapText(context.getString(R.string.navigation_context_menu_myaudi_destinations_list_item_title));
        app.waitUntil(() -> app.findText(pin) != null && app.findText("Office") != null && app.findText("Home") != null);
        app.tapText(pin);
        app.tapText(context.getString(R.string.general_delete_button_title));
        app.waitUntil(() -> app.backend.vehicle(E_TRON).getAsJsonArray("destinations").size() == 1);
        // Back from the card to the list.
        app.tap(AppStart.id("imageView_navigation_icon"));
        app.waitUntil(() -> app.findText(pin) == null && app.findText("Office") != null);
    }

    /**
     * The search lists the sent destinations; a search without a hit names the sections
     * that found nothing; part of a name finds the destination (the A6's "Home" does not match),
     * and a tap opens its card.
     */
    @Test
    public void searchFindsASentDestinationAndOpensItsCard() throws Exception {
        openNavigation();
        app.waitUntil(() -> app.backend.received.contains(
                "GET /fs-car/destinationfeedservice/mydestinations/v1/Audi/DE/vehicles/" + E_TRON + "/destinations 200"));
        // One finger on the search field opens the search.
        View field = app.find(AppStart.id("editText_fragment_navigation_search"));
        int[] at = new int[2];
        field.getLocationInWindow(at);
        touch(field.getRootView(), at[0] + field.getWidth() / 2f, at[1] + field.getHeight() / 2f, false);
        app.waitUntil(() -> app.findText("Office") != null && app.findText("Home") != null);
        // The map buttons stand above the search's sheet, not over its list.
        View layers = app.find(AppStart.id("imageButton_map_fragment_layersButton"));
        int[] buttons = new int[2];
        int[] sheet = new int[2];
        layers.getLocationOnScreen(buttons);
        app.find(AppStart.id("frameLayout_fragment_navigation_bottom_sheet")).getLocationOnScreen(sheet);
        assertTrue(buttons[1] + layers.getHeight() + " > " + sheet[1], buttons[1] + layers.getHeight() <= sheet[1]);

        app.type(AppStart.id("editText_fragment_navigation_searchTerm"), "Zzyzx");
        String noResults = context.getResources().getQuantityString(R.plurals.navigationsearch_footer_no_results_title, 3);
        app.waitUntil(() -> app.findText("Office") == null && app.findText(noResults) != null);
        // The footer names the sections without a hit, the sent destinations among them, the last after "and".
        ViewGroup footer = (ViewGroup) app.findText(noResults).getParent();
        String sections = ((TextView) footer.getChildAt(footer.indexOfChild(app.findText(noResults)) + 1)).getText().toString();
        assertTrue(sections, sections.contains(context.getString(R.string.navigationsearch_section_title_my_audi_destinations)));
        assertTrue(sections, sections.endsWith(context.getString(R.string.navigationsearch_section_title_recent_destinations)
                + " and " + context.getString(R.string.navigationsearch_section_title_calendar)));
        assertNull(app.findText(context.getString(R.string.navigationsearch_section_title_google)));

        app.type(AppStart.id("editText_fragment_navigation_searchTerm"), "offi");
        app.waitUntil(() -> app.findText("Office") != null && app.findText("Home") == null);
        app.tapText("Office");
        app.waitUntil(() -> app.find(AppStart.id("textView_viewpager_element_poi_details_share")) != null);
        assertNull(app.find(AppStart.id("recyclerView_fragment_navigation_search_results")));
        assertNotNull(app.findText("Office"));
        // A sent destination has no rating: the card shows none.
        assertNull(app.findText("0.0"));
    }

    /**
     * Home and a favourite. The search's favourites offer home, not set yet: its own search
     * makes the A6's sent "Home" the home; a result's card makes the e-tron's "Office" a favourite.
     * The map marks both; the favourites list of the search bar's menu lists the favourite, and its
     * card there removes it.
     */
    @Test
    public void homeAndAFavouriteFromTheSearch() throws Exception {
        openNavigation();
        AppStart.moveDeviceTo(48.1374, 11.5755);
        app.waitUntil(() -> app.backend.received.contains(
                "GET /fs-car/destinationfeedservice/mydestinations/v1/Audi/DE/vehicles/" + E_TRON + "/destinations 200"));
        app.tap(AppStart.id("editText_fragment_navigation_search"));
        app.tapText(context.getString(R.string.navigationfavorites_home_label_text));
        app.type(AppStart.id("editText_fragment_easy_search_searchTerm"), "hom");
        app.tapText("Home");
        app.waitUntil(() -> app.findText(context.getString(R.string.navigationfavorites_set_home_fullscreen_overlay_message)) != null);

        app.type(AppStart.id("editText_fragment_navigation_searchTerm"), "offi");
        app.tapText("Office");
        String favourite = context.getString(R.string.navigation_share_dialog_button_favorite);
        app.waitUntil(() -> onShownCard(favourite) != null);
        app.tap(onShownCard(favourite));
        app.waitUntil(() -> app.findText(context.getString(R.string.navigationfavorites_add_successful_banner_title)) != null);
        app.tap(AppStart.id("imageButton_fragment_navigation_search_cancel"));

        // The map marks home and the favourite: a touch on each marker opens its card.
        String home = context.getString(R.string.navigationfavorites_home_label_text);
        touchMapAt(48.1374, 11.5755);
        app.waitUntil(() -> onShownCard(home) != null);
        touchMapAt(48.7784, 11.4306);
        app.waitUntil(() -> onShownCard("Office") != null);

        app.tap(((ViewGroup) app.find(AppStart.id("editText_fragment_navigation_search")).getParent()).getChildAt(2));
        app.tapText(context.getString(R.string.navigation_context_menu_favourites_list_item_title));
        app.tapText("Office");
        app.waitUntil(() -> onShownCard(favourite) != null);
        app.tap(onShownCard(favourite));
        app.waitUntil(() -> app.findText(context.getString(R.string.navigationfavorites_remove_successful_banner_title)) != null);
        app.back();
        app.waitUntil(() -> app.findText(home) != null && app.findText("Office") == null);
    }

    /**
     * The search asks for the permissions to read the contacts and the calendar; the user
     * declines, and the search's footer names both sections as lacking permission.
     */
    @Test
    public void searchWithoutThePermissionsSaysSo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALENDAR);
        openNavigation();
        app.tap(AppStart.id("editText_fragment_navigation_search"));
        app.answerPermissionRequest(false);
        String noPermission = context.getResources().getQuantityString(R.plurals.navigationsearch_footer_no_permission_title, 2);
        // The footer is the list's last row: the user scrolls down to it (a slow section's row can push it below the screen).
        RecyclerView results = (RecyclerView) app.find(AppStart.id("recyclerView_fragment_navigation_search_results"));
        app.waitUntil(() -> {
            results.scrollToPosition(results.getAdapter().getItemCount() - 1);
            return app.findText(noPermission) != null;
        });
        ViewGroup footer = (ViewGroup) app.findText(noPermission).getParent();
        String sections = ((TextView) footer.getChildAt(footer.indexOfChild(app.findText(noPermission)) + 1)).getText().toString();
        assertTrue(sections, sections.contains(context.getString(R.string.navigationsearch_section_title_contacts))
                && sections.contains(context.getString(R.string.navigationsearch_section_title_calendar)));
    }

    /**
     * The phone's contacts and calendar. Erika's contact has a postal address, and an event
     * next week takes place there. Part of her name finds both, each in its section (the phone's
     * geocoder places the address); a tap on the contact opens its card with the address.
     */
    @Test
    public void contactAndCalendarEntryAreFoundAndOpen() throws Exception {
        String home = "Auf der Schanz 10, 85049 Ingolstadt";
        ContentResolver phone = context.getContentResolver();
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        long erika = ContentUris.parseId(phone.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
        ContentValues name = new ContentValues();
        name.put(ContactsContract.Data.RAW_CONTACT_ID, erika);
        name.put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        name.put(StructuredName.DISPLAY_NAME, "Erika Mustermann");
        phone.insert(ContactsContract.Data.CONTENT_URI, name);
        ContentValues postal = new ContentValues();
        postal.put(ContactsContract.Data.RAW_CONTACT_ID, erika);
        postal.put(ContactsContract.Data.MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE);
        postal.put(StructuredPostal.STREET, "Auf der Schanz 10");
        postal.put(StructuredPostal.POSTCODE, "85049");
        postal.put(StructuredPostal.CITY, "Ingolstadt");
        postal.put(StructuredPostal.FORMATTED_ADDRESS, home);
        phone.insert(ContactsContract.Data.CONTENT_URI, postal);
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Private");
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, ContentUris.parseId(phone.insert(CalendarContract.Calendars.CONTENT_URI, calendar)));
        event.put(CalendarContract.Events.TITLE, "Dinner at Erika's");
        event.put(CalendarContract.Events.EVENT_LOCATION, home);
        event.put(CalendarContract.Events.DTSTART, System.currentTimeMillis() + Duration.ofDays(7).toMillis());
        event.put(CalendarContract.Events.DTEND, System.currentTimeMillis() + Duration.ofDays(7).plusHours(3).toMillis());
        phone.insert(CalendarContract.Events.CONTENT_URI, event);

        openNavigation();
        app.tap(AppStart.id("editText_fragment_navigation_search"));
        app.type(AppStart.id("editText_fragment_navigation_searchTerm"), "erik");
        app.waitUntil(() -> app.findText("Erika Mustermann") != null && app.findText("Dinner at Erika's") != null);
        assertNotNull(app.findText(context.getString(R.string.navigationsearch_section_title_contacts)));
        assertNotNull(app.findText(context.getString(R.string.navigationsearch_section_title_calendar)));
        app.tapText("Erika Mustermann");
        app.waitUntil(() -> onShownCard("Erika Mustermann") != null);
        assertNotNull(onShownCard(home));
    }

    /**
     * Moves the device to the place, centres the map on it with the my-location button and touches
     * the middle of the map's visible part.
     */
    private void touchMapAt(double latitude, double longitude) throws Exception {
        AppStart.moveDeviceTo(latitude, longitude);
        // The map's positioning hears of the new position on a thread of its own.
        app.waitUntil(() -> PositioningManager.getInstance().getLastKnownPosition().getCoordinate().getLatitude() == latitude);
        Map map = ((MapView) app.find(AppStart.id("fragment_here_map"))).getMap();
        // A card that opens zooms to its place once it has slid in: the user taps again until the map stays.
        app.waitUntil(() -> Math.abs(map.getCenter().getLatitude() - latitude) < 1e-6
                || app.tap(AppStart.id("imageButton_map_fragment_my_location")) == null);
        View visible = app.find(AppStart.id("view_fragment_navigation_map_debug_view_port"));
        touch(app.find(AppStart.id("fragment_here_map")), (visible.getLeft() + visible.getRight()) / 2f,
                (visible.getTop() + visible.getBottom()) / 2f, false);
    }

    /** The view with the text on the card the pager shows (its neighbours lie laid out beside the screen), or null. */
    private View onShownCard(String text) {
        int[] at = new int[2];
        for (TextView view : app.shown(TextView.class)) {
            view.getLocationOnScreen(at);
            if (text.contentEquals(view.getText()) && at[0] >= 0 && at[0] < view.getRootView().getWidth()) {
                return view.isClickable() ? view : (View) view.getParent();
            }
        }
        return null;
    }

    /** An event without a title (next to a titled one at the same place) does not stop the calendar search. */
    @Test
    public void calendarSearchFindsAnEventBesideAnUntitledOne() throws Exception {
        ContentResolver phone = context.getContentResolver();
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Private");
        long calendarId = ContentUris.parseId(phone.insert(CalendarContract.Calendars.CONTENT_URI, calendar));
        for (int days = 6; days <= 7; days++) {
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, days == 7 ? "Dinner at Erika's" : null);
            event.put(CalendarContract.Events.EVENT_LOCATION, "Auf der Schanz 10, 85049 Ingolstadt");
            event.put(CalendarContract.Events.DTSTART, System.currentTimeMillis() + Duration.ofDays(days).toMillis());
            event.put(CalendarContract.Events.DTEND, System.currentTimeMillis() + Duration.ofDays(days).plusHours(3).toMillis());
            phone.insert(CalendarContract.Events.CONTENT_URI, event);
        }

        openNavigation();
        app.tap(AppStart.id("editText_fragment_navigation_search"));
        app.type(AppStart.id("editText_fragment_navigation_searchTerm"), "schanz");
        app.waitUntil(() -> app.findText("Dinner at Erika's") != null);
    }
}
