package de.evrirel.onetouch.navigation.searchbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.here.automotive.sdk.mobile.AutomotiveSdk;

import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.login.UserAccount;
import de.evrirel.onetouch.map.viewmodel.MapViewViewModel;
import de.evrirel.onetouch.market.MarketManager;
import de.evrirel.onetouch.navigation.LocationProvider;
import de.evrirel.onetouch.navigation.NavCompanionViewModel;
import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.navigation.here.poimanager.FavoritePOIManager;
import de.evrirel.onetouch.navigation.manager.NavResult;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The navigation map's search bar shows the user's home and favourites (from the navigation's
 * place store, connected as after the login) as markers, and drops a favourite's marker once it
 * is removed.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchBarMarkersTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final List<POIViewModel> markers = new CopyOnWriteArrayList<>();
    // The map holds its observers weakly.
    private final MapViewViewModel.Observer markersObserver = new MapViewViewModel.Observer() {
        @Override
        protected void onPOIViewModelsChanged(List<POIViewModel> poiViewModels, POIViewModel selectedPOIViewModel) {
            List<POIViewModel> shown = new ArrayList<>(poiViewModels);
            markers.clear();
            markers.addAll(shown);
        }
    };
    private NavigationContext navigationContext;

    @Before
    public void setUp() throws Exception {
        MarketManager.getInstance().storeMarketConfiguration(context,
                "{\"marketSupportsGoogleGeocoder\":false,\"marketSupportsGooglePlaces\":false}");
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
        MarketManager.getInstance().storeMarketConfiguration(context, null);
        navigationContext.shutdown();
    }

    @Test
    public void homeAndFavouritesAreMarkedOnTheMap() throws Exception {
        FavoritePOIManager favourites = navigationContext.getFavoritePOIManager();
        await(done -> favourites.saveHome(poi("Town hall", 48.76, 11.42), done));
        await(done -> favourites.save(poi("Museum", 48.77, 11.43), done));
        NavCompanionViewModel navigation = new NavCompanionViewModel(navigationContext);
        navigation.getMapViewViewModel().addObserver(markersObserver);

        navigation.getSearchBarViewModel().viewAttached();
        for (int i = 0; i < 200 && markers.size() < 2; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, markers.size());
        assertEquals(48.76, marker(POIViewModel.Kind.HOME).getGeoCoordinate().get().getLatitude(), 1e-9);
        assertEquals("Museum", marker(POIViewModel.Kind.FAVORITE).getTitle().get());

        POIViewModel museum = marker(POIViewModel.Kind.FAVORITE);
        await(done -> favourites.delete(museum, done));
        for (int i = 0; i < 200 && markers.size() > 1; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, markers.size());
        assertEquals(POIViewModel.Kind.HOME, markers.get(0).getKind());
        navigation.getSearchBarViewModel().viewDetached();
    }

    /**
     * The marker of the kind. The map keeps its markers in the order they came, and the search bar
     * builds its list on worker threads that may run at once: home need not come first.
     */
    private POIViewModel marker(POIViewModel.Kind kind) {
        for (POIViewModel marker : markers) {
            if (marker.getKind() == kind) {
                return marker;
            }
        }
        throw new AssertionError("no " + kind + " marker in " + markers);
    }

    private POIViewModel poi(String title, double latitude, double longitude) {
        return new POIViewModel(POIViewModel.Kind.POI, title, POIProvider.EXTERNAL, title,
                Coordinate.getCoordinate(latitude, longitude), null, navigationContext);
    }

    /** Runs a manager request and waits for its answer. */
    private static void await(Consumer<Function1<NavResult<? extends POIViewModel>, Unit>> request) throws InterruptedException {
        CountDownLatch answered = new CountDownLatch(1);
        request.accept(result -> {
            answered.countDown();
            return Unit.INSTANCE;
        });
        assertTrue(answered.await(10, TimeUnit.SECONDS));
    }
}
