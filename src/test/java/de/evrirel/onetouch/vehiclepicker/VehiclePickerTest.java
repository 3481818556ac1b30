package de.evrirel.onetouch.vehiclepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import de.evrirel.onetouch.R;

import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.navigation.LocationProvider;
import de.evrirel.onetouch.root.RootViewModel;
import de.evrirel.onetouch.tabs.UserAccountViewModel;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.evrirel.onetouch.vehicle.VehicleViewModel;
import de.evrirel.onetouch.vehicledashboard.VehicleDashboardViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Choosing the active vehicle: the picker lists the account's stored vehicles, and the vehicle pressed
 * there becomes the one the dashboard shows, also after the next start; the open picker follows changes of
 * the account's vehicle list.
 */
@RunWith(RobolectricTestRunner.class)
public class VehiclePickerTest {

    /** View models hold their observers weakly; the test keeps its own alive. */
    private VehicleDashboardViewModel.Observer observer;

    private static JSONObject stored(String csid, String vin, String title) throws Exception {
        return new Vehicle(de.ixmevex.audiconnector.Vehicle.deserialize(new JSONObject().put("csid", csid).put("vin", vin).put("title", title),
                BackendManager.getInstance().getAudiConnector()), BackendManager.getInstance().getMbbConnector(), null).serialize();
    }

    /** Stores the account's vehicle list as the vehicle manager keeps it. */
    private static void store(JSONObject... vehicles) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject vehicle : vehicles) {
            list.put(vehicle);
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("vehicleStorage", 0).edit()
                .putString("vehicles", new JSONObject().put("vehicleList", list).toString()).commit();
    }

    @Test
    public void pressedVehicleIsShownOnTheDashboardAndKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        store(stored("c1", "WAUZZZ8V5KA000001", "A4"), stored("c2", "WAUZZZ4M0JD000002", "Q7"));
        // As the tab bar builds the dashboard for the logged-in account.
        RootViewModel root = new RootViewModel();
        UserAccountViewModel account = new UserAccountViewModel(root, new LocationProvider(app), LoginManager.getInstance().createUserAccount());
        VehiclePickerViewModel picker = account.getVehiclePickerViewModel();
        VehicleDashboardViewModel dashboard = new VehicleDashboardViewModel(root, account, picker);
        final List<String> shown = new ArrayList<>();
        dashboard.addObserver(observer = new VehicleDashboardViewModel.Observer() {
            @Override
            public void displaySelectedVehicle(VehicleViewModel oldVehicleViewModel, VehicleViewModel newVehicleViewModel) {
                shown.add(oldVehicleViewModel.getVehicleName().get() + " -> " + newVehicleViewModel.getVehicleName().get());
            }

            @Override
            public void addVehicleClicked(int vehicleType) {
            }
        }, false);

        assertEquals(2, picker.getVehicleViewModels().size());
        assertEquals("A4", dashboard.getSelectedVehicleViewModel().getVehicleName().get());

        picker.userPressedVehicle(picker.getVehicleViewModels().get(1));

        assertSame(picker.getVehicleViewModels().get(1), dashboard.getSelectedVehicleViewModel());
        assertEquals("[A4 -> Q7]", shown.toString());
        assertEquals("c2", LoginManager.getInstance().createUserAccount().getVehicleManager().getCurrentlySelectedVehicle().getCSID());
        root.viewDetached();
    }

    @Test
    public void openPickerShowsTheChangedVehicleList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        store(stored("c1", "WAUZZZ8V5KA000001", "A4"), stored("c2", "WAUZZZ4M0JD000002", "Q7"));
        RootViewModel root = new RootViewModel();
        UserAccountViewModel account = new UserAccountViewModel(root, new LocationProvider(app), LoginManager.getInstance().createUserAccount());
        VehiclePickerViewModel picker = account.getVehiclePickerViewModel();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        // Started, not resumed: a resumed picker reloads the account from the backend.
        AppCompatActivity activity = controller.create().start().get();
        VehiclePickerFragment pickerScreen = VehiclePickerFragment.newInstance(picker);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pickerScreen).commitNow();
        RecyclerView list = activity.findViewById(R.id.recyclerView_vehicle_picking);
        assertEquals(2, list.getAdapter().getItemCount());

        // The account's vehicle list changes while the picker is open (here: a third vehicle comes from storage).
        store(stored("c1", "WAUZZZ8V5KA000001", "A4"), stored("c2", "WAUZZZ4M0JD000002", "Q7"), stored("c3", "WAUZZZ8U1LR000003", "e-tron"));
        account.getUserAccount().getVehicleManager().restorePersistedVehicles(null);
        ShadowLooper.idleMainLooper();

        assertEquals(3, picker.getVehicleViewModels().size());
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("e-tron", pickerScreen.getVehicleViewModelAdapter().getVehicleViewModelForPosition(2).getVehicleName().get());
        root.viewDetached();
    }
}
