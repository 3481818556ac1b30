package de.evrirel.onetouch.mobilekey;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.navigation.LocationProvider;
import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.evrirel.onetouch.vehicle.VehicleViewModel;
import de.ixmevex.mbb.MBBTestBackend;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/**
 * A vehicle whose operation list (with the mobile key service) is served by the vehicle backend on
 * loopback, used by the operation list error card's test. The app's own clients stay on the demo
 * backend's mock handlers.
 */
public final class MobileKeyTestVehicle {

    /**
     * The operation list's path on the vehicle backend. The constant MBBTestBackend.VEHICLE sits
     * between the two fixed parts, so it has to start and end with a slash.
     */
    public static final String OPERATIONS = "/rolesrights/operationlist/v2" + MBBTestBackend.VEHICLE + "operations";

    public final MBBTestBackend backend;

    public MobileKeyTestVehicle() throws Exception {
        // The demo backend is set before logging out and before the vehicle backend starts, so the
        // app's own clients stay on its mock handlers. Only the loopback backend serves this
        // vehicle.
        BackendManager.getInstance().setDemoBackend();
        LoginManager.getInstance().logout();
        backend = new MBBTestBackend();
    }

    /** The operation list of the mobile key service for a user of the given role, reseller verified (security level HG_2b). */
    public static String operationList(String role) {
        StringBuilder operations = new StringBuilder();
        // The six operations of the mobile key service. Each one is granted to the given role at
        // security level HG_2b, the same level the list as a whole states.
        for (String id : new String[]{"G_SERVICESTATUSVIEW", "G_PERMISSIONS", "P_PERMISSION", "D_PERMISSION", "PU_PERMISSION", "P_VTAN"}) {
            // A comma goes only before the second and later entries, so the JSON array has no
            // leading or trailing comma.
            operations.append(operations.length() == 0 ? "" : ",").append("{\"id\":\"").append(id)
                    .append("\",\"version\":\"1.0\",\"permission\":\"granted\",\"requiredUserRole\":\"").append(role)
                    .append("\",\"requiredSecurityLevel\":\"HG_2b\"}");
        }
        return "{\"operationList\":{\"userId\":\"u1\",\"role\":\"" + role + "\",\"securityLevel\":\"HG_2b\",\"serviceInfo\":[{\"serviceId\":\"mobilekey_sales_v1\","
                + "\"serviceStatus\":{\"status\":\"Enabled\"},\"licenseRequired\":false,\"rolesAndRightsRequired\":true,"
                + "\"authenticationScope\":[\"sc2:fal\"],\"operation\":[" + operations + "]}]}}";
    }

    /** The vehicle (connect capable, with the given extra vehicle data) before its operation list is loaded. */
    public Vehicle unloadedVehicle(JSONObject audiVehicle) throws Exception {
        // JSONObject.put changes the caller's object and returns it. Any csid, vin or
        // connectCapable the caller passed is overwritten, and the caller's object keeps these
        // values.
        return new Vehicle(de.ixmevex.audiconnector.Vehicle.deserialize(
                audiVehicle.put("csid", "c1").put("vin", MBBTestBackend.VIN).put("connectCapable", true),
                BackendManager.getInstance().getAudiConnector()), backend.connector, null);
    }

    /** The vehicle's screen, as the app builds it for a vehicle of the account. */
    public static VehicleViewModel screen(Vehicle vehicle) {
        Application app = RuntimeEnvironment.getApplication();
        return new VehicleViewModel(vehicle, LoginManager.getInstance().createUserAccount(), new NavigationContext(app, new LocationProvider(app)));
    }

    /** Waits up to 10 s for the condition, running what is posted to the main looper meanwhile. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        waitFor(condition, "");
    }

    /** As {@link #waitFor(Callable)}, naming what was seen (e.g. the requests received) if the condition is not met. */
    public static void waitFor(Callable<Boolean> condition, Object seen) throws Exception {
        // 200 polls of 50 ms make the 10 s limit. The condition is checked before each sleep, so a
        // condition that already holds costs no wait.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // One more idle, then one more check. A condition met by the last task posted to the
        // looper still passes.
        ShadowLooper.idleMainLooper();
        assertTrue("condition not met in time " + seen, condition.call());
    }

    public void stop() {
        backend.stop();
    }
}
