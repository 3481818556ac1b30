package de.evrirel.onetouch.navigation.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import de.evrirel.onetouch.AppStart;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.market.MarketManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * The route from a sent destination's card (the route button), planned from
 * my location on foot to the parked e-tron and on by car; the active route started and ended; the
 * tour edited (the car chosen, stops added up to four, which the route's update once failed on) and
 * planned anew. First the mistake: with location off the app says it has no position and plans
 * from the parked car. Routes are straight lines of the map SDK's stand-in (50 km/h by car, 5 km/h
 * on foot).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoutePlanningTest {

    /**
     * Only ever passed to app.backend.vehicle; the seeded destinations below go into this
     * vehicle's list.
     */
    private static final String E_TRON = "WAUZZZGE1KB000001";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The shadow of the real location service, so the test can switch the GPS provider off and on.
     */
    private final ShadowLocationManager location = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
    private AppStart app;

    @Before
    public void setUp() throws Exception {
        // Granted up front so no system dialog interrupts the login and the planning.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        MarketManager.getInstance().storeMarketConfiguration(context,
                "{\"marketSupportsGoogleGeocoder\":false,\"marketSupportsGooglePlaces\":false}");
        app = AppStart.firstStart();
        // Holds the backend state's lock while its destination list is edited. Seeding happens
        // before the market choice and login, so the first fetch already returns all three.
        synchronized (app.backend.state()) {
            JsonObject eTron = app.backend.vehicle(E_TRON);
            // Two more places sent to the e-tron before (its list holds three).
            eTron.getAsJsonArray("destinations").add(destination("bakery-3", "Bakery", 48.7620, 11.4240));
            eTron.getAsJsonArray("destinations").add(destination("station-4", "Station", 48.7445, 11.4372));
        }
        app.chooseMarket("Deutschland", "Deutsch");
        app.finishIntroduction();
        app.logIn(AppStart.EMAIL, AppStart.PASSWORD, true);
        app.tapText(context.getString(R.string.onboarding_permissions_introduction_login_trigger_setup_button_title));
        app.tapText(context.getString(R.string.onboarding_permissions_finished_analytics_decline_button_title));
    }

    @After
    public void tearDown() throws Exception {
        if (app != null) {
            app.close();
        }
    }

    /**
     * A destination as the destination feed holds it: fetched, with coordinates. destinationName
     * is left empty and the name goes only into the POI contact's lastName.
     */
    private static JsonObject destination(String id, String name, double latitude, double longitude) {
        JsonObject destination = new JsonObject();
        destination.addProperty("id", id);
        destination.addProperty("destinationName", "");
        destination.addProperty("destinationSource", "MobileApp");
        destination.addProperty("fetchStatus", "FETCHED");
        JsonObject coordinate = new JsonObject();
        coordinate.addProperty("latitude", latitude);
        coordinate.addProperty("longitude", longitude);
        destination.add("geoCoordinate", coordinate);
        JsonObject contact = new JsonObject();
        contact.addProperty("lastName", name);
        destination.add("POIContact", contact);
        return destination;
    }

    /** Searches the sent destination, opens its card and taps its route button. */
    private void planRouteTo(String name) throws Exception {
        app.tap(AppStart.id("editText_fragment_navigation_search"));
        // Types the first four letters in lower case ("Office" gives "offi"). The name must have
        // at least four characters, or substring throws.
        app.type(AppStart.id("editText_fragment_navigation_searchTerm"), name.substring(0, 4).toLowerCase());
        app.tapText(name);
        app.tapText(context.getString(R.string.navigation_start_navigation_button_title));
        app.waitUntil(() -> app.find(AppStart.id("linearLayout_viewpager_element_route_planning_segments_container")) != null);
    }

    /** Taps the text once its screen is laid out. */
    private void tapShown(String text) throws Exception {
        // A width of 0 means the screen is not laid out yet, and a tap then would not reach the
        // text.
        app.waitUntil(() -> app.findText(text) != null && app.findText(text).getWidth() > 0);
        app.tapText(text);
    }

    /** The planning's subtitle: from where, via which car. */
    private String fromVia(String origin, String car) {
        // Both strings joined by " | ", e.g. fromVia(myLocation, "e-tron") is the my-location
        // label, " | ", then the via label.
        return context.getString(R.string.navigationtourplanning_banner_origin_label_text, origin) + " | "
                + context.getString(R.string.navigationtourplanning_banner_origin_label_via_text, car);
    }

    @Test
    public void routeToASentDestinationIsPlannedRunAndEditedAsATour() throws Exception {
        ViewGroup tabs = (ViewGroup) app.find(AppStart.id("custom_tabbar_tab_container"));
        app.tap(tabs.getChildAt(1));
        // Waits for the destinations fetch to answer 200, so the search below already holds the
        // seeded places.
        app.waitUntil(() -> app.backend.received.contains(
                "GET /fs-car/destinationfeedservice/mydestinations/v1/Audi/DE/vehicles/" + E_TRON + "/destinations 200"));

        // The mistake: location is off. The app says it has no position and plans from the parked
        // e-tron, 900 m from the office by car (50 km/h: a minute and some).
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        planRouteTo("Office");
        app.waitUntil(() -> app.findText(context.getString(R.string.navigation_no_position_banner_title)) != null);
        assertNotNull(app.findText(context.getString(R.string.navigation_position_refresh_error)));
        // 900 m is 984 yd. At 50 km/h it takes 1.08 min, shown as 2 mins: durations are rounded
        // up.
        app.waitUntil(() -> app.findText("984 yd (2 mins)") != null);
        assertNotNull(app.findText(fromVia("e-tron", "e-tron")));
        app.tap(((ViewGroup) app.find(AppStart.id("linearLayout_fragment_navigation_route_planning_header"))).getChildAt(0));
        // Closes the notification shown for the missing position before the next planning.
        app.tap(AppStart.id("linearLayout_notification_item_close_button_container"));

        // Location on: from my location 513 m on foot to the e-tron (5 km/h: 6.2 min), then by car.
        String myLocation = context.getString(R.string.navigationtourplanning_edit_my_location_title);
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The provider is enabled first; only then does the moved device give a position.
        AppStart.moveDeviceTo(48.7665, 11.4258);
        planRouteTo("Office");
        // 513 m is 561 yd. At 5 km/h the walk takes 6.16 min, rounded up to 7.
        app.waitUntil(() -> app.findText("561 yd (7 mins)") != null);
        assertNotNull(app.findText("984 yd (2 mins)"));
        // The total is 6.16 + 1.08 = 7.24 min, rounded up to 8.
        assertNotNull(app.findText("8 mins"));
        assertNotNull(app.findText(fromVia(myLocation, "e-tron")));

        // The route starts with the walk to the car: the active route guides there; it is ended.
        app.tapText(context.getString(R.string.navigation_start_navigation_button_title));
        app.waitUntil(() -> app.find(AppStart.id("textView_fragment_active_route_next_maneuver_title")) != null);
        assertEquals("e-tron", ((TextView) app.find(AppStart.id("textView_fragment_active_route_next_maneuver_title"))).getText().toString());
        // The same 6.16-minute walk, rounded up to 7 minutes.
        app.waitUntil(() -> app.findText("7 minutes") != null);
        app.tap(AppStart.id("imageButton_fragment_navigation_maneuver_list_bottom_sheet_cancel"));
        app.waitUntil(() -> app.findText(context.getString(R.string.navigationturnbyturn_stop_navigation_alert_stop_all_button_title, "e-tron")) != null);
        // The dialog also offers stopping all of the route; the test taps the plain stop button.
        app.tapText(context.getString(R.string.navigationturnbyturn_stop_navigation_alert_stop_button_title));
        app.waitUntil(() -> app.find(AppStart.id("textView_fragment_active_route_next_maneuver_title")) == null
                && app.find(AppStart.id("editText_fragment_navigation_search")) != null);
        // The route's destination is now among the search's recent destinations (a section it did not show before).
        String recent = context.getString(R.string.navigationsearch_section_title_recent_destinations);
        app.tap(AppStart.id("editText_fragment_navigation_search"));
        app.waitUntil(() -> app.findText(recent) != null);
        // Closes the search again so the next planning starts from the navigation screen.
        app.activity.onBackPressed();
        app.waitUntil(() -> app.find(AppStart.id("editText_fragment_navigation_search")) != null);

        // The tour edited: the car chosen (561 yd away), three stops added, the Home of the A6 last.
        planRouteTo("Office");
        app.tap(AppStart.id("linearLayout_fragment_navigation_route_planning_header"));
        app.waitUntil(() -> app.find(AppStart.id("textView_route_edit_via")) != null && app.find(AppStart.id("textView_route_edit_via")).getWidth() > 0);
        // The tap goes to the row holding the via label, not to the label itself.
        app.tap((View) app.find(AppStart.id("textView_route_edit_via")).getParent());
        // 561 yd is the same distance as the walk from my location to the car.
        app.waitUntil(() -> app.findText(context.getString(R.string.navigationtourplanning_edit_change_vehicle_distance, "561 yd")) != null);
        app.tapText("e-tron");
        int searchTerm = AppStart.id("editText_fragment_easy_search_searchTerm");
        for (String stop : new String[] {"Bakery", "Station", "Home"}) {
            tapShown(context.getString(R.string.navigationtours_search_destination_title));
            // The user types once the search shows its lists, and picks the next stop once it has closed.
            app.waitUntil(() -> app.find(AppStart.id("recyclerView_fragment_easy_search_results")) != null
                    && ((ViewGroup) app.find(AppStart.id("recyclerView_fragment_easy_search_results"))).getChildCount() > 0);
            // Three lower-case letters per stop: "bak", "sta", "hom".
            app.type(searchTerm, stop.substring(0, 3).toLowerCase());
            app.tapText(stop);
            // The next stop's search must not start until this one has closed, or its tap lands on
            // the old screen.
            app.waitUntil(() -> app.find(searchTerm) == null);
        }
        app.waitUntil(() -> app.findText("Home") != null && app.find(AppStart.id("imageView_icon_end")) != null);
        app.tap(AppStart.id("imageView_icon_end"));

        // Four legs by car: 1.37 km, 1.89 km, 2.17 km and 68.3 km (82 min) to Munich.
        app.waitUntil(() -> app.findText("42 mi (1 hrs 22 mins)") != null);
        ViewGroup legs = (ViewGroup) app.find(AppStart.id("linearLayout_viewpager_element_route_planning_segments_container"));
        // The container holds five rows for the four legs.
        assertEquals(5, legs.getChildCount());
        // 1,497 yd is the first leg's 1.37 km.
        assertNotNull(app.findText("1,497 yd (2 mins)"));
        // 1.37 + 1.89 + 2.17 + 68.3 = 73.73 km at 50 km/h is 88.5 min, rounded up to 1 hrs 29
        // mins.
        assertNotNull(app.findText("1 hrs 29 mins"));
        assertEquals("Home", ((TextView) app.find(AppStart.id("textView_layout_viewpager_route_planning_detail_segment_title_destination"))).getText().toString());
    }
}
