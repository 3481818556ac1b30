package de.evrirel.onetouch.remotelockunlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.spin.SpinViewModel;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.ixmevex.mbb.MBBTestBackend;
import de.ixmevex.mbb.status.VehicleStatusReportService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;

/**
 * Remote lock: the S-PIN entered on the lock screen authorises the lock request at the vehicle
 * backend (on loopback).
 */
@RunWith(RobolectricTestRunner.class)
public class RLUTest {

    private static final String LOCK = "/bs/rlu/v1" + MBBTestBackend.VEHICLE + "lock";
    private static final String CHALLENGE = "/rolesrights/authorization/v1" + MBBTestBackend.VEHICLE + "services/rlu_v1/operations/LOCK/request";
    private static final String COMPLETE = "/rolesrights/authorization/v1/Audi/DE/complete";
    private MBBTestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new MBBTestBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private RLUViewModel lockScreen() throws Exception {
        VehicleStatusReportService service = new VehicleStatusReportService(backend.vehicle("rlu_v1", "LOCK:SPIN", "UNLOCK:SPIN"));
        Vehicle vehicle = new Vehicle(de.ixmevex.audiconnector.Vehicle.deserialize(
                new JSONObject().put("csid", "c1").put("vin", MBBTestBackend.VIN), BackendManager.getInstance().getAudiConnector()),
                backend.connector, null);
        RLUViewModel viewModel = new RLUViewModel(vehicle, service, null);
        viewModel.updateRolesAndRights();
        return viewModel;
    }

    @Test
    public void lockIsSentWithTheSecurityTokenOfTheSPin() throws Exception {
        RLUViewModel viewModel = lockScreen();
        assertTrue(viewModel.getIsLockAllowed().get());
        backend.respond("PUT", CHALLENGE, 200, "{\"smartphoneSecurityPinAuthenticationInfo\":{\"securityToken\":\"st-1\","
                + "\"securityPinTransmission\":{\"challenge\":\"C1\",\"userChallenge\":\"U1\"}}}");
        backend.respond("POST", COMPLETE, 200, "{\"securityToken\":\"st-2\"}");
        backend.respond("POST", LOCK, 202, "{\"rluActionResponse\":{\"requestId\":\"l-1\"}}");

        // As the S-PIN dialog hands on the four digits typed.
        Method setSPin = SpinViewModel.class.getDeclaredMethod("setSPin", String.class);
        setSPin.setAccessible(true);
        setSPin.invoke(viewModel.getLockSPinViewModel(), "1234");
        for (int i = 0; i < 100 && viewModel.isLoading().get(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        MBBTestBackend.Received lock = backend.last("POST", LOCK);
        assertNotNull(backend.received.toString(), lock);
        assertEquals("st-2", lock.header("X-SecurityToken"));
    }

    @Test
    public void wrongSPinMarksThePinInvalidAndSendsNoLock() throws Exception {
        RLUViewModel viewModel = lockScreen();
        backend.respond("PUT", CHALLENGE, 200, "{\"smartphoneSecurityPinAuthenticationInfo\":{\"securityToken\":\"st-1\","
                + "\"securityPinTransmission\":{\"challenge\":\"C1\",\"userChallenge\":\"U1\"}}}");
        backend.respond("POST", COMPLETE, 403, "{\"error\":{\"errorCode\":\"mbbc.rolesandrights.invalidSecurityPin\"}}");

        SpinViewModel spin = viewModel.getLockSPinViewModel();
        Method setSPin = SpinViewModel.class.getDeclaredMethod("setSPin", String.class);
        setSPin.setAccessible(true);
        setSPin.invoke(spin, "9999");
        for (int i = 0; i < 100 && viewModel.isLoading().get(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(backend.received.toString(), spin.isPinInvalid().get());
        assertNull(backend.last("POST", LOCK));
        assertNull(viewModel.getRequestError().get());
    }
}
