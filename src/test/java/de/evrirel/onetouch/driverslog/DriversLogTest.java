package de.evrirel.onetouch.driverslog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import de.evrirel.onetouch.AppStart;
import de.evrirel.onetouch.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The driver's log from the vehicle tab: its card sums the vehicle's trips that the profile service holds,
 * the list filtered by category is exported as CSV, and a new trip starts where the latest one ended and
 * ends at the device's position.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DriversLogTest {

    private final LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.LOCATION_SERVICE);

    @Test
    public void listFilterExportAndNewTrip() throws Exception {
        // Location is granted and GPS enabled before the app starts, so it can place the device
        // for the new trip's destination.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A phone in Germany: the export still gives UTC times, as their 'Z' says.
        TimeZone zone = TimeZone.getDefault();
        // The default time zone is JVM-wide, so it is restored in the finally block to keep other
        // tests unaffected.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        AppStart app = AppStart.loggedIn();
        try {
            AppStart.moveDeviceTo(48.78, 11.41);
            // The seeded trips of the e-tron on June 1, 2018: 12 km on business, 42 km private.
            AppStart.waitUntil(() -> app.findText("54 km") != null);
            View card = ((ViewGroup) app.find(AppStart.id("headlineTextView_driverslog_title")).getParent()).getChildAt(0);
            app.tap(card);
            AppStart.waitUntil(() -> app.findText("Distance 54 km") != null);

            app.tapText("Maps database list filter");
            app.tapText("Driver's log record category business");
            app.back();
            AppStart.waitUntil(() -> app.findText("Filtered distance 12 km") != null);

            // The distance exports the shown trips.
            shadowOf(app.activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            app.tapText("Filtered distance 12 km");
            AppStart.waitUntil(() -> shadowOf(app.activity.getApplication()).peekNextStartedActivity() != null);
            Intent share = shadowOf(app.activity.getApplication()).getNextStartedActivity();
            String exporting = app.activity.getString(R.string.mapsdatabase_csv_export_progress_title);
            AppStart.waitUntil(() -> app.findText(exporting) == null);
            List<String> rows = Files.readAllLines(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).toPath(),
                    StandardCharsets.UTF_8);
            // A header row plus the one business trip.
            assertEquals(rows.toString(), 2, rows.size());
            // Mileages carry a thousands separator; 4,212 minus 4,200 gives the 12 km of the
            // filtered sum.
            assertEquals("\"2018-06-01T07:30:00Z\",\"2018-06-01T08:10:00Z\",\"Hauptstr. 1, 85049 Ingolstadt, DE\","
                    + "\"Auto-Union-Str. 1, 85045 Ingolstadt, DE\",\"4,200 km\",\"4,212 km\",\"Driver's log record category business\"", rows.get(1));

            // A new trip goes on from the latest one: from its destination, at its end mileage, in its category.
            app.back();
            app.tap(AppStart.id("button_driverslog_add_entry"));
            // The new trip's origin is prefilled from the latest trip's destination.
            AppStart.waitUntil(() -> app.findText("Baggersee") != null);
            assertNotNull(app.findText("Driver's log record category private"));
            List<EditText> odometer = app.shown(EditText.class);
            // The start mileage is the latest trip's end mileage; the end is prefilled one above
            // it.
            assertEquals("4254", odometer.get(0).getText().toString());
            assertEquals("4255", odometer.get(1).getText().toString());
            // Tapping the shown category opens the picker, where business is chosen.
            app.tapText("Driver's log record category private");
            app.tapText("Driver's log record category business");
            AppStart.waitUntil(() -> app.findText("Driver's log record category business") != null);
            // Without a destination the trip cannot be saved.
            assertFalse(app.find(AppStart.id("menuItem_toolbar_list_edit_mode_accept")).isEnabled());

            // The destination is the device's position, "my location" in the search (the app asks the market's
            // geocoder, Google's, for its address: that outside host is not reached, so the trip keeps none).
            app.tapText(app.activity.getString(R.string.driverslog_detail_row_destination_title));
            String myLocation = app.activity.getString(R.string.navigationtourplanning_edit_my_location_title);
            app.tapText(myLocation);
            // Waits until the destination row shows the position's label before the mileage is
            // entered.
            AppStart.waitUntil(() -> app.findText(myLocation) != null);
            // Field 1 is the end mileage: 4270 minus 4254 gives 16 km, so the card shows 54 + 16 =
            // 70 km.
            app.shown(EditText.class).get(1).setText("4270");
            app.tap(AppStart.id("menuItem_toolbar_list_edit_mode_accept"));
            // Saved: the card adds its 16 km, the list shows it.
            AppStart.waitUntil(() -> app.findText("70 km") != null);
            app.tap(card);
            // The list shows the trip's end mileage with its distance in brackets.
            AppStart.waitUntil(() -> app.findText("4,270 km (16 km)") != null);
            assertNotNull(app.findText(myLocation));
        } finally {
            app.close();
            TimeZone.setDefault(zone);
        }
    }
}
