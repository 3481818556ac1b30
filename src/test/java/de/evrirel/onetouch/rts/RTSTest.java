package de.evrirel.onetouch.rts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.navigation.LocationProvider;
import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.evrirel.onetouch.vehicle.VehicleViewModel;
import de.ixmevex.mbb.MBBTestBackend;

import java.util.Collections;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Trip statistics: the trips of the chosen memory (vehicle backend on loopback) are shown newest first and
 * kept with the vehicle, and trips deleted from the list are deleted on the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class RTSTest {

    private static final String TRIPS = "/bs/tripstatistics/v1" + MBBTestBackend.VEHICLE + "tripdata/";
    private MBBTestBackend backend;
    private Vehicle vehicle;

    @Before
    public void setUp() throws Exception {
        backend = new MBBTestBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static String trips(String... idAndTime) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i + 1 < idAndTime.length; i += 2) {
            list.append(i == 0 ? "" : ",").append("{\"tripID\":\"").append(idAndTime[i]).append("\",\"tripType\":\"shortTerm\",\"mileage\":42,")
                    .append("\"averageSpeed\":63,\"traveltime\":40,\"timestamp\":\"2018-06-01T").append(idAndTime[i + 1]).append(":00Z\"}");
        }
        return "{\"tripDataList\":{\"tripData\":[" + list + "]}}";
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private static RTSViewModel screen(Vehicle vehicle) {
        Application app = RuntimeEnvironment.getApplication();
        return new VehicleViewModel(vehicle, LoginManager.getInstance().createUserAccount(), new NavigationContext(app, new LocationProvider(app)))
                .getRtsViewModel();
    }

    /** The trip statistics screen of a vehicle whose trips were loaded once. */
    private RTSViewModel loadedScreen() throws Exception {
        backend.vehicle("trip_statistic_v1", "G_TRIPDATA", "D_TRIPDATA");
        vehicle = new Vehicle(de.ixmevex.audiconnector.Vehicle.deserialize(
                new JSONObject().put("csid", "c1").put("vin", MBBTestBackend.VIN), BackendManager.getInstance().getAudiConnector()),
                backend.connector, null);
        MBBTestBackend.Outcome<Boolean> loaded = new MBBTestBackend.Outcome<>();
        vehicle.getMbbVehicle().reloadOperationList(MBBTestBackend.DIRECT, loaded);
        loaded.await();
        RTSViewModel screen = screen(vehicle);
        assertNotNull(screen);
        backend.respond("GET", TRIPS + "shortTerm", 200, trips("t1", "09:00", "t2", "11:00"));
        backend.respond("GET", TRIPS + "longTerm", 200, trips("l1", "08:00"));

        screen.refresh();
        waitFor(() -> screen.getTrips().size() == 2);
        return screen;
    }

    @Test
    public void tripsOfTheChosenMemoryAreShownNewestFirstAndKeptWithTheVehicle() throws Exception {
        RTSViewModel screen = loadedScreen();
        Application app = RuntimeEnvironment.getApplication();

        assertEquals(backend.received.toString(), 2, screen.getTrips().size());
        assertEquals("t2", screen.getTrips().get(0).getId());
        assertEquals("t1", screen.getTrips().get(1).getId());
        assertEquals("t2", screen.getLastTrip().get().getId());
        assertEquals(app.getString(R.string.rts_memory_shortterm), screen.getFormattedSelectedTripType().get());

        screen.getSelectedTripType().set("longTerm");
        ShadowLooper.idleMainLooper();

        assertEquals(1, screen.getTrips().size());
        assertEquals("l1", screen.getLastTrip().get().getId());
        assertEquals(app.getString(R.string.rts_memory_longterm), screen.getFormattedSelectedTripType().get());

        // The settings also choose the figure the card shows.
        screen.getSelectedMetricType().set(RTSService.MetricType.AVERAGE_SPEED);
        assertEquals(app.getString(R.string.rts_memory_longterm) + ", " + app.getString(R.string.rts_metric_speed),
                screen.getFormattedSelectedSettings().get());

        // Trips and choices are stored with the vehicle and shown after a restart without a new load.
        int requests = backend.received.size();
        RTSViewModel afterRestart = screen(Vehicle.deserialize(vehicle.serialize(), backend.connector, null));
        assertEquals(RTSService.MetricType.AVERAGE_SPEED, afterRestart.getSelectedMetricType().get());
        assertEquals("longTerm", afterRestart.getSelectedTripType().get());
        assertEquals("l1", afterRestart.getLastTrip().get().getId());
        assertEquals(requests, backend.received.size());
    }

    @Test
    public void deletedTripIsDeletedOnTheBackendAndLeavesTheList() throws Exception {
        RTSViewModel screen = loadedScreen();
        backend.respond("DELETE", TRIPS + "shortTerm", 204, "");
        backend.respond("GET", TRIPS + "shortTerm", 200, trips("t2", "11:00"));

        screen.deleteTrips(Collections.singletonList(screen.getTrips().get(1)));
        waitFor(() -> !screen.getDeleteTripsRequestSendingViewModel().isLoading().get() && screen.getTrips().size() == 1);

        assertEquals(backend.received.toString(), TRIPS + "shortTerm?tripids=t1", backend.last("DELETE", TRIPS + "shortTerm").path);
        assertEquals(1, screen.getTrips().size());
        assertEquals("t2", screen.getTrips().get(0).getId());
        assertNull(screen.getDeleteTripsRequestSendingViewModel().getRequestError().get());
        assertFalse(screen.getDeleteTripsRequestSendingViewModel().isLoading().get());
    }
}
