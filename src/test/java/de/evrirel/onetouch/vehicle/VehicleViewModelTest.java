package de.evrirel.onetouch.vehicle;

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
        Vehicle vehicle = new Vehicle(de.ixmevex.audiconnector.Vehicle.deserialize(
                new JSONObject().put("csid", "c1").put("vin", MBBTestBackend.VIN), BackendManager.getInstance().getAudiConnector()),
                backend.connector, null);
        MBBTestBackend.Outcome<Boolean> loaded = new MBBTestBackend.Outcome<>();
        vehicle.getMbbVehicle().reloadOperationList(MBBTestBackend.DIRECT, loaded);
        loaded.await();

        Application app = RuntimeEnvironment.getApplication();
        VehicleViewModel viewModel = new VehicleViewModel(vehicle, LoginManager.getInstance().createUserAccount(),
                new NavigationContext(app, new LocationProvider(app)));

        assertNotNull(viewModel.getRemoteLockUnlockViewModel());
        assertTrue(viewModel.getRemoteLockUnlockViewModel().getIsLockAllowed().get());
        assertNull(viewModel.getRemoteAuxiliaryHeatingViewModel());
        assertNull(viewModel.getTheftAlarmViewModel());
    }
}
