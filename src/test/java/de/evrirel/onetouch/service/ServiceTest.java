package de.evrirel.onetouch.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import de.evrirel.onetouch.AppStart;
import de.evrirel.onetouch.login.LoginManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * The service jobs from the vehicle tab: the service plan card opens the service partner dashboard
 * with the service book, the recommended maintenance tasks, the field campaigns, the online service
 * appointment (set up on the A6, where it is switched off) and the favourite service partner with the
 * dealer search (stubs/standin/backend/seed.json: the e-tron's book, tasks, recall and appointment
 * configuration; the A6's switched-off appointments; the account's favourite partner; the dealers).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServiceTest {

    private AppStart app;

    @After
    public void tearDown() throws Exception {
        if (app != null) {
            app.close();
        }
    }

    private void openServiceDashboard() throws Exception {
        app = AppStart.loggedIn();
        app.tapText("Service plan");
        AppStart.waitUntil(() -> app.findText("Service plan service plan") != null);
    }

    /** The system back key. */
    private void back() throws Exception {
        app.activity.onBackPressed();
        AppStart.idle();
    }

    /** Texts of the shown text views, in screen order. */
    private String screen() {
        StringBuilder texts = new StringBuilder();
        for (TextView view : app.shown(TextView.class)) {
            if (view.getText().length() > 0) {
                texts.append(view.getText()).append('\n');
            }
        }
        return texts.toString();
    }

    private void waitForText(String text) throws Exception {
        AppStart.waitUntil(() -> app.findText(text) != null);
    }

    /**
     * Searches the dealers of Ingolstadt from the button, opens the dealer and takes it with the
     * action; returns the texts of the results.
     */
    private String choosePartner(String searchButton, String dealer, String action) throws Exception {
        app.tapText(searchButton);
        waitForText("Search");
        app.shown(EditText.class).get(0).setText("Ingolstadt");
        AppStart.idle();
        app.tapText("Search");
        waitForText("Dealer search results");
        String results = screen();
        assertTrue(results, results.contains("Audi Zentrum Ingolstadt\nEttinger Strasse 70, 85057 Ingolstadt\n"));
        app.tapText(dealer);
        app.tapText(action);
        return results;
    }

    @Test
    public void serviceBookMaintenanceTasksAndFieldCampaigns() throws Exception {
        openServiceDashboard();

        app.tapText("Service plan service plan");
        waitForText("Software update");
        String book = screen();
        assertTrue(book, book.indexOf("Software update - ") < book.indexOf("Inspection service"));
        assertTrue(book, book.contains("3/16/2020 - 19,294 mi") && book.contains("4/2/2019 - 9,445 mi"));
        // An entry folds out its service document: the work done and the dealer.
        app.tapText("Inspection service");
        waitForText("Cabin filter");
        assertTrue(screen().contains("Audi Zentrum Ingolstadt\nEttinger Strasse 70\n85057 Ingolstadt"));
        back();

        app.tapText("Service plan additional work");
        waitForText("Replace brake fluid");
        String tasks = screen();
        assertTrue(tasks, tasks.contains("Replace brake fluid\nFirst after\n3 years\nThen every\n2 years\nReplace pollen filter\n"
                + "First after\n18,641 mi\nThen every\n18,641 mi\nFirst after\n2 years\nThen every\n2 years"));
        back();

        // The recall of the e-tron: its count on the dashboard, then the list.
        assertTrue(screen(), screen().contains("Service campaigns\n1\n"));
        app.tapText("Service campaigns");
        waitForText("93U9");
        assertTrue(screen(), screen().contains("Seal of the high-voltage battery*\n93U9"));
    }

    @Test
    public void theOpenServiceBookFollowsTheBookLoadedAgain() throws Exception {
        openServiceDashboard();
        app.tapText("Service plan service plan");
        waitForText("Inspection service");
        synchronized (app.backend.state()) {
            app.backend.vehicle("WAUZZZGE1KB000001").getAsJsonArray("serviceBook").remove(0);
        }
        // The book is loaded again while it is shown, as a refresh of the service plan does.
        LoginManager.getInstance().getUserAccount().getVehicleManager().getVehicleForVin("WAUZZZGE1KB000001")
                .getServicePlanService().getServiceBookEntriesLoadable().reload();
        AppStart.waitUntil(() -> app.findText("Inspection service") == null);
        assertTrue(screen(), screen().contains("Software update\n3/16/2020 - 19,294 mi"));
    }

    @Test
    public void theOpenMaintenanceTasksFollowTheTasksLoadedAgain() throws Exception {
        openServiceDashboard();
        app.tapText("Service plan additional work");
        waitForText("Replace brake fluid");
        synchronized (app.backend.state()) {
            app.backend.vehicle("WAUZZZGE1KB000001").getAsJsonObject("maintenanceTasks")
                    .getAsJsonArray("recommendedMaintenanceTasks").remove(0);
        }
        LoginManager.getInstance().getUserAccount().getVehicleManager().getVehicleForVin("WAUZZZGE1KB000001")
                .getServicePlanService().getMaintenanceTasksLoadable().reload();
        AppStart.waitUntil(() -> app.findText("Replace brake fluid") == null);
        assertTrue(screen(), screen().contains("Replace pollen filter\n"));
    }

    @Test
    public void onlineServiceAppointmentAndFavouritePartner() throws Exception {
        openServiceDashboard();
        assertTrue(screen(), screen().contains("Autohaus Donautal\nDonaustrasse 12\n85049 Ingolstadt"));

        // The appointment configuration as stored: its partner and the customer's contact.
        app.tapText("Service appointment service edit");
        waitForText("Service appointment configuration save");
        String configuration = screen();
        assertTrue(configuration, configuration.contains("Audi Zentrum Ingolstadt\nEttinger Strasse 70\n85057 Ingolstadt"));
        List<EditText> fields = app.shown(EditText.class);
        assertEquals("Erika", fields.get(0).getText().toString());
        fields.get(2).setText("erika@");
        AppStart.idle();
        app.tapText("Service appointment configuration save");
        waitForText("Service appointment configuration input error invalid email");
        // The partners offered for appointments are those that take them online.
        String partners = choosePartner("Change partner", "Audi Zentrum Ingolstadt", "Service appointment dealer search choose dealer");
        app.tapText("Service appointment replace partner confirm");
        assertTrue(partners, !partners.contains("Autohaus Donautal"));
        waitForText("Service appointment configuration save");
        fields = app.shown(EditText.class);
        fields.get(2).setText("erika.m@example.org");
        AppStart.idle();
        app.tapText("Service appointment configuration save");
        // Saved, the configuration closes onto the dashboard.
        AppStart.waitUntil(() -> app.findText("Service appointment configuration save") == null);
        synchronized (app.backend.state()) {
            JsonObject customer = app.backend.vehicle("WAUZZZGE1KB000001").getAsJsonObject("serviceAppointment")
                    .getAsJsonObject("configuration").getAsJsonObject("CustomerContactData");
            assertEquals("erika.m@example.org", customer.get("Email").getAsString());
        }

        // Another favourite partner, from the dealers of Ingolstadt.
        String dealers = choosePartner("Change partner", "Audi Zentrum Ingolstadt", "Service partner detail save service partner");
        assertTrue(dealers, dealers.contains("Autohaus Donautal\nDonaustrasse 12, 85049 Ingolstadt\n") && !dealers.contains("Muenchen"));
        // The favourite partner is replaced only once the user confirms.
        app.tapText("Service partner detail replace partner confirm");
        AppStart.waitUntil(() -> app.findText("Dealer search results") == null);
        synchronized (app.backend.state()) {
            assertEquals("DEU05351", app.backend.account(AppStart.EMAIL).getAsJsonObject("favoritePartner").get("kvpsid").getAsString());
        }
        // Saved, the new partner shows on the dashboard and, back on the vehicle tab, on the service card.
        waitForText("Audi Zentrum Ingolstadt");
        assertTrue(screen(), screen().contains("Service partner\nAudi Zentrum Ingolstadt\nEttinger Strasse 70\n85057 Ingolstadt"));
        back();
        assertTrue(screen(), screen().contains("Service partner\nAudi Zentrum Ingolstadt\nCall\n"));
    }

    @Test
    public void onlineServiceAppointmentSetUpOnTheA6AndSwitchedOff() throws Exception {
        app = AppStart.loggedIn();
        app.finishPermissionOnboarding();
        // The A6, whose appointments are switched off (seed: its disabled reasons).
        app.tap(AppStart.id("headlineTextView_toolbar_title"));
        app.tapText("A6 Avant");
        AppStart.waitUntil(() -> app.findText("Vehicle picker") == null);
        app.tapText("Service plan");
        app.tapText("Service appointment service setup");
        app.tap(AppStart.id("button_onlineserviceappointment_introduction_button"));
        // The favourite partner takes no online appointments: another one from the search.
        waitForText("Choose a partner that takes appointments online.");
        choosePartner("Change partner", "Audi Zentrum Ingolstadt", "Service appointment dealer search choose dealer");
        waitForText("Service appointment configuration activation");
        List<EditText> fields = app.shown(EditText.class);
        fields.get(0).setText("Erika");
        fields.get(1).setText("Muster");
        fields.get(2).setText("+49841123456");
        app.tap(app.shown(CheckBox.class).get(0));
        app.tapText("Service appointment configuration activation");
        // Switched on with the configuration, the dashboard offers to edit it.
        waitForText("Service appointment service edit");
        synchronized (app.backend.state()) {
            JsonObject a6 = app.backend.vehicle("WAUZZZ4G5JN000002");
            assertEquals(0, a6.getAsJsonObject("disabledReasons").getAsJsonArray("dealerappoint_v1").size());
            assertEquals("+49841123456", a6.getAsJsonObject("serviceAppointment").getAsJsonObject("configuration")
                    .getAsJsonObject("CustomerContactData").get("PhoneNumber").getAsString());
        }

        app.tapText("Service appointment service edit");
        app.tapText("Deactivate");
        app.tapText("Service appointment deactivation deactivate");
        waitForText("Service appointment service setup");
        synchronized (app.backend.state()) {
            assertEquals("[\"deactivated\"]", app.backend.vehicle("WAUZZZ4G5JN000002").getAsJsonObject("disabledReasons")
                    .get("dealerappoint_v1").toString());
        }
    }
}
