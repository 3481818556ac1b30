package de.evrirel.onetouch.remotelockunlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.LinearLayout;

import de.evrirel.onetouch.AppStart;
import de.evrirel.onetouch.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Remote lock and unlock on the card of the vehicle tab, from the start: the secure PIN typed in the
 * S-PIN dialog authorizes the operation at the vehicle backend; a wrong PIN is refused there and the
 * dialog marks it, a right one unlocks the car. While the request runs (the app asks for its status
 * 5 s after sending) the card shows the unlock in progress; then it shows the result instead.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemoteLockUnlockTest {

    private AppStart app;

    @After
    public void tearDown() throws Exception {
        // app stays null when the start fails, so only an opened app is closed.
        if (app != null) {
            app.close();
        }
    }

    @Test
    public void unlockWithTheSecurePin() throws Exception {
        app = AppStart.loggedIn();
        app.tap(AppStart.id("button_vehicle_status_report_unlock"));
        AppStart.waitUntil(() -> app.findText(app.activity.getString(R.string.rlu_spin_entry_prompt_unlock)) != null);

        // A wrong PIN first, which the backend refuses.
        app.type(AppStart.id("editText_spin_enter_pin_dummy"), "9999");
        LinearLayout digits = (LinearLayout) app.find(AppStart.id("linearLayout_spin_pin_digits_container"));
        // The first digit field turns disabled when the dialog marks the refusal; this is how the
        // wrong PIN is seen.
        AppStart.waitUntil(() -> !digits.getChildAt(0).isEnabled());
        // The dialog must stay open after a refusal so the right PIN can be typed.
        assertNotNull("the dialog stays for another try", app.find(AppStart.id("button_spin_cancel")));

        app.type(AppStart.id("editText_spin_enter_pin_dummy"), "1234");
        String unlocking = app.activity.getString(R.string.rlu_status_label_in_progress_unlock);
        // The in-progress text must show before the success text replaces it.
        AppStart.waitUntil(() -> app.findText(unlocking) != null);
        String unlocked = app.activity.getString(R.string.rlu_status_label_success_unlock);
        AppStart.waitUntil(() -> app.findText(unlocked) != null);
        // Success replaces the progress text, and the dialog is gone.
        assertEquals(null, app.findText(unlocking));
        assertEquals(null, app.find(AppStart.id("button_spin_cancel")));
        // Only paths ending in /lock or /unlock are kept. A single 202 unlock shows that the wrong
        // PIN sent no unlock request.
        assertEquals("[POST /fs-car/bs/rlu/v1/Audi/DE/vehicles/WAUZZZGE1KB000001/unlock 202]", app.backend.received.stream()
                .filter(request -> request.matches(".*/(lock|unlock) .*")).collect(java.util.stream.Collectors.toList()).toString());
    }
}
