package de.evrirel.onetouch.vehicledashboard;

import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import de.evrirel.onetouch.AppStart;
import de.evrirel.onetouch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The configuration of the e-tron from its dashboard card: the overview with the VIN and the exterior
 * and interior colours the car service reports, and the standard equipment listed by category, a
 * category opened.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VehicleConfigurationTest {

    @Test
    public void equipmentListOfTheVehicle() throws Exception {
        AppStart app = AppStart.loggedIn();
        try {
            app.tapText(app.activity.getString(R.string.vehicleconfiguration_card_show_button_title));
            // The exterior colour shows that the overview has loaded.
            AppStart.waitUntil(() -> app.findText("Galaxyblau Metallic") != null);
            // The VIN of the e-tron as the car service reports it.
            assertNotNull(app.findText("WAUZZZGE1KB000001"));
            // The interior colours the car service reports, one line each for the seats, dashboard, carpets and ceiling.
            AppStart.waitUntil(() -> app.shown(TextView.class).stream().anyMatch(text -> text.getText().toString()
                    .matches(".*Schwarz\n.*Schwarz\n.*Schwarz\n.*Grau")));

            app.tapText(app.activity.getString(R.string.vehicleconfiguration_detail_list_entry_standard_equipment));
            // Opening the Sitze category lists its equipment below it.
            app.tapText("Sitze");
            // contains rather than equality, because the text view may hold more than this one
            // entry.
            AppStart.waitUntil(() -> app.shown(TextView.class).stream().anyMatch(text -> text.getText().toString().contains("Sitzheizung vorn")));
            assertNotNull(app.findText("Assistenzsysteme"));
        } finally {
            app.close();
        }
    }

    /** Back from the configuration on the dashboard, a service the vehicle lost leaves its card on the next refresh. */
    @Test
    public void cardsFollowTheServicesAfterComingBack() throws Exception {
        AppStart app = AppStart.loggedIn();
        try {
            // The permission onboarding would otherwise lie over the dashboard and catch the taps.
            app.finishPermissionOnboarding();
            String honk = app.activity.getString(R.string.rhf_remote_launcher_cell_title);
            app.tapText(app.activity.getString(R.string.vehicleconfiguration_card_show_button_title));
            AppStart.waitUntil(() -> app.findText("Galaxyblau Metallic") != null);
            app.back();
            AppStart.waitUntil(() -> app.findText(honk) != null);
            // The backend's state is changed only while holding the lock on its state object, as
            // everywhere in these tests.
            synchronized (app.backend.state()) {
                // Removing rhonk_v1 from the vehicle's operations takes the honk service away.
                app.backend.vehicle("WAUZZZGE1KB000001").getAsJsonObject("operations").remove("rhonk_v1");
            }
            app.pullDashboardDown();
            // The card leaves only on the next refresh, which the pull starts.
            AppStart.waitUntil(() -> app.findText(honk) == null);
        } finally {
            app.close();
        }
    }
}
