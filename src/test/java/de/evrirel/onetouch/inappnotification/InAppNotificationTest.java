package de.evrirel.onetouch.inappnotification;

import static de.evrirel.onetouch.AppStart.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import de.evrirel.onetouch.AppStart;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.profile.ProfileTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Push registration at login, a push shown inside the app as a notification over the screen and closed
 * there, and the inbox in the profile tab (a message read, which its badge counts no longer, then deleted).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InAppNotificationTest {

    /** Whether the text shows in bold (an unread message's title). */
    private static boolean bold(AppStart app, String text) {
        // False when the text is not shown or has no typeface.
        android.widget.TextView view = (android.widget.TextView) app.findText(text);
        return view != null && view.getTypeface() != null && view.getTypeface().isBold();
    }

    /** The count on the badge of the inbox row in the profile (two below its title), or null while the row does not show. */
    private static String badge(AppStart app) {
        View title = app.findText(app.activity.getString(R.string.mobilekey_inbox_toolbar_title));
        ViewGroup row = title == null ? null : (ViewGroup) title.getParent();
        // The badge is expected two children after the title in the row. Another child type there
        // throws a ClassCastException.
        return row == null ? null : ((TextView) row.getChildAt(row.indexOfChild(title) + 2)).getText().toString();
    }

    private static int notificationsShown(AppStart app) throws Exception {
        // Idles first so pending notifications are laid out before the children are counted.
        AppStart.idle();
        return ((RecyclerView) app.activity.findViewById(id("notificationRecyclerView"))).getChildCount();
    }

    @Test
    public void pushAfterLoginIsShownAndClosedInTheApp() throws Exception {
        AppStart app = AppStart.loggedIn();
        try {
            // At login the app subscribes the push token that the push service gave it.
            AppStart.waitUntil(() -> app.backend.account(AppStart.EMAIL).has("pushSubscriptions"));
            JsonArray subscriptions = app.backend.account(AppStart.EMAIL).getAsJsonArray("pushSubscriptions");
            assertEquals(1, subscriptions.size());
            // Exactly one subscription, for the platform of the push token the app was given.
            assertEquals("baidu", ((JsonObject) subscriptions.get(0)).get("platform").getAsString());
            ProfileTab.open(app);

            // A push whose task the app does not know is left out.
            assertEquals(1, app.backend.sendPush(AppStart.EMAIL, "{\"serviceId\":\"dwap\",\"task\":\"no_such_task\",\"vin\":\"WAUZZZGE1KB000001\"}"));
            // Checked five times, each after idling, so a notification that arrived late would
            // still be seen.
            for (int i = 0; i < 5; i++) {
                assertEquals(0, notificationsShown(app));
            }

            assertEquals(1, app.backend.sendPush(AppStart.EMAIL, "{\"serviceId\":\"dwap\",\"task\":\"V_DT\",\"vin\":\"WAUZZZGE1KB000001\"}"));
            AppStart.waitUntil(() -> notificationsShown(app) == 1);
            assertNotNull(app.findText(app.activity.getString(R.string.pushnotifications_push_notification_title_theftalarm)));
            assertNotNull(app.findText(app.activity.getString(R.string.pushnotifications_push_notification_body_dwap_V_DT)));
            app.tap(id("linearLayout_notification_item_close_button_container"));
            AppStart.waitUntil(() -> notificationsShown(app) == 0);
            // The key the user gave herself for the A6, not yet taken, waits in the inbox (seed). Opened, the
            // message is read; declined there, it leaves the inbox and the backend ends the key as declined.
            // The inbox row's badge counts the unread messages, one less once the offer is read.
            AppStart.waitUntil(() -> "4".equals(badge(app)));
            ProfileTab.tapRow(app, R.string.mobilekey_inbox_toolbar_title);
            String offer = app.activity.getString(R.string.mobilekeyinbox_message_open_title_text);
            AppStart.waitUntil(() -> bold(app, offer));
            app.tapText(offer);
            app.back();
            // Once opened, the offer's title is no longer bold.
            AppStart.waitUntil(() -> app.findText(offer) != null && !bold(app, offer));
            app.back();
            // Waits for the profile row to show again before the badge is read.
            AppStart.waitUntil(() -> badge(app) != null);
            assertEquals("3", badge(app));
            ProfileTab.tapRow(app, R.string.mobilekey_inbox_toolbar_title);
            app.tapText(offer);
            app.tapText(app.activity.getString(R.string.mobilekeyinbox_details_reject_permission_button_text));
            ProfileTab.tapRow(app, R.string.mobilekey_inbox_toolbar_title);
            // Waits for the inbox list to show again, without the offer.
            AppStart.waitUntil(() -> app.find(id("listView_inbox")) != null && app.findText(offer) == null);
            // The backend state is locked while it is read, so no backend update can change it
            // during the read.
            synchronized (app.backend.state()) {
                // The declined offer is the first permission of that vehicle's key.
                JsonObject key = app.backend.vehicle("WAUZZZ4G5JN000002").getAsJsonObject("mobileKey").getAsJsonArray("permissions").get(0).getAsJsonObject();
                assertEquals("Ended Declined", key.get("state").getAsString() + " " + key.get("endingReason").getAsString());
            }
            app.back();

            // The inbox tells of the keys the user gave (seed: Anna accepted hers for the e-tron).
            ProfileTab.tapRow(app, R.string.mobilekey_inbox_toolbar_title);
            AppStart.waitUntil(() -> app.findText(app.activity.getString(R.string.mobilekeyinbox_message_accepted_message_text,
                    "anna.beispiel@example.org", "e-tron")) != null);
        } finally {
            app.close();
        }
    }
}
