package de.evrirel.onetouch.vehicleconfiguration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.navigation.LocationProvider;
import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.evrirel.onetouch.vehicle.VehicleViewModel;
import de.ixmevex.audiconnector.carservice.VehicleDetails;
import de.ixmevex.jsonloadablekit.JSONLoadableResult;
import de.ixmevex.utility.util.Timestamp;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Vehicle configuration: the details the car service delivered for a vehicle (kept with the stored
 * vehicle) are shown as colours, equipment sections by name and technical data with the consumption last.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleConfigurationTest {

    private static final String DETAILS = "{\"modelCoding\":\"8WCAYG\",\"exteriorColor\":\"Mythos Black\",\"interiorColor\":\"Black/Rock Grey/Black/Silver\","
            + "\"technicalSpecifications\":["
            + "{\"groupId\":\"engine\",\"groupName\":\"Engine\",\"key\":\"power\",\"name\":\"Power\",\"value\":\"140\",\"unit\":\"kW\"},"
            + "{\"groupId\":\"consumption\",\"groupName\":\"Consumption\",\"key\":\"consumption-combined\",\"name\":\"Combined\",\"value\":\"5.1\",\"unit\":\"l/100km\"},"
            + "{\"groupId\":\"efficiency\",\"groupName\":\"Efficiency\",\"key\":\"efficiency-class\",\"name\":\"Class\",\"value\":\"B\"}],"
            + "\"standardEquipments\":["
            + "{\"categoryName\":\"Seats\",\"subCategoryName\":\"Front\",\"name\":\"Heated seats\",\"code\":\"4A3\"},"
            + "{\"categoryName\":\"Audio\",\"subCategoryName\":\"Radio\",\"name\":\"DAB radio\",\"code\":\"QV3\"}]}";

    @Test
    public void deliveredDetailsAreShownAsColoursEquipmentAndTechnicalData() throws Exception {
        JSONObject stored = new JSONObject().put("csid", "c1").put("vin", "WAUZZZ8V5KA000001")
                .put("vehicleDetails", new JSONLoadableResult<>(new VehicleDetails(new JSONObject(DETAILS)), Timestamp.createFromNow()).serialize());
        Vehicle vehicle = new Vehicle(de.ixmevex.audiconnector.Vehicle.deserialize(stored, BackendManager.getInstance().getAudiConnector()),
                BackendManager.getInstance().getMbbConnector(), null);
        Application app = RuntimeEnvironment.getApplication();
        VehicleConfigurationViewModel configuration = new VehicleViewModel(vehicle, LoginManager.getInstance().createUserAccount(),
                new NavigationContext(app, new LocationProvider(app))).getVehicleConfigurationViewModel();

        assertNotNull(configuration);
        assertTrue(configuration.getHasInitialData().get());
        assertEquals("WAUZZZ8V5KA000001", configuration.getVin().get());
        assertEquals("Mythos Black", configuration.getExteriorColor().get());
        assertEquals("Black", configuration.getSeatColor().get());
        assertEquals("Rock Grey", configuration.getDashboardColor().get());

        List<VehicleConfigurationElementViewModel.Section> equipment = configuration.getStandardEquipmentElementViewModel().getSections();
        assertEquals(2, equipment.size());
        assertEquals("Audio", equipment.get(0).getName());
        assertEquals("DAB radio", ((VehicleConfigurationElementViewModel.NormalSection) equipment.get(0)).getItems().get(0).getName());
        assertEquals("Seats", equipment.get(1).getName());
        assertNull(configuration.getSpecialEquipmentElementViewModel());

        List<VehicleConfigurationElementViewModel.Section> technical = configuration.getTechnicalSpecificationsElementViewModel().getSections();
        assertEquals(2, technical.size());
        VehicleConfigurationElementViewModel.NormalSection engine = (VehicleConfigurationElementViewModel.NormalSection) technical.get(0);
        assertEquals("Engine", engine.getName());
        assertEquals("Power", engine.getItems().get(0).getName());
        assertEquals("140", engine.getItems().get(0).getValue());
        VehicleConfigurationElementViewModel.ConsumptionSection consumption = (VehicleConfigurationElementViewModel.ConsumptionSection) technical.get(1);
        assertEquals("5.1 l/100km", consumption.getNefzItem().getConsumptionCombined());
        assertEquals("B", consumption.getNefzItem().getEfficiencyClass());
        assertNull(consumption.getWltpItem());
    }
}
