package de.evrirel.onetouch.rts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import de.evrirel.onetouch.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Trip statistics from the vehicle tab: the card shows the newest trip of the chosen memory with the chosen
 * figure, both chosen in the settings; the trips come from the vehicle backend (the vehicle's seeded trips),
 * and a trip deleted in the list is deleted there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TripStatisticsTest {

    @Test
    public void tripsDeletedAndTheCardsMemoryAndFigureChosen() throws Exception {
        // The finally block closes the app even when an assertion fails.
        AppStart app = AppStart.loggedIn();
        try {
            // The newest short-term trip: 23.5 kWh/100 km (the host's locale counts in miles), 42 km at 63 km/h.
            AppStart.waitUntil(() -> app.findText("Trip statistics average symbol 37.8 kWh/100 mi") != null);
            assertNotNull(app.findText("Trip statistics memory shortterm"));
            app.tapText("Statistics");
            AppStart.waitUntil(() -> app.findText("26 mi") != null);
            assertNotNull(app.findText("Trip statistics average symbol 39 mph"));

            // The newest trip deleted in edit mode: the one before it (12 km at 36 km/h) is shown.
            app.tap(AppStart.id("menuItem_toolbar_list_edit_mode"));
            // In edit mode a row is selected by tapping its average text.
            app.tapText("Trip statistics average symbol 37.8");
            app.tap(AppStart.id("menuItem_toolbar_list_delete_item"));
            // 12 km ≈ 7.5 mi, which the app shows as "7 mi".
            AppStart.waitUntil(() -> app.findText("7 mi") != null);
            // The deletion reaches the vehicle backend, which keeps one short-term trip.
            assertEquals(1, app.backend.vehicle("WAUZZZGE1KB000001").getAsJsonObject("tripStatistics").getAsJsonArray("shortTerm").size());

            app.tapText("Trip statistics settings");
            app.tapText("Trip statistics memory longterm");
            app.tapText("Trip statistics metric speed (mph)");
            app.back();
            // The long-term memory: 1250 km at 50 km/h.
            AppStart.waitUntil(() -> app.findText("777 mi") != null);
            assertNotNull(app.findText("Trip statistics memory longterm, Trip statistics metric speed"));

            app.back();
            AppStart.waitUntil(() -> app.findText("Trip statistics average symbol 31 mph") != null);
            assertNotNull(app.findText("Trip statistics memory longterm"));
        } finally {
            app.close();
        }
    }
}
