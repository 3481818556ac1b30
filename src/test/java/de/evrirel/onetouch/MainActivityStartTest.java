package de.evrirel.onetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.market.MarketManager;
import de.evrirel.onetouch.root.RootFragment;
import de.ixmevex.audiconnector.markets.Country;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app starts: OneTouchApplication, then MainActivity, which shows the root fragment; in the
 * backend's demo mode the market chooser gets its countries from the mock files in the assets. With
 * -Dscreenshot=FILE the first screen is saved there as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityStartTest {

    @Test
    public void mainActivityShowsTheRootFragment() throws Exception {
        // The bundled strings are used, so the start downloads no CMS content.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("use_local_strings", true).commit();
        // The backend's demo mode: requests are answered from the mock files in the assets.
        BackendManager.getInstance().setDemoBackend();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The market chooser's country list comes from the demo data (mock/get_markets_configs_markets.json).
        MarketManager marketManager = MarketManager.getInstance();
        for (int i = 0; i < 100 && marketManager.getCachedCountryList() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> countryCodes = new ArrayList<>();
        for (Country country : marketManager.getCachedCountryList()) {
            countryCodes.add(country.getCode());
        }
        assertEquals(Arrays.asList("DE", "GB"), countryCodes);

        assertTrue(RuntimeEnvironment.getApplication() instanceof OneTouchApplication);
        assertTrue(activity.getSupportFragmentManager()
                .findFragmentById(R.id.frameLayout_main_root_fragment_container) instanceof RootFragment);

        String screenshot = System.getProperty("screenshot");
        if (screenshot != null) {
            View window = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(screenshot)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
