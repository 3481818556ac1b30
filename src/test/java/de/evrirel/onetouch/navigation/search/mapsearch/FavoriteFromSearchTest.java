package de.evrirel.onetouch.navigation.search.mapsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.here.automotive.sdk.mobile.AutomotiveSdk;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.inappnotification.notificationtypes.generic.NotificationViewModel;
import de.evrirel.onetouch.login.UserAccount;
import de.evrirel.onetouch.market.MarketManager;
import de.evrirel.onetouch.navigation.LocationProvider;
import de.evrirel.onetouch.navigation.NavCompanionViewModel;
import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.navigation.context.favorite.FavoritePOIListViewModel;
import de.evrirel.onetouch.navigation.contextmenu.ContextMenuViewModel;
import de.evrirel.onetouch.navigation.detailcard.POIDetailsCardViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.POIProvider;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.vehiclepicker.VehiclePickerViewModel;
import de.ixmevex.geokit.Coordinate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A search result's card makes it a favourite (stored in the navigation's place store, connected
 * as after the login); the favourites list of the context menu shows it, and removing it there
 * takes the favourite mark off the result.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteFromSearchTest {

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
        MarketManager.getInstance().storeMarketConfiguration(context,
                "{\"marketSupportsGoogleGeocoder\":false,\"marketSupportsGooglePlaces\":false}");
        InAppNotificationManager.getInstance().addObserver(notificationObserver);
        navigationContext = new NavigationContext(context, new LocationProvider(context));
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
        InAppNotificationManager.getInstance().removeObserver(notificationObserver);
        MarketManager.getInstance().storeMarketConfiguration(context, null);
        navigationContext.shutdown();
    }

    @Test
    public void favouriteAddedOnTheCardIsRemovedInTheList() throws Exception {
        POIDetailsCardViewModel card = new NavCompanionViewModel(navigationContext).getSearchViewModel().getDetailCardViewModel();
        POIViewModel museum = new POIViewModel(POIViewModel.Kind.POI, "museum", POIProvider.EXTERNAL, "Museum",
                Coordinate.getCoordinate(48.77, 11.42), null, navigationContext);
        // The card shows the result.
        museum.viewAttached();

        card.toggleFavoriteState(museum);
        awaitNotifications(1);
        assertEquals(context.getString(R.string.navigationfavorites_add_successful_banner_title), notifications.get(0).getTitle());
        FavoritePOIListViewModel favorites = new ContextMenuViewModel(navigationContext).initializeFavoriteListViewModel();
        favorites.viewAttached();
        POIViewModel listed = null;
        for (POIViewModel item : favorites.getItems()) {
            listed = "Museum".equals(item.getTitle().get()) ? item : listed;
        }
        assertNotNull(favorites.getItems().toString(), listed);
        settle();
        assertNotNull(museum.getFavorite().get());

        favorites.delete(Collections.singletonList(listed));
        for (int i = 0; i < 100 && favorites.getItems().contains(listed); i++) {
            settle();
        }
        settle();

        assertTrue(navigationContext.getFavoritePOIManager().getPoIsWithoutHomeWork().isEmpty());
        assertNull(museum.getFavorite().get());
        museum.viewDetached();
        favorites.viewDetached();
    }

    private void awaitNotifications(int count) throws InterruptedException {
        for (int i = 0; i < 200 && notifications.size() < count; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Lets the managers' change notices (delivered off the main thread) arrive. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }
}
