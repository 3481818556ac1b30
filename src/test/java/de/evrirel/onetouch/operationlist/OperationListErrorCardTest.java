package de.evrirel.onetouch.operationlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.mobilekey.MobileKeyTestVehicle;
import de.evrirel.onetouch.vehicle.VehicleViewModel;
import de.ixmevex.mbb.MBBTestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The dashboard's operation list error card: a vehicle whose operation list could not be loaded
 * shows why, and its retry button loads the list again from the vehicle backend (on loopback).
 */
@RunWith(RobolectricTestRunner.class)
public class OperationListErrorCardTest {

    private MobileKeyTestVehicle setup;

    @Before
    public void setUp() throws Exception {
        setup = new MobileKeyTestVehicle();
    }

    @After
    public void tearDown() {
        setup.stop();
    }

    @Test
    public void failedLoadIsShownAndRetryLoadsTheListAgain() throws Exception {
        setup.backend.respond("GET", MobileKeyTestVehicle.OPERATIONS, 500, "{\"error\":{\"errorCode\":\"gw.error\",\"description\":\"down\"}}");
        VehicleViewModel screen = MobileKeyTestVehicle.screen(setup.unloadedVehicle(new JSONObject()));
        OperationListErrorViewModel card = new OperationListErrorViewModel(screen);
        card.viewAttached();

        card.reloadVehicle();
        MobileKeyTestVehicle.waitFor(() -> card.getFormattedDescription().get() != null && !card.isLoading().get());
        assertNotNull(screen.getOperationListLoadingError().get());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.vehicle_dashboard_operation_list_loading_failed_description,
                screen.getOperationListLoadingError().get()), card.getFormattedDescription().get());

        setup.backend.respond("GET", MobileKeyTestVehicle.OPERATIONS, 200, MobileKeyTestVehicle.operationList("PRIMARY_USER"), "ETag", "\"1\"");
        card.reloadVehicle();
        MobileKeyTestVehicle.waitFor(() -> card.getFormattedDescription().get() == null, setup.backend.received);
        int loads = 0;
        for (MBBTestBackend.Received received : setup.backend.received) {
            loads += received.path.equals(MobileKeyTestVehicle.OPERATIONS) ? 1 : 0;
        }
        assertEquals(2, loads);
        assertNotNull(screen.getVehicle().getOperationList());
    }
}
