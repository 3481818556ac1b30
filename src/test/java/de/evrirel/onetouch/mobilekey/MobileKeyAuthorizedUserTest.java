package de.evrirel.onetouch.mobilekey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.evrirel.onetouch.AppStart;
import de.evrirel.onetouch.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The mobile key of an authorized user (an account the e-tron's primary user gave a key, installed on
 * another phone): the card; a key the primary user grants her meanwhile reaches her phone as a push that
 * leads to the key inbox, where it is offered; the inbox also finds a possible key for this phone, whose
 * eligibility check (this phone has no secure element) ends with "not eligible".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MobileKeyAuthorizedUserTest {

    /**
     * This account must exist in the backend's seeded state.
     */
    private static final String ANNA = "anna.beispiel@example.org";
    private static final String E_TRON = "WAUZZZGE1KB000001";

    private AppStart app;

    @Before
    public void setUp() throws Exception {
        app = AppStart.firstStart();
        app.chooseMarket("Deutschland", "Deutsch");
        app.finishIntroduction();
        app.logIn(ANNA, "Secret-456", true);
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    /**
     * Resolves the string in the current activity, formatted with the arguments.
     */
    private String text(int id, Object... arguments) {
        return app.activity.getString(id, arguments);
    }

    @Test
    public void keyGrantedMeanwhileIsPushedAndOfferedInTheInboxWhoseEligibilityCheckFindsThisPhoneNotEligible() throws Exception {
        app.waitUntil(() -> app.findText(text(R.string.mobilekey_authorized_user_card_show_permissions_button_text)) != null);
        // At login the app subscribed this phone's push token for Anna.
        AppStart.waitUntil(() -> app.backend.account(ANNA).has("pushSubscriptions"));

        // Anna leaves the app. Meanwhile Erika's phone grants her a key for the e-tron (Anna found by e-mail)
        // and confirms it with the vTAN the backend issued (sent to Erika).
        app.leave();
        // This token lets the test call the backend directly as the primary user, without going
        // through the app.
        String erika = app.backend.issueToken(AppStart.EMAIL, E_TRON);
        // The grant body needs the portal id that the backend returns for the e-mail address.
        String anna = erikasPhone(erika, "GET", "/fs-car/bs/mobilekey/v1/Audi/DE/users?email=" + ANNA, null).get("portalUserId").getAsString();
        String permissions = "/fs-car/bs/mobilekey/v1/Audi/DE/vehicles/" + E_TRON + "/keysystem/permissions";
        // The id of the new permission identifies both its vTAN and its confirmation path.
        String id = erikasPhone(erika, "POST", permissions, "{\"permission\":{\"vin\":\"" + E_TRON + "\",\"mkVerwalterUserName\":\"" + AppStart.EMAIL
                + "\",\"mkNutzerUserName\":\"" + ANNA + "\",\"mkNutzerPortalId\":\"" + anna + "\"}}").getAsJsonObject("permission").get("id").getAsString();
        String vTan = null;
        // The backend state is read under its monitor, so the permissions array is not walked
        // while a request changes it. If no id matches, vTan stays null.
        synchronized (app.backend.state()) {
            for (JsonElement permission : app.backend.vehicle(E_TRON).getAsJsonObject("mobileKey").getAsJsonArray("permissions")) {
                vTan = id.equals(permission.getAsJsonObject().get("id").getAsString()) ? permission.getAsJsonObject().get("vTan").getAsString() : vTan;
            }
        }
        // Confirming the grant with the issued vTAN is what triggers the push to the authorized
        // user.
        erikasPhone(erika, "POST", permissions + "/" + id + "/vtanconfirmation", "{\"vTanConfirmation\":{\"vTan\":\"" + vTan + "\"}}");

        // The push shows as a notification of the app; tapped, it opens the key inbox, where the key is offered.
        ShadowNotificationManager notifications = shadowOf(app.activity.getSystemService(NotificationManager.class));
        // Exactly one notification is expected: the push.
        AppStart.waitUntil(() -> notifications.size() == 1);
        Notification push = notifications.getAllNotifications().get(0);
        assertEquals(text(R.string.pushnotifications_push_notification_title_connectkey), push.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.activity.getText(R.string.pushnotifications_push_notification_mobilekey_sales_v1_permissionReceived).toString(),
                push.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        app.tapNotification(push);
        // The inbox message names the granting account's e-mail address and the vehicle.
        app.waitUntil(() -> app.findText(text(R.string.mobilekeyinbox_message_open_message_text, AppStart.EMAIL, "e-tron")) != null);

        // The key Anna accepted before, on another phone, may be for this phone.
        app.tapText(text(R.string.mobilekeyinbox_message_key_possible_permission_for_device_found_title));
        // tapButton is used here because a label on this screen may carry the same text as the
        // button.
        tapButton(text(R.string.mobilekey_all_start_eligibility_check_button_text));
        tapButton(text(R.string.mobilekey_check_eligibility_telephone_permission_accept_button_text));
        // The accept button opens the system's permission dialog, and this answers it.
        grantRequestedPermissions();
        app.waitUntil(() -> app.findText(text(R.string.mobilekey_all_eligibility_not_eligible_headline)) != null);
        tapButton(text(R.string.general_ok_button_title));
        // The headline must disappear after OK, so the check is closed before the tab bar is used.
        app.waitUntil(() -> app.findText(text(R.string.mobilekey_all_eligibility_not_eligible_headline)) == null);

        // Child 0 of the tab container is the vehicle tab.
        app.tap(((ViewGroup) app.find(AppStart.id("custom_tabbar_tab_container"))).getChildAt(0));
        app.waitUntil(() -> app.find(AppStart.id("scrollView_vehicle_view")) != null);
    }

    /** A request of Erika's phone to the vehicle backend with her token, as the app's client sends it; its answer. */
    private JsonObject erikasPhone(String token, String method, String path, String body) throws Exception {
        // The request goes to the backend's URL directly, not through the app.
        HttpURLConnection connection = (HttpURLConnection) new URL(app.backend.url() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Authorization", "Bearer " + token);
        // A body is written only when one is given. The GET request has none.
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Any status other than 200 fails here, before getInputStream would throw on an error
        // status.
        assertEquals(200, connection.getResponseCode());
        try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            // The answer must be a JSON object, and the callers read fields from it.
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    /** Taps the shown button with the text (a label may read the same). */
    private void tapButton(String title) throws Exception {
        app.waitUntil(() -> button(title) != null);
        app.tap(button(title));
    }

    /**
     * Returns the first shown button whose text matches, or null while there is none.
     */
    private Button button(String title) {
        for (Button button : app.shown(Button.class)) {
            if (title.contentEquals(button.getText())) {
                return button;
            }
        }
        return null;
    }

    /** Answers the system's permission dialog that the screen opened with a grant. */
    private void grantRequestedPermissions() throws Exception {
        ShadowActivity.PermissionsRequest request = shadowOf(app.activity).getLastRequestedPermission();
        // A null request would mean the screen never asked for a permission.
        assertTrue("no permission was requested", request != null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // The int array is zero-filled, and PERMISSION_GRANTED is 0, so every requested permission
        // is reported as granted.
        app.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        // Runs the result handling the screen queued before the next step looks at it.
        AppStart.idle();
    }
}
