package de.evrirel.onetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.aigestudio.wheelpicker.WheelPicker;

import de.evrirel.onetouch.root.RootFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * The app starts (AppStart.firstStart(): OneTouchApplication, then MainActivity, with the backend
 * stand-in running): the root fragment shows the market chooser with the countries of the demo
 * market list (mock/get_markets_configs_markets.json). With -Dscreenshot=FILE the first screen is
 * saved there as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityStartTest {

    @Test
    public void mainActivityShowsTheRootFragment() throws Exception {
        AppStart app = AppStart.firstStart();
        try {
            assertTrue(RuntimeEnvironment.getApplication() instanceof OneTouchApplication);
            assertTrue(app.activity.getSupportFragmentManager()
                    .findFragmentById(R.id.frameLayout_main_root_fragment_container) instanceof RootFragment);
            // The picker is looked up only after the chooser's accept button is there.
            AppStart.waitUntil(() -> app.find(AppStart.id("button_market_chooser_accept")) != null);
            WheelPicker countries = (WheelPicker) app.activity.findViewById(AppStart.id("wheelPicker_market_chooser_select_country"));
            // The market list loads after the chooser shows: the user waits for its countries.
            AppStart.waitUntil(() -> !countries.getData().isEmpty());
            // The countries are expected in the order of the demo market list.
            assertEquals(Arrays.asList("Deutschland", "United Kingdom"), countries.getData());

            // This step runs only with -Dscreenshot set. The bitmap takes the decor view's
            // laid-out size, so it follows the waits above.
            String screenshot = System.getProperty("screenshot");
            if (screenshot != null) {
                View window = app.activity.getWindow().getDecorView();
                Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
                window.draw(new Canvas(bitmap));
                try (OutputStream out = new FileOutputStream(screenshot)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
        } finally {
            // close() runs even after a failed assertion.
            app.close();
        }
    }
}
