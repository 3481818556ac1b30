package de.evrirel.onetouch.vehiclepicker;

import static de.evrirel.onetouch.vehicle.LoggedInAccountBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.navigation.LocationProvider;
import de.evrirel.onetouch.root.RootViewModel;
import de.evrirel.onetouch.tabs.UserAccountViewModel;
import de.evrirel.onetouch.vehicle.LoggedInAccountBackend;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.evrirel.onetouch.vehicle.VehicleViewModel;
import de.ixmevex.audiconnector.AudiTestBackend;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Removing a vehicle from the account in the vehicle picker: the removal goes to the identity
 * backend, and the picker lists only the vehicles left.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoveVehicleTest {

    private static final String VEHICLES = "/myaudi/vehicle-management/v1/vehicles";

    private LoggedInAccountBackend account;
    private RootViewModel root;
    private final List<String> picked = new CopyOnWriteArrayList<>();
    // The picker holds its observers weakly.
    private final VehiclePickerViewModel.RemoveVehicleObserver pickerScreen = new VehiclePickerViewModel.RemoveVehicleObserver() {
        public void removeVehicleSucceed(@NonNull VehicleViewModel vehicleViewModel) { picked.add("removed " + vehicleViewModel.getVin()); }
        public void removeVehicleFailed(@NonNull VehicleViewModel vehicleViewModel) { picked.add("failed " + vehicleViewModel.getVin()); }
    };

    @Before
    public void setUp() throws Exception {
        account = new LoggedInAccountBackend();
    }

    @After
    public void tearDown() throws Exception {
        if (root != null) {
            root.viewDetached();
        }
        account.close();
    }

    private static JSONObject stored(String csid, String vin, String title) throws Exception {
        return new Vehicle(de.ixmevex.audiconnector.Vehicle.deserialize(new JSONObject().put("csid", csid).put("vin", vin).put("title", title),
                BackendManager.getInstance().getAudiConnector()), BackendManager.getInstance().getMbbConnector(), null).serialize();
    }

    @Test
    public void removedVehicleIsSentAndNoLongerListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The account's vehicles as the vehicle manager stored them.
        JSONArray list = new JSONArray().put(stored("c1", "WAUZZZ8V5KA000001", "A4")).put(stored("c2", "WAUZZZ4M0JD000002", "Q7"));
        app.getSharedPreferences("vehicleStorage", 0).edit()
                .putString("vehicles", new JSONObject().put("vehicleList", list).toString()).commit();
        account.backend.respond("DELETE", VEHICLES + "/WAUZZZ8V5KA000001", 204, "");
        account.backend.respond("GET", VEHICLES, 200,
                "{\"vehicles\":[{\"csid\":\"c2\",\"vin\":\"WAUZZZ4M0JD000002\",\"title\":\"Q7\",\"isDelivered\":true}]}");
        root = new RootViewModel();
        VehiclePickerViewModel picker = new UserAccountViewModel(root, new LocationProvider(app), account.userAccount()).getVehiclePickerViewModel();
        picker.getRemoveVehicleObserverDelegate().addObserver(pickerScreen);
        assertEquals(2, picker.getVehicleViewModels().size());

        picker.userRemovedVehicle(picker.getVehicleViewModels().get(0));
        waitFor(() -> !picked.isEmpty());
        // The account's vehicle list is then loaded again.
        waitFor(() -> account.backend.received.toString().contains("GET " + VEHICLES + " "));

        assertEquals(account.backend.received.toString(), "[removed WAUZZZ8V5KA000001]", picked.toString());
        assertTrue(account.backend.received.toString(), account.backend.received.contains(
                "DELETE " + VEHICLES + "/WAUZZZ8V5KA000001 Bearer " + AudiTestBackend.ACCESS_TOKEN + " "));
        assertEquals(1, picker.getVehicleViewModels().size());
        assertEquals("Q7", picker.getVehicleViewModels().get(0).getVehicleName().get());
        assertNull(account.userAccount().getVehicleManager().getVehicleForVin("WAUZZZ8V5KA000001"));
        assertEquals("c2", account.userAccount().getVehicleManager().getCurrentlySelectedVehicle().getCSID());
    }
}
