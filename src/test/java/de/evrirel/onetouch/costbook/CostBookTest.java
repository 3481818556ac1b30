/*
 * Drives a logged-in app, backed by the fake backend of `AppStart`, through the vehicle's cost
 * book in two scenarios. The first opens the dashboard card and its list, filters the list by
 * fuel, and exports the filtered rows through a share intent whose CSV file it reads back. It then
 * adds an entry and checks both the card's new totals and the entry the backend now holds. The
 * second marks an entry deleted directly in the backend state, refreshes the dashboard, and waits
 * until a synchronization result reports that deletion. Each test closes its app in `finally`.
 */
package de.evrirel.onetouch.costbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.evrirel.onetouch.AppStart;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.login.LoginManager;
import de.ixmevex.audimapsdatabase.DatabaseSynchronizationObserver;
import de.ixmevex.audimapsdatabase.SynchronizationResult;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The cost book from the vehicle tab: its card sums the vehicle's entries that the profile service holds,
 * the list filtered by category is exported as CSV, and a new entry is stored in the profile service.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CostBookTest {

    /**
     * Sync results arrive here through the observer while the second test streams over the list,
     * and `CopyOnWriteArrayList` allows that iteration during appends.
     */
    private final List<SynchronizationResult> synchronizationResults = new CopyOnWriteArrayList<>();
    // The maps database holds its observers weakly.
    private final DatabaseSynchronizationObserver synchronizationObserver = synchronizationResults::add;

    @Test
    public void listFilterExportAndNewEntry() throws Exception {
        AppStart app = AppStart.loggedIn();
        try {
            // The seeded entries of the e-tron in May 2018: fuel 60.00 and repair 250.00 (the A6's not).
            AppStart.waitUntil(() -> app.findText("310.00 €") != null);
            // The card is taken as the first child of the view that also holds the card's title.
            View card = ((ViewGroup) app.find(AppStart.id("headlineTextView_costbook_title")).getParent()).getChildAt(0);
            app.tap(card);
            AppStart.waitUntil(() -> app.findText("Sum 310.00 €") != null);
            RecyclerView list = (RecyclerView) app.find(AppStart.id("recyclerView_costbook_overview_list"));
            // Scrolling down brings the repair row into view, so the later `assertNull` on 250.00
            // shows that the filter hid it rather than that it was off screen.
            list.scrollBy(0, 400);
            AppStart.idle();
            assertNotNull(app.findText("250.00 €"));

            list.scrollBy(0, -400);
            app.tapText("Maps database list filter");
            app.tapText("Cost book record category fuel");
            app.back();
            // With only fuel shown, the sum drops from 310.00 to the 60.00 fuel entry.
            AppStart.waitUntil(() -> app.findText("Filtered sum 60.00 €") != null);
            list.scrollBy(0, 400);
            AppStart.idle();
            assertNull(app.findText("250.00 €"));

            // The sum exports the shown entries.
            shadowOf(app.activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            list.scrollBy(0, -400);
            app.tapText("Filtered sum 60.00 €");
            // The share intent is started before the export finishes, so the test also waits for
            // the progress dialog to close before it reads the file.
            AppStart.waitUntil(() -> shadowOf(app.activity.getApplication()).peekNextStartedActivity() != null);
            Intent share = shadowOf(app.activity.getApplication()).getNextStartedActivity();
            String exporting = app.activity.getString(R.string.mapsdatabase_csv_export_progress_title);
            AppStart.waitUntil(() -> app.findText(exporting) == null);
            assertEquals("text/csv", share.getType());
            List<String> rows = Files.readAllLines(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).toPath(),
                    StandardCharsets.UTF_8);
            // Expects a header row plus the single fuel entry.
            assertEquals(rows.toString(), 2, rows.size());
            // The expected figures agree with each other: 60.00 / 40.00 = 1.50, and 40.00 / 600.00
            // × 100 ≈ 6.67.
            assertTrue(rows.get(1), rows.get(1).startsWith("\"2018-05-02T10:00:00Z\",\"Cost book record category fuel\",\"60.00\",\"40.00\",\"1.50\",\"6.67\",\"600.00\",\"3,600.00\",\"A9\""));

            // A new entry from the card: it starts in the category of the latest entry, and without a
            // price it cannot be saved.
            app.back();
            app.tap(AppStart.id("button_costbook_add_entry"));
            app.tapText("Cost book record category repair");
            app.tapText("Cost book record category fuel");
            AppStart.waitUntil(() -> app.findText("Cost book detail fueled up volume") != null);
            View accept = app.find(AppStart.id("menuItem_toolbar_list_edit_mode_accept"));
            // Fields are addressed by their on-screen order: index 0 receives the price of 70,
            // which the backend later holds as `total_price`.
            List<EditText> fields = app.shown(EditText.class);
            fields.get(1).setText("50");
            AppStart.idle();
            // With only the second field filled, Accept stays disabled.
            assertFalse(accept.isEnabled());
            fields.get(0).setText("70");
            fields.get(2).setText("1000");
            AppStart.idle();
            app.tap(accept);

            // The card sums all entries of the vehicle: 90 l on 1600 km.
            AppStart.waitUntil(() -> app.findText("380.00 €") != null);
            assertNotNull(app.findText("Consumption: 5.62 l/100km"));
            JsonObject stored = null;
            for (JsonElement entry : app.backend.account(AppStart.EMAIL).getAsJsonArray("profileEntries")) {
                // Matches on the serialized JSON text, so a change in field order or number
                // formatting in the backend would defeat the match.
                if (entry.toString().contains("\"total_price\",\"doubleValue\":70")) {
                    stored = entry.getAsJsonObject();
                }
            }
            // On failure, the message lists the requests the backend received.
            assertNotNull(app.backend.received.toString(), stored);
            assertTrue(stored.toString(), stored.toString().contains("{\"name\":\"csid\",\"stringValue\":\"csid-1\"}"));
        } finally {
            app.close();
        }
    }

    @Test
    public void anEntryDeletedElsewhereLeavesTheCardAndTheSyncReportsIt() throws Exception {
        AppStart app = AppStart.loggedIn();
        try {
            AppStart.waitUntil(() -> app.findText("310.00 €") != null);
            // Completes the permission onboarding so that it does not stand over the dashboard
            // during the pull-down.
            app.finishPermissionOnboarding();
            // The observer is registered through a field, so the test holds a strong reference to
            // it for as long as it runs.
            LoginManager.getInstance().getUserAccount().getMapsDatabase().addObserver(synchronizationObserver);
            // The repair entry (250.00) is deleted on another device; the user pulls the dashboard down.
            synchronized (app.backend.state()) {
                for (JsonElement entry : app.backend.account(AppStart.EMAIL).getAsJsonArray("profileEntries")) {
                    if ("cb-2".equals(entry.getAsJsonObject().get("id").getAsString())) {
                        entry.getAsJsonObject().addProperty("deleted", true);
                        entry.getAsJsonObject().addProperty("changed", Instant.now().toString());
                    }
                }
            }
            app.pullDashboardDown();
            // 310.00 − 250.00 = 60.00 remains on the card.
            AppStart.waitUntil(() -> app.findText("60.00 €") != null);
            // Passes as soon as any one result lists exactly one fetched deleted item, priced at
            // 250.
            AppStart.waitUntil(() -> synchronizationResults.stream().map(result -> result.getCostBookItemChanges().getFetchedDeletedItems())
                    .anyMatch(deleted -> deleted.size() == 1 && deleted.get(0).getTotalPrice() == 250.0));
        } finally {
            app.close();
        }
    }
}
