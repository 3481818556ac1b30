package de.evrirel.onetouch.inappnotification;

import static de.evrirel.onetouch.AppStart.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;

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
 * there, and the inbox in the profile tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InAppNotificationTest {

    private static int notificationsShown(AppStart app) throws Exception {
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
            assertEquals("baidu", ((JsonObject) subscriptions.get(0)).get("platform").getAsString());
            ProfileTab.open(app);

            // A push whose task the app does not know is left out.
            assertEquals(1, app.backend.sendPush(AppStart.EMAIL, "{\"serviceId\":\"dwap\",\"task\":\"no_such_task\",\"vin\":\"WAUZZZGE1KB000001\"}"));
            for (int i = 0; i < 5; i++) {
                assertEquals(0, notificationsShown(app));
            }

            assertEquals(1, app.backend.sendPush(AppStart.EMAIL, "{\"serviceId\":\"dwap\",\"task\":\"V_DT\",\"vin\":\"WAUZZZGE1KB000001\"}"));
            AppStart.waitUntil(() -> notificationsShown(app) == 1);
            assertNotNull(app.findText(app.activity.getString(R.string.pushnotifications_push_notification_title_theftalarm)));
            assertNotNull(app.findText(app.activity.getString(R.string.pushnotifications_push_notification_body_dwap_V_DT)));
            app.tap(id("linearLayout_notification_item_close_button_container"));
            AppStart.waitUntil(() -> notificationsShown(app) == 0);

            // The inbox tells of the keys the user gave (seed: Anna accepted hers for the e-tron).
            ProfileTab.tapRow(app, R.string.mobilekey_inbox_toolbar_title);
            AppStart.waitUntil(() -> app.findText(app.activity.getString(R.string.mobilekeyinbox_message_accepted_message_text,
                    "anna.beispiel@example.org", "e-tron")) != null);
        } finally {
            app.close();
        }
    }
}
