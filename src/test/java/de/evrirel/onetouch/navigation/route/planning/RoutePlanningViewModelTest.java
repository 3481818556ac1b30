package de.evrirel.onetouch.navigation.route.planning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.inappnotification.notificationtypes.generic.NotificationViewModel;
import de.evrirel.onetouch.login.UserAccount;
import de.evrirel.onetouch.map.viewmodel.MapViewViewModelFactory;
import de.evrirel.onetouch.market.MarketManager;
import de.evrirel.onetouch.navigation.LocationProvider;
import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.navigation.poiviewmodel.POIProvider;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.navigation.route.Origin;
import de.evrirel.onetouch.navigation.route.edit.RouteEditViewModel;
import de.evrirel.onetouch.vehiclepicker.VehiclePickerViewModel;
import de.ixmevex.geokit.Coordinate;
import de.ixmevex.locationkit.dao.LocationHistoryDao;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class RoutePlanningViewModelTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final List<NotificationViewModel> notifications = new ArrayList<>();
    private final InAppNotificationManager.Observer notificationObserver = new InAppNotificationManager.Observer() {
        @Override
        public void notificationAdded(NotificationViewModel notification, boolean addIfExisting) {
            notifications.add(notification);
        }

        @Override
        public void notificationRemoved(NotificationViewModel notification) {
        }
    };
    // The view model holds its observers weakly.
    private final RoutePlanningViewModel.Observer planningObserver = new RoutePlanningViewModel.Observer() {
        @Override
        public void showRouteEdit(RouteEditViewModel routeEditViewModel) {
            shownRouteEdit = routeEditViewModel;
        }
    };
    private NavigationContext navigationContext;
    private RoutePlanningViewModel viewModel;
    private POIViewModel destination;
    private RouteEditViewModel shownRouteEdit;

    @Before
    public void setUp() {
        // Addresses are resolved by the platform geocoder, not by a web service.
        MarketManager.getInstance().storeMarketConfiguration(context, "{\"marketSupportsGoogleGeocoder\":false}");
        InAppNotificationManager.getInstance().addObserver(notificationObserver);
        BackendManager backendManager = BackendManager.getInstance();
        navigationContext = new NavigationContext(context, new LocationProvider(context));
        UserAccount userAccount = new UserAccount(backendManager.getAudiConnector(), backendManager.getMbbConnector(), null,
                MarketManager.getInstance());
        navigationContext.init(new VehiclePickerViewModel(userAccount, navigationContext));
        viewModel = new RoutePlanningViewModel(navigationContext, MapViewViewModelFactory.createMapViewViewModel(navigationContext),
                (route, segment, mode) -> Unit.INSTANCE);
        viewModel.addObserver(planningObserver);
        destination = new POIViewModel(POIViewModel.Kind.POI, "museum", POIProvider.EXTERNAL, "Museum",
                Coordinate.getCoordinate(48.77, 11.42), null, navigationContext);
    }

    @After
    public void tearDown() {
        // The positions kept by the location manager's cache are dropped.
        LocationHistoryDao.getInstance(context).getWritableDatabase().delete("LocationHistory", null, null);
        InAppNotificationManager.getInstance().removeObserver(notificationObserver);
        MarketManager.getInstance().storeMarketConfiguration(context, null);
        navigationContext.shutdown();
    }

    /**
     * The origin is the user's position; without it and without a parked car the user is asked to
     * edit the route and told why. With no parked car a stand-in car waits at the position; on
     * foot (last mile) there is no car.
     */
    @Test
    public void planningChoosesTheOriginAndTheCar() throws Exception {
        LocationHistoryDao.getInstance(context).getWritableDatabase().delete("LocationHistory", null, null);
        viewModel.startPlanning(destination, RoutePlanningViewModel.Mode.VEHICLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, notifications.size());
        assertNotNull(shownRouteEdit);
        assertNull(viewModel.getRoute());

        shownRouteEdit = null;
        notifications.clear();
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) context.getSystemService(Application.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.76);
        here.setLongitude(11.41);
        here.setTime(System.currentTimeMillis());
        navigationContext.getLocationProvider().getLocationManager().saveLocation(context, here);

        viewModel.startPlanning(destination, RoutePlanningViewModel.Mode.VEHICLE);

        Origin origin = viewModel.getOrigin();
        assertTrue(origin.isMyLocation());
        assertEquals(48.76, origin.getCoordinate().getLatitude(), 1e-9);
        assertSame(destination, viewModel.getDestination());
        assertTrue(viewModel.getVehicle().getUniqueId().endsWith("tmp_"));
        assertEquals(context.getString(R.string.navigationtourplanning_edit_my_location_title), viewModel.getVehicle().getTitle().get());
        assertSame(origin.getCoordinate(), viewModel.getVehicle().getGeoCoordinate().get());
        assertTrue(notifications.isEmpty());
        assertNull(shownRouteEdit);
        assertTrue(viewModel.isCalculatingRoute().get());
        for (int i = 0; i < 100 && viewModel.isCalculatingRoute().get(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The map engine here is a stand-in that finds no route: the planning stops and shows the error.
        assertFalse(viewModel.isCalculatingRoute().get());
        assertNotNull(viewModel.getCalculationError().get());

        viewModel.startPlanning(origin, destination, RoutePlanningViewModel.Mode.LAST_MILE);
        assertNull(viewModel.getVehicle());
        assertSame(origin, viewModel.getOrigin());
    }
}
