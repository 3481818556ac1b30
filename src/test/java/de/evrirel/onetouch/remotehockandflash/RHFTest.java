package de.evrirel.onetouch.remotehockandflash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.navigation.LocationProvider;
import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.evrirel.onetouch.vehicle.VehicleViewModel;
import de.ixmevex.mbb.MBBTestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Honk and flash: the signal and duration chosen on the screen are sent to the vehicle backend (on
 * loopback).
 */
@RunWith(RobolectricTestRunner.class)
public class RHFTest {

    private static final String HONK = "/bs/rhf/v1" + MBBTestBackend.VEHICLE + "honkAndFlash";
    private MBBTestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new MBBTestBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static String service(String id, String operation) {
        return "{\"serviceId\":\"" + id + "\",\"serviceStatus\":{\"status\":\"Enabled\"},\"licenseRequired\":false,\"rolesAndRightsRequired\":true,"
                + "\"authenticationScope\":[\"sc2:fal\"],\"operation\":[{\"id\":\"" + operation + "\",\"version\":\"1.0\",\"permission\":\"granted\","
                + "\"requiredUserRole\":\"PRIMARY_USER\",\"requiredSecurityLevel\":\"HG_1\"}]}";
    }

    @Test
    public void chosenSignalIsSent() throws Exception {
        backend.respond("GET", "/rolesrights/operationlist/v2" + MBBTestBackend.VEHICLE + "operations", 200,
                "{\"operationList\":{\"userId\":\"u1\",\"role\":\"PRIMARY_USER\",\"securityLevel\":\"HG_2b\",\"serviceInfo\":["
                        + service("carfinder_v1", "G_CAR") + "," + service("rhonk_v1", "P_VREQ") + "]}}", "ETag", "\"1\"");
        backend.respond("POST", HONK, 202, "{\"honkAndFlashRequest\":{\"id\":\"42\",\"status\":{\"statusCode\":\"queued\"},"
                + "\"serviceOperationCode\":\"HONK_AND_FLASH\",\"lastUpdated\":\"2018-06-01T10:00:00Z\"}}");
        Vehicle vehicle = new Vehicle(de.ixmevex.audiconnector.Vehicle.deserialize(
                new JSONObject().put("csid", "c1").put("vin", MBBTestBackend.VIN), BackendManager.getInstance().getAudiConnector()),
                backend.connector, null);
        MBBTestBackend.Outcome<Boolean> loaded = new MBBTestBackend.Outcome<>();
        vehicle.getMbbVehicle().reloadOperationList(MBBTestBackend.DIRECT, loaded);
        loaded.await();
        Application app = RuntimeEnvironment.getApplication();
        VehicleViewModel vehicleViewModel = new VehicleViewModel(vehicle, LoginManager.getInstance().createUserAccount(),
                new NavigationContext(app, new LocationProvider(app)));

        RHFSubscreenViewModel screen = vehicleViewModel.getRemoteHonkAndFlashViewModel().getSubscreenViewModel();
        screen.getCurrentAction().set(RHFSubscreenViewModel.Action.HONK_AND_FLASH);
        screen.getCurrentDuration().set(RHFSubscreenViewModel.Duration.LONG);
        screen.sendCarSignal();
        for (int i = 0; i < 100 && screen.isLoading().get(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertNotNull(backend.received.toString(), backend.last("POST", HONK));
        JSONObject sent = new JSONObject(backend.last("POST", HONK).body).getJSONObject("honkAndFlashRequest");
        assertEquals("HONK_AND_FLASH", sent.getString("serviceOperationCode"));
        assertEquals(30, sent.getInt("serviceDuration"));
    }
}
