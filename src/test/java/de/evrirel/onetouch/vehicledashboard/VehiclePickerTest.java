package de.evrirel.onetouch.vehicledashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import de.evrirel.onetouch.AppStart;
import de.evrirel.onetouch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The vehicle picker in the dashboard's toolbar: the vehicle stage (the dashboard's first card) shows the
 * user's role and the mobile key; choosing the A6 and giving it a nickname; adding a vehicle by its VIN
 * with the captcha's answer (a VIN the backend does not know is reported at the VIN), whose dashboard
 * shows its pairing code and, while the vehicle backend has not activated it, why its functions could not
 * be loaded and no role on its stage (Retry loads them once it is activated); removing it again by
 * swiping it away in the picker.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VehiclePickerTest {

    /**
     * A VIN that can be added, unlike the unknown VIN tried first.
     */
    private static final String Q3 = "WAUZZZF23MN000003";

    @Test
    public void chooseRenameAddAndRemoveVehicles() throws Exception {
        AppStart app = AppStart.loggedIn();
        try {
            int role = AppStart.id("imageView_vehicle_stage_card_user_role");
            int key = AppStart.id("textView_vehicle_stage_card_connect_key_status");
            // A height above 0 means that the key status has been laid out, not just added.
            AppStart.waitUntil(() -> app.find(role) != null && app.find(key) != null && app.find(key).getHeight() > 0);
            int title = AppStart.id("headlineTextView_toolbar_title");
            app.tap(title);
            app.tapText("A6 Avant");
            // getText returns a CharSequence, hence contentEquals.
            AppStart.waitUntil(() -> "A6 Avant".contentEquals(((TextView) app.find(title)).getText()));

            app.tap(AppStart.id("imageView_toolbar_edit"));
            AppStart.waitUntil(() -> !app.shown(EditText.class).isEmpty());
            // Text set directly, then idle, so that the field's listeners have run before the
            // accept tap.
            app.shown(EditText.class).get(0).setText("Dienstwagen");
            AppStart.idle();
            app.tap(AppStart.id("menuItem_toolbar_list_edit_mode_accept"));
            AppStart.waitUntil(() -> app.findText("Dienstwagen") != null && app.find(AppStart.id("imageView_toolbar_edit")) != null);
            // The nickname is stored on the backend's record of the A6.
            assertEquals("Dienstwagen", app.backend.vehicle("WAUZZZ4G5JN000002").get("nickname").getAsString());

            app.tap(title);
            app.tap(AppStart.id("floating_action_button_add_normal_vehicle"));
            // An unknown VIN leaves the add screen open with the error at the VIN.
            addVehicle(app, "WAUZZZ8V5KA000009");
            AppStart.waitUntil(() -> app.findText(app.activity.getString(R.string.vehicle_add_vehicle_error_invalid_vin)) != null);
            // Same screen again; addVehicle waits once more for both fields and a captcha answer.
            addVehicle(app, Q3);
            AppStart.waitUntil(() -> "Q3".contentEquals(((TextView) app.find(title)).getText()));
            // The new vehicle's dashboard shows its pairing code.
            AppStart.waitUntil(() -> app.findText("4711-0815") != null);
            // Formatted with an empty argument, the failure text gives only its fixed start, which
            // textStartingWith matches whatever reason follows.
            String failed = app.activity.getString(R.string.vehicle_dashboard_operation_list_loading_failed_description, "");
            AppStart.waitUntil(() -> textStartingWith(app, failed) != null);
            // An inactive vehicle shows no role on its stage.
            assertNull(app.find(role));

            // The vehicle backend activates the vehicle.
            synchronized (app.backend.state()) {
                // An operations object in the vehicle's record is what activates it.
                app.backend.vehicle(Q3).add("operations", new JsonObject());
            }
            app.tapText(app.activity.getString(R.string.general_retry_button_title));
            // After Retry, the failure text must be gone and the role must be shown.
            AppStart.waitUntil(() -> textStartingWith(app, failed) == null && app.find(role) != null);

            app.tap(title);
            swipeAway(app, "Q3");
            app.tapText(app.activity.getString(R.string.vehicle_remove_vehicle_confirm_alert_remove_button_title));
            AppStart.waitUntil(() -> row(app, "Q3") == null);
            // The removal must also reach the account's list of vehicles in the backend.
            JsonArray vehicles = app.backend.account(AppStart.EMAIL).getAsJsonArray("vehicles");
            assertFalse(vehicles.toString(), vehicles.toString().contains(Q3));
        } finally {
            app.close();
        }
    }

    /** On the add-vehicle screen: the VIN and the captcha's answer, then Add vehicle. */
    private static void addVehicle(AppStart app, String vin) throws Exception {
        // Exactly two fields, the VIN and the answer, and a captcha must already exist in the
        // backend.
        AppStart.waitUntil(() -> app.shown(EditText.class).size() == 2 && captchaAnswer(app) != null);
        app.shown(EditText.class).get(0).setText(vin);
        app.shown(EditText.class).get(1).setText(captchaAnswer(app));
        AppStart.idle();
        app.tapText(app.activity.getString(R.string.vehicle_add_vehicle_add_button_title));
    }

    /** The answer of the captcha shown, which a user reads from its picture. */
    private static String captchaAnswer(AppStart app) {
        synchronized (app.backend.state()) {
            JsonObject captchas = app.backend.state().getAsJsonObject("captchas");
            String answer = null;
            // Before any captcha has been issued there is no captchas object, and null keeps the
            // caller waiting.
            if (captchas != null) {
                // Keeps the answer of the last captcha entry.
                for (Map.Entry<String, com.google.gson.JsonElement> captcha : captchas.entrySet()) {
                    answer = captcha.getValue().getAsString();
                }
            }
            return answer;
        }
    }

    private static TextView textStartingWith(AppStart app, String start) {
        for (TextView text : app.shown(TextView.class)) {
            if (text.getText().toString().startsWith(start)) {
                return text;
            }
        }
        return null;
    }

    /** Drags the picker's row with the vehicle's name across the list, as a finger swipes it away. */
    private static void swipeAway(AppStart app, String name) throws Exception {
        AppStart.waitUntil(() -> row(app, name) != null);
        View row = row(app, name);
        RecyclerView list = (RecyclerView) row.getParent();
        // The row's vertical centre, in the list's coordinates, because getTop is relative to the
        // parent.
        float y = row.getTop() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // Down at x = 10; ten moves of 30 px, 30 ms apart, reach x = 310 at 300 ms; up at 330 ms:
        // a 300 px drag to the right.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 30, MotionEvent.ACTION_MOVE, 10 + i * 30, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 330, MotionEvent.ACTION_UP, 310, y, 0));
        AppStart.idle();
    }

    /** The picker's row that shows the vehicle's name, or null. */
    private static View row(AppStart app, String name) {
        RecyclerView list = (RecyclerView) app.find(AppStart.id("recyclerView_vehicle_picking"));
        // With the picker closed there is no list, and no row is found.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            for (TextView text : textsOf(list.getChildAt(i))) {
                // The whole text must match, so "Q3" does not match a longer name.
                if (name.contentEquals(text.getText())) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    /**
     * Collects every TextView under the view, depth first, the view itself included.
     */
    private static List<TextView> textsOf(View view) {
        List<TextView> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(textsOf(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
