package de.evrirel.onetouch.navigation.myaudidestinations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.inappnotification.notificationtypes.generic.NotificationViewModel;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.login.UserAccount;
import de.evrirel.onetouch.market.MarketManager;
import de.evrirel.onetouch.navigation.LocationProvider;
import de.evrirel.onetouch.navigation.NavCompanionViewModel;
import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.navigation.context.myaudidestinations.MyAudiDestinationPOIListViewModel;
import de.evrirel.onetouch.navigation.contextmenu.ContextMenuViewModel;
import de.evrirel.onetouch.navigation.detailcard.POIDetailsCardViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.POIProvider;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.root.RootViewModel;
import de.evrirel.onetouch.tabs.UserAccountViewModel;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.ixmevex.geokit.Coordinate;
import de.ixmevex.mbb.MBBTestBackend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sending a destination to the car and listing/removing the destinations sent, for a vehicle of
 * the logged-in user's account whose destination import service is served by the vehicle backend
 * on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class SentDestinationsTest {

    private static final String DESTINATIONS = "/destinationfeedservice/mydestinations/v1" + MBBTestBackend.VEHICLE + "destinations";

    private final Application context = RuntimeEnvironment.getApplication();
    private final List<NotificationViewModel> notifications = new CopyOnWriteArrayList<>();
    private final InAppNotificationManager.Observer notificationObserver = new InAppNotificationManager.Observer() {
        @Override
        public void notificationAdded(NotificationViewModel notification, boolean addIfExisting) {
            notifications.add(notification);
        }

        @Override
        public void notificationRemoved(NotificationViewModel notification) {
        }
    };
    private MBBTestBackend backend;
    private Field loggedInAccount;
    private Object previousAccount;
    private UserAccountViewModel account;
    private MyAudiDestinationPOIListViewModel list;
    private POIViewModel museum;

    @Before
    public void setUp() throws Exception {
        MarketManager.getInstance().storeMarketConfiguration(context,
                "{\"marketSupportsGoogleGeocoder\":false,\"marketSupportsGooglePlaces\":false}");
        InAppNotificationManager.getInstance().addObserver(notificationObserver);
        backend = new MBBTestBackend();
        // The account's vehicle as the vehicle manager keeps it between starts.
        JSONObject stored = new Vehicle(de.ixmevex.audiconnector.Vehicle.deserialize(new JSONObject().put("csid", "c1")
                .put("vin", MBBTestBackend.VIN).put("title", "A4").put("connectCapable", true),
                BackendManager.getInstance().getAudiConnector()), backend.connector, null).serialize();
        context.getSharedPreferences("vehicleStorage", 0).edit().putString("vehicles",
                new JSONObject().put("vehicleList", new JSONArray().put(stored)).toString()).commit();
        UserAccount userAccount = new UserAccount(BackendManager.getInstance().getAudiConnector(), backend.connector, null,
                MarketManager.getInstance());
        userAccount.getVehicleManager().restorePersistedVehicles(null);
        // The vehicle's operation list offers the destination import.
        backend.vehicle("zieleinspeisung_v1", "G_DESTINATIONS", "A_DESTINATIONS", "D_DESTINATIONS");
        MBBTestBackend.Outcome<Boolean> loaded = new MBBTestBackend.Outcome<>();
        userAccount.getVehicleManager().getVehicles().get(0).getMbbVehicle().reloadOperationList(null, loaded);
        loaded.await();
        // Logged in with this account (the identity login itself is not part of this job).
        loggedInAccount = LoginManager.class.getDeclaredField("userAccount");
        loggedInAccount.setAccessible(true);
        previousAccount = loggedInAccount.get(LoginManager.getInstance());
        loggedInAccount.set(LoginManager.getInstance(), userAccount);
        // As the tab bar builds the navigation for the logged-in account.
        account = new UserAccountViewModel(new RootViewModel(), new LocationProvider(context), userAccount);
        museum = new POIViewModel(POIViewModel.Kind.POI, "museum", POIProvider.EXTERNAL, "Museum",
                Coordinate.getCoordinate(48.77, 11.42), null, account.getNavigationContext());
    }

    @After
    public void tearDown() throws Exception {
        if (list != null) {
            list.viewDetached();
        }
        if (account != null) {
            account.shutdown();
        }
        if (loggedInAccount != null) {
            loggedInAccount.set(LoginManager.getInstance(), previousAccount);
        }
        InAppNotificationManager.getInstance().removeObserver(notificationObserver);
        MarketManager.getInstance().storeMarketConfiguration(context, null);
        backend.stop();
    }

    private static String destination(String id, String title, double latitude, double longitude) {
        return "{\"id\":\"" + id + "\",\"destinationName\":\"\",\"destinationSource\":\"MobileApp\",\"geoCoordinate\":{\"latitude\":"
                + latitude + ",\"longitude\":" + longitude + "},\"POIContact\":{\"lastName\":\"" + title + "\"}}";
    }

    private void listOnBackend(String... destinations) {
        backend.respond("GET", DESTINATIONS, 200, "{\"destinations\":{\"destination\":[" + String.join(",", destinations) + "]}}");
    }

    private List<String> shown() {
        List<String> titles = new ArrayList<>();
        for (POIViewModel item : list.getItems()) {
            titles.add(item.getTitle().get());
        }
        return titles;
    }

    /** The sent destinations list of the navigation's context menu, shown. */
    private void showList() throws Exception {
        NavigationContext navigationContext = account.getNavigationContext();
        list = new ContextMenuViewModel(navigationContext).initializeMyAudiDestinationListViewModel();
        assertNotNull(list);
        list.viewAttached();
    }

    /**
     * A place sent from its card goes to the car as a new destination; the sent destinations list
     * then shows what the backend has for the car, and removing one there deletes it on the
     * backend and leaves the other in the list.
     */
    @Test
    public void destinationSentToTheCarIsListedAndRemoved() throws Exception {
        String office = destination("D1", "Office", 48.1, 11.5);
        String sentMuseum = destination("D2", "Museum", 48.77, 11.42);
        backend.respond("POST", DESTINATIONS, 200, "{\"destination\":[" + sentMuseum + "]}");
        listOnBackend(office, sentMuseum);
        // The place's card, as the navigation screen builds it.
        NavigationContext navigationContext = account.getNavigationContext();
        POIDetailsCardViewModel card = new POIDetailsCardViewModel(new NavCompanionViewModel(navigationContext).getMapViewViewModel(),
                navigationContext, poi -> { });
        assertTrue(card.areMyAudiDestinationsEnabled().get());

        card.sendMyAudiDestination(museum);
        waitFor(() -> !notifications.isEmpty() && !card.getSendMyAudiDestinations().get(museum));

        MBBTestBackend.Received sent = backend.last("POST", DESTINATIONS);
        assertNotNull(backend.received.toString(), sent);
        JSONObject body = new JSONObject(sent.body).getJSONObject("destination");
        assertEquals(48.77, body.getJSONObject("geoCoordinate").getDouble("latitude"), 1e-9);
        assertEquals(11.42, body.getJSONObject("geoCoordinate").getDouble("longitude"), 1e-9);
        assertEquals("Museum", body.getJSONObject("POIContact").getString("lastName"));
        assertTrue(body.getBoolean("sendToVehicle"));
        assertEquals(context.getString(R.string.navigation_onlinedestinations_send_poi_success_banner_message, "Museum"),
                notifications.get(0).getTitle());

        showList();
        waitFor(() -> shown().size() == 2);
        assertEquals("[Office, Museum]", shown().toString());

        POIViewModel listedMuseum = list.getItems().get(1);
        listOnBackend(office);
        list.delete(Collections.singletonList(listedMuseum));
        waitFor(() -> notifications.size() == 2 && shown().size() == 1);

        assertNotNull(backend.received.toString(), backend.last("DELETE", DESTINATIONS + "/D2"));
        assertEquals(context.getString(R.string.navigation_onlinedestinations_delete_poi_success_banner_message, "Museum"),
                notifications.get(1).getTitle());
        assertEquals("[Office]", shown().toString());
    }

    /**
     * When the backend refuses the destination, the card reports that it could not be sent to the
     * car, and the sent destinations list stays as the backend has it.
     */
    @Test
    public void destinationRefusedByTheBackendIsReportedAndNotListed() throws Exception {
        String office = destination("D1", "Office", 48.1, 11.5);
        listOnBackend(office);
        backend.respond("POST", DESTINATIONS, 500, "{\"error\":{\"errorCode\":\"mbbc.rolesandrights.unknown\",\"description\":\"failed\"}}");
        NavigationContext navigationContext = account.getNavigationContext();
        POIDetailsCardViewModel card = new POIDetailsCardViewModel(new NavCompanionViewModel(navigationContext).getMapViewViewModel(),
                navigationContext, poi -> { });

        card.sendMyAudiDestination(museum);
        waitFor(() -> !notifications.isEmpty() && !card.getSendMyAudiDestinations().get(museum));

        assertNotNull(backend.received.toString(), backend.last("POST", DESTINATIONS));
        assertEquals(context.getString(R.string.navigation_onlinedestinations_send_poi_error_banner_title, "Museum", "A4"),
                notifications.get(0).getTitle());
        showList();
        waitFor(() -> shown().size() == 1);
        assertEquals("[Office]", shown().toString());
    }

    /** Waits up to 10 s for the condition, running what is posted to the main looper meanwhile. */
    private void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
        assertTrue("condition not met in time; requests " + backend.received + ", notifications " + notifications,
                condition.call());
    }
}
