package de.evrirel.onetouch.navigation.carfinder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import de.ixmevex.mbb.MBBTestBackend;
import de.ixmevex.mbb.carfinder.CarFinderService;

@RunWith(RobolectricTestRunner.class)
public class CarFinderViewModelTest {

    private static final String POSITION = "/bs/cf/v1" + MBBTestBackend.VEHICLE + "position";

    private MBBTestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new MBBTestBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The parked car's position comes with how long it has been parked. */
    @Test
    public void showsWhereAndHowLongTheCarIsParked() throws Exception {
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        String parked = utc.format(new Date(System.currentTimeMillis() - Duration.ofSeconds(125 * 60 + 30).toMillis()));
        backend.respond("GET", POSITION, 200, "{\"storedPositionResponse\":{\"parkingTimeUTC\":\"" + parked + "\","
                        + "\"position\":{\"carCoordinate\":{\"latitude\":48137154,\"longitude\":11575400},\"heading\":{\"direction\":90}}}}",
                "Content-Type", "application/vnd.vwg.mbb.CarFinderService_v2_0_1+json");
        CarFinderService service = new CarFinderService(backend.vehicle("carfinder_v1", "FIND_CAR", "G_CPOS"));
        CarFinderViewModel viewModel = new CarFinderViewModel(service);
        viewModel.viewAttached();
        service.refresh();
        for (int i = 0; i < 200 && viewModel.getParkingDuration().get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(48.137154, viewModel.getCarFinderLocationFromService().getCoordinate().latitude(), 1e-9);
        assertEquals("2 h 6 min", viewModel.getParkingDuration().get());
        viewModel.viewDetached();
    }
}
