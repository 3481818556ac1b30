package de.evrirel.onetouch.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.navigation.LocationProvider;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.navigation.NavigationContext;
import de.ixmevex.mbb.MBBTestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A vehicle's screen offers the services its operation list (from the vehicle backend on loopback)
 * grants, and only those.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleViewModelTest {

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
    public void grantedServicesGetTheirViewModels() throws Exception {
        backend.vehicle("rlu_v1", "LOCK", "UNLOCK");
        Vehicle vehicle = vehicle(new JSONObject());
        MBBTestBackend.Outcome<Boolean> loaded = new MBBTestBackend.Outcome<>();
        vehicle.getMbbVehicle().reloadOperationList(MBBTestBackend.DIRECT, loaded);
        loaded.await();

        VehicleViewModel viewModel = screen(vehicle);

        assertNotNull(viewModel.getRemoteLockUnlockViewModel());
        assertTrue(viewModel.getRemoteLockUnlockViewModel().getIsLockAllowed().get());
        assertNull(viewModel.getRemoteAuxiliaryHeatingViewModel());
        assertNull(viewModel.getTheftAlarmViewModel());
    }

    @Test
    public void nameFallsBackFromTitleToCsid() throws Exception {
        VehicleViewModel titled = screen(vehicle(new JSONObject().put("title", "A4")));
        assertEquals("A4", titled.getVehicleName().get());
        assertEquals("c1", screen(vehicle(new JSONObject().put("title", " "))).getVehicleName().get());

        // Renaming counts as a change only while the name differs from the shown one.
        EditVehicleViewModel rename = new EditVehicleViewModel(titled);
        assertFalse(rename.getWasChanged().get());
        rename.getVehicleName().set("Family car");
        assertTrue(rename.getWasChanged().get());
        rename.getVehicleName().set("A4");
        assertFalse(rename.getWasChanged().get());
    }

    private Vehicle vehicle(JSONObject serialized) throws Exception {
        return new Vehicle(de.ixmevex.audiconnector.Vehicle.deserialize(serialized.put("csid", "c1").put("vin", MBBTestBackend.VIN),
                BackendManager.getInstance().getAudiConnector()), backend.connector, null);
    }

    private static VehicleViewModel screen(Vehicle vehicle) {
        Application app = RuntimeEnvironment.getApplication();
        return new VehicleViewModel(vehicle, LoginManager.getInstance().createUserAccount(), new NavigationContext(app, new LocationProvider(app)));
    }
}
