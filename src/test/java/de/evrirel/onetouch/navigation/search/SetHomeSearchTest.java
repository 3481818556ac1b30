package de.evrirel.onetouch.navigation.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import com.here.automotive.sdk.mobile.AutomotiveSdk;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.inappnotification.notificationtypes.generic.NotificationViewModel;
import de.evrirel.onetouch.login.UserAccount;
import de.evrirel.onetouch.market.MarketManager;
import de.evrirel.onetouch.navigation.LocationProvider;
import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.navigation.contextmenu.ContextMenuViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.HomePOIViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.vehiclepicker.VehiclePickerViewModel;
import de.ixmevex.locationkit.dao.LocationHistoryDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Setting the home address from the context menu's favourites: the user searches, the search
 * shows the user's position among its results, and the chosen result becomes home in the
 * navigation's place store (the on-device store of the logged-in user, connected here as the app
 * connects it after the login).
 */
@RunWith(RobolectricTestRunner.class)
public class SetHomeSearchTest {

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
    private NavigationContext navigationContext;

    @Before
    public void setUp() throws Exception {
        // Neither addresses nor places are looked up at Google.
        MarketManager.getInstance().storeMarketConfiguration(context,
                "{\"marketSupportsGoogleGeocoder\":false,\"marketSupportsGooglePlaces\":false}");
        InAppNotificationManager.getInstance().addObserver(notificationObserver);
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) context.getSystemService(Application.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LocationProvider locationProvider = new LocationProvider(context);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.76);
        here.setLongitude(11.41);
        here.setTime(System.currentTimeMillis());
        locationProvider.getLocationManager().saveLocation(context, here);
        navigationContext = new NavigationContext(context, locationProvider);
        BackendManager backendManager = BackendManager.getInstance();
        navigationContext.init(new VehiclePickerViewModel(new UserAccount(backendManager.getAudiConnector(),
                backendManager.getMbbConnector(), null, MarketManager.getInstance()), navigationContext));
        // The place store opens off the main thread.
        Thread connect = new Thread(() -> {
            AutomotiveSdk.init(context, new AutomotiveSdk.Settings.Builder().setMapCachePath(context.getFilesDir().getAbsolutePath()).build());
            try {
                AutomotiveSdk.connect();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        connect.start();
        connect.join();
        assertTrue(AutomotiveSdk.isConnected());
    }

    @After
    public void tearDown() {
        AutomotiveSdk.disconnect();
        LocationHistoryDao.getInstance(context).getWritableDatabase().delete("LocationHistory", null, null);
        InAppNotificationManager.getInstance().removeObserver(notificationObserver);
        MarketManager.getInstance().storeMarketConfiguration(context, null);
        navigationContext.shutdown();
    }

    @Test
    public void chosenResultBecomesHome() throws Exception {
        assertFalse(navigationContext.getFavoritePOIManager().getHome().isSet());
        SearchViewModel search = new ContextMenuViewModel(navigationContext).initializeFavoriteListViewModel().createNewSetHomeSearchViewModel();
        search.viewAttached();
        search.search("my location");
        SearchCategoryViewModel<?> myLocation = search.getSearchCategoryViewModels().get(0);
        for (int i = 0; i < 200 && myLocation.getPoiViewModels().isEmpty(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        POIViewModel result = myLocation.getPoiViewModels().get(0);
        assertEquals(context.getString(R.string.navigationtourplanning_edit_my_location_title), result.getTitle().get());
        assertEquals(48.76, result.getGeoCoordinate().get().getLatitude(), 1e-9);
        // The market offers no Google places: that section stays hidden and nothing is sent there.
        for (SearchCategoryViewModel<?> category : search.getSearchCategoryViewModels()) {
            if (context.getString(R.string.navigationsearch_section_title_google).equals(category.getSectionTitle())) {
                assertEquals(SearchCategoryViewModel.SearchMode.HIDDEN, category.getSearchMode().get());
            }
        }

        // The result list hands the tapped result to the search.
        search.notifyItemSelectedObserver(result);
        for (int i = 0; i < 200 && notifications.isEmpty(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(context.getString(R.string.navigationfavorites_set_home_fullscreen_overlay_message), notifications.get(0).getTitle());
        HomePOIViewModel home = navigationContext.getFavoritePOIManager().getHome();
        assertTrue(home.isSet());
        assertEquals(48.76, home.getGeoCoordinate().get().getLatitude(), 1e-9);
        assertEquals(11.41, home.getGeoCoordinate().get().getLongitude(), 1e-9);
        search.viewDetached();
    }
}
