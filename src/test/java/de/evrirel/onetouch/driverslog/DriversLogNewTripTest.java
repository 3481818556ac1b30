package de.evrirel.onetouch.driverslog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowGeocoder;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Locale;

import de.evrirel.onetouch.mapsdatabase.LocalMapsDatabase;
import de.evrirel.onetouch.market.MarketManager;
import de.evrirel.onetouch.navigation.LocationProvider;
import de.evrirel.onetouch.navigation.NavigationContext;
import de.ixmevex.audimapsdatabase.DriverLogItem;
import de.ixmevex.geokit.AddressManager;
import de.ixmevex.geokit.BaseAddressResolver;
import de.ixmevex.locationkit.dao.LocationHistoryDao;
import de.ixmevex.measurement.DistanceMeasurement;
import de.ixmevex.measurement.DistanceUnit;
import de.ixmevex.utility.util.Timestamp;

@RunWith(RobolectricTestRunner.class)
public class DriversLogNewTripTest {

    private static final long JAN_1 = 1704103200000L;
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private final Application context = RuntimeEnvironment.getApplication();
    private LocalMapsDatabase database;

    @Before
    public void setUp() throws Exception {
        // Addresses are resolved by the platform geocoder, not by a web service.
        MarketManager.getInstance().storeMarketConfiguration(context, "{\"marketSupportsGoogleGeocoder\":false}");
        database = new LocalMapsDatabase();
    }

    @After
    public void tearDown() {
        // The positions kept by the location manager's cache are dropped.
        LocationHistoryDao.getInstance(context).getWritableDatabase().delete("LocationHistory", null, null);
        database.close();
        MarketManager.getInstance().storeMarketConfiguration(context, null);
    }

    /**
     * A new trip goes on from the latest one: its category, its end mileage (end one unit further),
     * from its destination to the address of the user's position.
     */
    @Test
    public void newTripStartsWhereTheLatestEnded() throws Exception {
        database.insert(new DriverLogItem("CSID1", Timestamp.from(JAN_1 - DAY), Timestamp.from(JAN_1 - DAY + 1000), null,
                new DriverLogItem.Address("Old", "Elm St 2", "54321", "Village", "DE"), null,
                new DistanceMeasurement(11000, DistanceUnit.KILOMETER), "BUSINESS", null));
        database.insert(new DriverLogItem("CSID1", Timestamp.from(JAN_1), Timestamp.from(JAN_1 + 1000), null,
                new DriverLogItem.Address("Office", "Main St 1", "12345", "Town", "DE"), null,
                new DistanceMeasurement(12080, DistanceUnit.KILOMETER), "PRIVATE", null));
        Address here = new Address(Locale.GERMANY);
        here.setThoroughfare("Station Rd");
        here.setPostalCode("12345");
        here.setLocality("Town");
        here.setCountryName("DE");
        LocationProvider locationProvider = new LocationProvider(context);
        Location position = new Location(LocationManager.GPS_PROVIDER);
        position.setLatitude(48.76);
        position.setLongitude(11.41);
        position.setTime(System.currentTimeMillis());
        locationProvider.getLocationManager().saveLocation(context, position);

        NavigationContext navigationContext = new NavigationContext(context, locationProvider);
        // The platform geocoder that the navigation's address manager asks.
        Field resolver = AddressManager.class.getDeclaredField("addressResolver");
        resolver.setAccessible(true);
        Field geocoder = BaseAddressResolver.class.getDeclaredField("geocoder");
        geocoder.setAccessible(true);
        ShadowGeocoder shadowGeocoder = shadowOf((Geocoder) geocoder.get(resolver.get(navigationContext.getAddressManager())));
        shadowGeocoder.setFromLocation(Collections.singletonList(here));

        DriversLogEntryDetailsViewModel trip = new DriversLogEntryDetailsViewModel(context, database.vehicle,
                navigationContext, database.mapsDatabase);
        database.awaitWork();

        assertEquals("PRIVATE", trip.getCategoryEntry().get().getItem());
        assertEquals(12080.0, trip.getStartDistanceValue().get(), 0.0);
        assertEquals(12081.0, trip.getEndDistanceValue().get(), 0.0);
        assertEquals("Office", trip.getOrigin().getFormattedName());
        assertEquals("Main St 1, 12345 Town, DE", trip.getOrigin().getFormattedAddress());
        assertEquals("Station Rd", trip.getDestination().getFormattedName());
        assertEquals("Station Rd, 12345 Town, DE", trip.getDestination().getFormattedAddress());
    }
}
