package de.evrirel.onetouch.mobilekey;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.navigation.LocationProvider;
import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.evrirel.onetouch.vehicle.VehicleViewModel;
import de.ixmevex.mbb.MBBTestBackend;
import de.ixmevex.mbb.mobilekey.MobileKeyUserService;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/**
 * A vehicle with the mobile key service, its operation list and mobile key data served by the
 * vehicle backend on loopback. The app's own clients stay on the demo backend's mock handlers, and
 * the mobile key permission manager starts afresh (logged out) with the permissions the app had
 * stored.
 */
public final class MobileKeyTestVehicle {

    public static final String OPERATIONS = "/rolesrights/operationlist/v2" + MBBTestBackend.VEHICLE + "operations";
    public static final String MOBILE_KEY = "/bs/mobilekey/v1" + MBBTestBackend.VEHICLE;
    private static final String USER_VIEW = "/bs/mobilekey/v1/Audi/DE/view/keysystem";

    public final MBBTestBackend backend;

    public MobileKeyTestVehicle() throws Exception {
        BackendManager.getInstance().setDemoBackend();
        LoginManager.getInstance().logout();
        backend = new MBBTestBackend();
    }

    /** The operation list of the mobile key service for a user of the given role, reseller verified (security level HG_2b). */
    public static String operationList(String role) {
        StringBuilder operations = new StringBuilder();
        for (String id : new String[]{"G_SERVICESTATUSVIEW", "G_PERMISSIONS", "P_PERMISSION", "D_PERMISSION", "PU_PERMISSION", "P_VTAN"}) {
            operations.append(operations.length() == 0 ? "" : ",").append("{\"id\":\"").append(id)
                    .append("\",\"version\":\"1.0\",\"permission\":\"granted\",\"requiredUserRole\":\"").append(role)
                    .append("\",\"requiredSecurityLevel\":\"HG_2b\"}");
        }
        return "{\"operationList\":{\"userId\":\"u1\",\"role\":\"" + role + "\",\"securityLevel\":\"HG_2b\",\"serviceInfo\":[{\"serviceId\":\"mobilekey_sales_v1\","
                + "\"serviceStatus\":{\"status\":\"Enabled\"},\"licenseRequired\":false,\"rolesAndRightsRequired\":true,"
                + "\"authenticationScope\":[\"sc2:fal\"],\"operation\":[" + operations + "]}]}}";
    }

    /** A permission as the backend lists it, for this vehicle. */
    public static String permission(String id, String userName, String state) {
        return "{\"id\":\"" + id + "\",\"vin\":\"" + MBBTestBackend.VIN + "\",\"mkNutzerPortalId\":\"n-" + id + "\",\"mkNutzerUserName\":\"" + userName
                + "\",\"mkVerwalterPortalId\":\"v1\",\"mkVerwalterUserName\":\"ben@example.com\",\"state\":\"" + state
                + "\",\"timestampStateChanged\":\"2018-06-01T10:00:00Z\"}";
    }

    /**
     * Stores the mobile key permissions as the app keeps them between starts (loaded once from the
     * backend), so the permission manager restores them.
     */
    public void storePermissions(String... permissions) throws Exception {
        backend.respond("GET", USER_VIEW, 200, "{\"userViewKeySystem\":{\"mobileKeyElement\":[" + String.join(",", permissions) + "]}}");
        final MobileKeyUserService loaded = new MobileKeyUserService(backend.connector);
        loaded.refresh();
        waitFor(() -> loaded.getMobileKeyPermissions().size() == permissions.length);
        RuntimeEnvironment.getApplication().getSharedPreferences("mobile_key_permission_manager", Context.MODE_PRIVATE).edit()
                .putString("mobile_key_user_service", loaded.serialize().toString()).commit();
    }

    /** The vehicle (connect capable, with the given extra vehicle data) with its operation list loaded. */
    public Vehicle vehicle(String operationList, JSONObject audiVehicle) throws Exception {
        backend.respond("GET", OPERATIONS, 200, operationList, "ETag", "\"1\"");
        Vehicle vehicle = unloadedVehicle(audiVehicle);
        MBBTestBackend.Outcome<Boolean> loaded = new MBBTestBackend.Outcome<>();
        vehicle.getMbbVehicle().reloadOperationList(MBBTestBackend.DIRECT, loaded);
        loaded.await();
        return vehicle;
    }

    /** The vehicle (connect capable, with the given extra vehicle data) before its operation list is loaded. */
    public Vehicle unloadedVehicle(JSONObject audiVehicle) throws Exception {
        return new Vehicle(de.ixmevex.audiconnector.Vehicle.deserialize(
                audiVehicle.put("csid", "c1").put("vin", MBBTestBackend.VIN).put("connectCapable", true),
                BackendManager.getInstance().getAudiConnector()), backend.connector, null);
    }

    /** The vehicle's screen, as the app builds it for a vehicle of the account. */
    public static VehicleViewModel screen(Vehicle vehicle) {
        Application app = RuntimeEnvironment.getApplication();
        return new VehicleViewModel(vehicle, LoginManager.getInstance().createUserAccount(), new NavigationContext(app, new LocationProvider(app)));
    }

    /**
     * The primary user's mobile key card, shown (attached) after the vehicle's mobile key service
     * status was loaded with the given license counts.
     */
    public MobileKeyVehicleViewModel primaryUserCard(int licenses, int freeLicenses) throws Exception {
        backend.respond("GET", MOBILE_KEY + "view/servicestatus", 200, "{\"serviceStatusMobileKey\":{\"userRole\":\"PRIMARY_USER\","
                + "\"userRoleSecurityLevel\":\"HG_2b\",\"mkLicensesCount\":" + licenses + ",\"mkLicensesFreeCount\":" + freeLicenses + "}}");
        final Vehicle vehicle = vehicle(operationList("PRIMARY_USER"), new JSONObject());
        MobileKeyVehicleViewModel card = screen(vehicle).getMobileKeyVehicleViewModel();
        card.viewAttached();
        vehicle.getMbbVehicle().getMobileKeyVehicleService().refresh();
        waitFor(() -> vehicle.getMbbVehicle().getMobileKeyVehicleService().getMobileKeyServiceStatus() != null
                && !vehicle.getMbbVehicle().getMobileKeyVehicleService().getRefreshCoordinator().isRefreshing());
        return card;
    }

    /** Waits up to 10 s for the condition, running what is posted to the main looper meanwhile. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        waitFor(condition, "");
    }

    /** As {@link #waitFor(Callable)}, naming what was seen (e.g. the requests received) if the condition is not met. */
    public static void waitFor(Callable<Boolean> condition, Object seen) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
        assertTrue("condition not met in time " + seen, condition.call());
    }

    public void stop() {
        backend.stop();
    }
}
