/*
 * Tests reading the newest short-term trip and deleting trips by id. The newest trip is fetched
 * from the short-term path with a query naming it and parsed into a Trip whose speed is read in
 * km/h; an empty 204 reply yields a null trip, not an error. Deletion sends all ids in one
 * request, and a 410 reply or a vehicle lacking the read operation fail with their own exceptions.
 */
package de.ixmevex.mbb.remotetripstatistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import de.ixmevex.mbb.MBBTestBackend;
import de.ixmevex.mbb.MBBTestBackend.Outcome;
import de.ixmevex.mbb.exceptions.MBBInsufficientPermissionsException;
import de.ixmevex.mbb.exceptions.MBBResourceGoneException;
import de.ixmevex.measurement.SpeedUnit;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteTripStatisticsServiceTest {

    /**
     * Both reads and deletes use this short-term path; only the query and method differ.
     */
    private static final String SHORT_TERM = "/bs/tripstatistics/v1" + MBBTestBackend.VEHICLE + "tripdata/shortTerm";
    private MBBTestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new MBBTestBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void newestTripIsReadAndTripsDeletedByIdList() throws Exception {
        // G_TRIPDATA allows reading and D_TRIPDATA deleting; the last check uses a vehicle with
        // only the latter.
        RemoteTripStatisticsService service = new RemoteTripStatisticsService(backend.vehicle("trip_statistic_v1", "G_TRIPDATA", "D_TRIPDATA"));
        backend.respond("GET", SHORT_TERM, 200, "{\"tripData\":{\"tripID\":\"t1\",\"tripType\":\"shortTerm\",\"mileage\":42,\"averageSpeed\":63,"
                + "\"traveltime\":40,\"timestamp\":\"2018-06-01T10:00:00Z\"}}");
        Outcome<Trip> newest = new Outcome<>();
        service.loadNewestTrip(TripType.SHORT_TERM, MBBTestBackend.DIRECT, newest);
        Trip trip = newest.await();
        assertEquals("t1", trip.getTripID());
        // The plain number 63 in averageSpeed is read as kilometres per hour; the zero delta
        // demands an exact match.
        assertEquals(63, trip.getAverageSpeed().getValue(SpeedUnit.KM_PER_H), 0);
        // The recorded path includes the query, so this checks that the request asks for the
        // newest trip; the path is also the failure message.
        assertTrue(backend.last("GET", SHORT_TERM).path, backend.last("GET", SHORT_TERM).path.contains("newest"));

        // no trip recorded yet
        backend.respond("GET", SHORT_TERM, 204, "");
        Outcome<Trip> none = new Outcome<>();
        service.loadNewestTrip(TripType.SHORT_TERM, MBBTestBackend.DIRECT, none);
        // A 204 with an empty body completes with null instead of failing to parse.
        assertNull(none.await());

        backend.respond("DELETE", SHORT_TERM, 204, "");
        Outcome<Void> delete = new Outcome<>();
        service.deleteTrips(Arrays.asList("t1", "t2"), TripType.SHORT_TERM, MBBTestBackend.DIRECT, delete);
        delete.await();
        // The ids are joined with a comma and URL-encoded, so t1 and t2 become tripids=t1%2Ct2 in
        // a single DELETE.
        assertEquals(SHORT_TERM + "?tripids=t1%2Ct2", backend.last("DELETE", SHORT_TERM).path);

        backend.respond("GET", SHORT_TERM, 410, "{\"error\":{\"errorCode\":\"tripstatistics.bs.gone\"}}");
        Outcome<Trip> gone = new Outcome<>();
        service.loadNewestTrip(TripType.SHORT_TERM, MBBTestBackend.DIRECT, gone);
        // A 410 with the backend's gone code maps to MBBResourceGoneException.
        assertTrue(gone.awaitError() instanceof MBBResourceGoneException);

        Outcome<Trip> denied = new Outcome<>();
        new RemoteTripStatisticsService(backend.vehicle("trip_statistic_v1", "D_TRIPDATA")).loadNewestTrip(TripType.SHORT_TERM, MBBTestBackend.DIRECT, denied);
        // Only D_TRIPDATA is granted, so reading is refused with insufficient permissions.
        assertTrue(denied.awaitError() instanceof MBBInsufficientPermissionsException);
    }
}
