package de.evrirel.onetouch.navigation.route;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.evrirel.onetouch.market.MarketManager;
import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.navigation.poiviewmodel.POIProvider;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.ixmevex.geokit.Coordinate;
import com.here.automotive.sdk.mobile.route.RouteSegment;

@RunWith(RobolectricTestRunner.class)
public class RouteViewModelTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private NavigationContext navigationContext;

    @Before
    public void setUp() {
        // Addresses are resolved by the platform geocoder, not by a web service.
        MarketManager.getInstance().storeMarketConfiguration(context, "{\"marketSupportsGoogleGeocoder\":false}");
        navigationContext = new NavigationContext(context, null);
    }

    @After
    public void tearDown() {
        navigationContext.shutdown();
        MarketManager.getInstance().storeMarketConfiguration(context, null);
    }

    private POIViewModel stop(String title, double latitude) {
        return new POIViewModel(POIViewModel.Kind.POI, title, POIProvider.EXTERNAL, title,
                Coordinate.getCoordinate(latitude, 11.4), null, navigationContext);
    }

    private List<String> stopTitles(RouteViewModel tour) {
        List<String> titles = new ArrayList<>();
        for (RouteSegment segment : tour.getMultimodalRoute().getSegments()) {
            titles.add(segment.getDestination().getCustomTitle());
        }
        return titles;
    }

    /** A tour with several stops is edited: the route then runs from the new origin over the new stops. */
    @Test
    public void editingATourReplacesOriginAndStops() {
        RouteViewModel tour = new RouteViewModel(Origin.fromLocation(Coordinate.getCoordinate(48.0, 11.0), navigationContext),
                Arrays.asList(stop("A", 48.1), stop("B", 48.2)));
        tour.updateRoute(tour.getOrigin(), Arrays.asList(stop("A", 48.1), stop("B", 48.2), stop("C", 48.3), stop("D", 48.4)));
        assertEquals(Arrays.asList(null, "A", "B", "C", "D"), stopTitles(tour));

        Origin newOrigin = Origin.fromLocation(Coordinate.getCoordinate(47.0, 11.0), navigationContext);
        tour.updateRoute(newOrigin, Arrays.asList(stop("E", 47.1), stop("F", 47.2), stop("G", 47.3), stop("H", 47.4), stop("I", 47.5)));

        assertEquals(Arrays.asList(null, "E", "F", "G", "H", "I"), stopTitles(tour));
        assertEquals(47.0, tour.getMultimodalRoute().getSegments().get(0).getDestination().getPosition().getLatitude(), 1e-6);
    }
}
