package de.evrirel.onetouch.vehicledashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import de.evrirel.onetouch.AppStart;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.clusterwarnings.ClusterWarningsCooldownAlertDialogFragment;
import de.ixmevex.utility.util.Timestamp;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The vehicle status report of the A6 on its dashboard (the status the stand-in's car last sent): quick
 * information (range), the vehicle status card (an unlocked car with a window open, fuel level, mileage),
 * the last communication; pulled down, the report shows what the car sent since, and while the car saves
 * its battery the app's notice names the status report; then the cluster warnings list asks the car for
 * its current data, which shows that the car has a warning; asked again within the minute, the app
 * refuses with its cooldown notice, whose title and message say what it waits for.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VehicleStatusReportTest {

    private static final String A6 = "WAUZZZ4G5JN000002";

    @Test
    public void statusOfTheChosenVehicleAndItsClusterWarnings() throws Exception {
        AppStart app = AppStart.loggedIn();
        try {
            app.tap(AppStart.id("headlineTextView_toolbar_title"));
            app.tapText("A6 Avant");
            String status = app.activity.getString(R.string.vsr_vehicle_status_messages_title);
            AppStart.waitUntil(() -> app.findText(status) != null && app.findText("398 mi") != null);
            assertNotNull(app.dump(), app.findText("May 6, 2019"));

            app.tapText(status);
            assertNotNull(app.dump(), app.findText(app.activity.getString(R.string.vsr_status_message_car_unlocked)));
            assertNotNull(app.findText(app.activity.getString(R.string.vsr_status_message_windows_open)));
            assertNotNull(app.findText("62 %"));
            assertNotNull(app.findText("21,878 mi"));

            // The permission onboarding lies over the screen until the user has stepped through it.
            app.finishPermissionOnboarding();
            // The car has driven on (to 40,234 km); the user pulls the report down and sees its new mileage.
            synchronized (app.backend.state()) {
                app.backend.vehicle(A6).getAsJsonObject("status").addProperty("mileage", 40234);
            }
            SwipeRefreshLayout pull = app.pullDashboardDown();
            AppStart.waitUntil(() -> app.findText("25,000 mi") != null && !pull.isRefreshing());

            // The car saves its battery and sends nothing: the app's notice names the status report.
            synchronized (app.backend.state()) {
                app.backend.vehicle(A6).addProperty("batteryProtection", true);
            }
            int close = AppStart.id("linearLayout_notification_item_close_button_container");
            while (app.find(close) != null) {
                app.tap(close);
            }
            app.pullDashboardDown();
            String report = app.activity.getString(R.string.vehicle_dashboard_refresh_task_vehicle_status_report);
            AppStart.waitUntil(() -> noticeTitles(app).contains(report) && !pull.isRefreshing());
            assertNotNull(app.findText("25,000 mi"));
            synchronized (app.backend.state()) {
                app.backend.vehicle(A6).addProperty("batteryProtection", false);
            }

            app.tapText(app.activity.getString(R.string.vsr_cluster_warnings_summary_cell_title_label_no_warning));
            int noWarnings = AppStart.id("linearLayout_clusterwarnings_empty_list");
            assertNotNull(app.dump(), app.find(noWarnings));
            app.tap(AppStart.id("imageView_icon_end"));
            AppStart.waitUntil(() -> app.find(noWarnings) == null);
            String request = "POST /fs-car/bs/vsr/v1/Audi/DE/vehicles/WAUZZZ4G5JN000002/requests 202";
            assertTrue(app.backend.received.toString(), app.backend.received.contains(request));

            // Asked again within the minute, the app tells the user when the car may be asked again.
            app.tap(AppStart.id("imageView_icon_end"));
            AppStart.waitUntil(() -> app.find(AppStart.id("button_clusterwarnings_cooldown_alert_dialog_dismiss")) != null);
            assertEquals(1, Collections.frequency(app.backend.received, request));
            assertNotNull(app.dump(), app.findText(app.activity.getString(R.string.vsr_cluster_warnings_cooldown_alert_dialog_title)));
            assertNotNull(app.findText(app.activity.getString(R.string.vsr_cluster_warnings_cooldown_alert_dialog_message)));
        } finally {
            app.close();
        }
    }

    /**
     * The cooldown notice is shown when the app pauses (the system's dialog lies over it), and meanwhile the
     * cooldown's end moves near: the notice does not count down behind the dialog, but closes once the user is back.
     */
    @Test
    public void cooldownNoticeCountsDownOnlyWhileTheAppIsShown() throws Exception {
        AppStart app = AppStart.loggedIn();
        try {
            app.tap(AppStart.id("headlineTextView_toolbar_title"));
            app.tapText("A6 Avant");
            app.tapText(app.activity.getString(R.string.vsr_vehicle_status_messages_title));
            app.finishPermissionOnboarding();
            app.tapText(app.activity.getString(R.string.vsr_cluster_warnings_summary_cell_title_label_no_warning));
            app.tap(AppStart.id("imageView_icon_end"));
            AppStart.waitUntil(() -> app.find(AppStart.id("linearLayout_clusterwarnings_empty_list")) == null);
            app.tap(AppStart.id("imageView_icon_end"));
            int dismiss = AppStart.id("button_clusterwarnings_cooldown_alert_dialog_dismiss");
            AppStart.waitUntil(() -> app.find(dismiss) != null);

            app.controller.pause();
            ClusterWarningsCooldownAlertDialogFragment notice = AppStart.fragment(app.activity.getSupportFragmentManager(), ClusterWarningsCooldownAlertDialogFragment.class);
            notice.getViewModel().getCooldownEndTimestamp().set(Timestamp.from(System.currentTimeMillis() + 1000));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertNotNull(app.dump(), app.find(dismiss));
            app.controller.resume();
            AppStart.waitUntil(() -> app.find(dismiss) == null);
        } finally {
            app.close();
        }
    }

    /** The titles of the notices shown over the screen. */
    private static String noticeTitles(AppStart app) {
        StringBuilder titles = new StringBuilder();
        for (View title : AppStart.shownWithId(app.activity.getWindow().getDecorView(), AppStart.id("textView_notification_item_title"), new ArrayList<>())) {
            titles.append(((TextView) title).getText());
        }
        return titles.toString();
    }
}
