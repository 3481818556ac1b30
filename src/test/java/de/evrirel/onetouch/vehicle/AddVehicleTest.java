package de.evrirel.onetouch.vehicle;

import static de.evrirel.onetouch.vehicle.LoggedInAccountBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.navigation.LocationProvider;
import de.evrirel.onetouch.root.RootViewModel;
import de.evrirel.onetouch.tabs.UserAccountViewModel;
import de.evrirel.onetouch.vehiclepicker.VehiclePickerViewModel;
import de.ixmevex.audiconnector.AudiTestBackend;
import de.ixmevex.audiconnector.Captcha;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Adding a vehicle to the account by its VIN: the add-vehicle screen sends the VIN with the
 * answered captcha to the identity backend, and the account then lists the vehicle.
 */
@RunWith(RobolectricTestRunner.class)
public class AddVehicleTest {

    private static final String VIN = "WAUZZZF23MN000003";
    private static final String VEHICLES = "/myaudi/vehicle-management/v1/vehicles";

    private LoggedInAccountBackend account;
    private RootViewModel root;
    private final List<String> screen = new CopyOnWriteArrayList<>();
    // The view model holds its observers weakly.
    private final AddVehicleViewModel.Observer addVehicleScreen = new AddVehicleViewModel.Observer() {
        public void hideLoadCaptchaIndicator() { }
        public void displayLoadCaptchaIndicator() { }
        public void displayCaptcha(@NonNull Captcha captcha) { screen.add("captcha " + captcha.getImageData().length); }
        public void dismissScreen() { screen.add("dismissed"); }
        public void showProgress(String title) { }
        public void hideProgress() { }
    };

    @Before
    public void setUp() throws Exception {
        account = new LoggedInAccountBackend();
        account.backend.respond("GET", "/myaudi/utils/v1/templating/captcha", 200, "{\"id\":\"cap-1\",\"image_b64\":\"iVBORw0KGgo=\"}");
    }

    @After
    public void tearDown() throws Exception {
        if (root != null) {
            root.viewDetached();
        }
        account.close();
    }

    /** The add-vehicle screen as the vehicle dashboard opens it, with its captcha shown. */
    private AddVehicleViewModel openAddVehicleScreen() throws Exception {
        account.userAccount();
        AddVehicleViewModel addVehicle = new AddVehicleViewModel(AddVehicleViewModel.VehicleType.EXISTING, null);
        addVehicle.addObserver(addVehicleScreen, true);
        waitFor(() -> screen.contains("captcha 8"));
        assertEquals(account.backend.received.toString(), "[captcha 8]", screen.toString());
        return addVehicle;
    }

    @Test
    public void addedVehicleIsSentWithTheCaptchaAndListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        account.backend.respond("PUT", VEHICLES + "/" + VIN, 200, "{\"favorite\":false,\"connect\":false}");
        account.backend.respond("GET", VEHICLES, 200, "{\"vehicles\":[{\"csid\":\"c3\",\"vin\":\"" + VIN
                + "\",\"title\":\"e-tron\",\"isDelivered\":true,\"connect\":false}]}");
        root = new RootViewModel();
        VehiclePickerViewModel picker = new UserAccountViewModel(root, new LocationProvider(app), account.userAccount()).getVehiclePickerViewModel();
        assertEquals(0, picker.getVehicleViewModels().size());
        AddVehicleViewModel addVehicle = openAddVehicleScreen();

        addVehicle.getVin().set(VIN);
        addVehicle.getCaptcha().set("x7k2");
        assertTrue(addVehicle.getIsAddVehicleAllowed().get());
        addVehicle.addVehiclePressed();
        waitFor(() -> screen.contains("dismissed"));

        assertTrue(account.backend.received + " " + screen, screen.contains("dismissed"));
        String sent = null;
        for (String request : account.backend.received) {
            if (request.startsWith("PUT ")) {
                sent = request;
            }
        }
        assertTrue(account.backend.received.toString(),
                sent.startsWith("PUT " + VEHICLES + "/" + VIN + " Bearer " + AudiTestBackend.ACCESS_TOKEN + " "));
        JSONObject captcha = new JSONObject(sent.substring(sent.indexOf('{'))).getJSONObject("captcha");
        assertEquals("cap-1", captcha.getString("captcha_id"));
        assertEquals("x7k2", captcha.getString("captcha_answer"));
        assertNull(addVehicle.getErrorMessageVin().get());
        assertEquals(1, picker.getVehicleViewModels().size());
        assertEquals(VIN, picker.getVehicleViewModels().get(0).getVin());
        assertEquals("e-tron", picker.getVehicleViewModels().get(0).getVehicleName().get());
        assertEquals(VIN, account.userAccount().getVehicleManager().getCurrentlySelectedVehicle().getVin());
    }

    @Test
    public void vinTheBackendDoesNotKnowIsShownAtTheVin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        account.backend.respond("PUT", VEHICLES + "/" + VIN, 400,
                "{\"error\":{\"errorCode\":\"AUDI-3007\",\"description\":\"unknown VIN\"}}");
        AddVehicleViewModel addVehicle = openAddVehicleScreen();

        addVehicle.getVin().set(VIN);
        addVehicle.getCaptcha().set("x7k2");
        addVehicle.addVehiclePressed();
        waitFor(() -> addVehicle.getErrorMessageVin().get() != null);

        assertEquals(account.backend.received.toString(), app.getString(R.string.vehicle_add_vehicle_error_invalid_vin),
                addVehicle.getErrorMessageVin().get());
        assertNull(addVehicle.getErrorMessageCaptcha().get());
        assertTrue(screen.toString(), !screen.contains("dismissed"));
        assertNull(account.userAccount().getVehicleManager().getVehicleForVin(VIN));
    }
}
