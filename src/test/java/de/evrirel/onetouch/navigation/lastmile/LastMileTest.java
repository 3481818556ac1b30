/*
 * Checks that when the head unit becomes unavailable during guidance, one notification is posted,
 * and that none is posted once the last mile switch has been clicked. The test builds a vehicle
 * from minimal JSON and registers a LastMileRhmiEventHandler on its RhmiDataService. It then sets
 * an active guidance route and calls headUnitGone. Robolectric's notification shadow then shows
 * the posted notification's text and the intent behind its tap.
 */
package de.evrirel.onetouch.navigation.lastmile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.profile.settings.app.lastmile.LastMileSettingsViewModel;
import de.evrirel.onetouch.rhmi.RhmiDataService;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.ixmevex.rhmi.service.vehicledata.VehicleDataNavigationDestination;
import de.ixmevex.rhmi.service.vehicledata.VehicleDataNavigationGuidance;
import de.ixmevex.rhmi.service.vehicledata.VehicleDataNavigationLocation;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/**
 * The driver leaves the car while its head unit guides to a destination: a notification offers the
 * last mile to that destination (tapping it opens the route planning on foot). With the last mile
 * setting switched off no notification comes.
 */
@RunWith(RobolectricTestRunner.class)
public class LastMileTest {

    private static final String VIN = "WAUZZZ8V5KA000001";
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void leavingTheGuidedCarOffersTheLastMile() throws Exception {
        BackendManager backend = BackendManager.getInstance();
        Vehicle vehicle = new Vehicle(de.ixmevex.audiconnector.Vehicle.deserialize(new JSONObject().put("csid", "c1").put("vin", VIN),
                backend.getAudiConnector()), backend.getMbbConnector(), null);
        RhmiDataService headUnit = vehicle.getRhmiDataService();
        // As the head-unit manager equips each vehicle.
        headUnit.addEventHandler(new LastMileRhmiEventHandler(vehicle, headUnit));
        // The handler reads this guidance's destination later: its coordinates and its full
        // address text are what the assertions below expect back.
        headUnit.setActiveRhmiRoute(new VehicleDataNavigationGuidance(true, Collections.<VehicleDataNavigationDestination>emptyList(), null,
                new VehicleDataNavigationDestination(new VehicleDataNavigationLocation(48.7665, 11.4258, 0.0),
                        "Marktplatz", "1", "85049", "Ingolstadt", null, "DE", "Marktplatz 1, 85049 Ingolstadt"), null));
        NotificationManager notifications = context.getSystemService(NotificationManager.class);

        // The route alone is not what posts the notification; this availability change is, and it
        // happens while the route above is still active.
        headUnitGone(headUnit);

        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Marktplatz 1, 85049 Ingolstadt", shadowOf(shown.get(0)).getContentText());
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        // The tap intent carries the event as a JSON string under the extra key, so rebuilding a
        // LastMileEvent from it is how the destination and VIN are checked.
        LastMileEvent event = new LastMileEvent(new JSONObject(tap.getStringExtra(LastMileEvent.LAST_MILE_NOTIFICATION_EXTRA_KEY)));
        // A tolerance is used because the coordinates travel through JSON as doubles.
        assertEquals(48.7665, event.getDestination().getLatitude(), 1e-9);
        assertEquals(11.4258, event.getDestination().getLongitude(), 1e-9);
        assertEquals(VIN, event.getVin());

        // Clearing first makes the final count reflect only the second departure.
        notifications.cancelAll();
        LastMileSettingsViewModel setting = new LastMileSettingsViewModel();
        // The switch starts checked, so the single click below turns the setting off rather than
        // on.
        assertTrue(setting.getSwitchChecked().get());
        setting.switchClicked();
        headUnitGone(headUnit);
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    /** What the head-unit service tells its handlers when the vehicle goes away. */
    private static void headUnitGone(RhmiDataService headUnit) {
        // notifyObservers takes a Kotlin function, so the Java lambda must return Unit.INSTANCE.
        headUnit.notifyObservers(observer -> {
            observer.onVehicleAvailableChanged(false);
            return Unit.INSTANCE;
        });
    }
}
