package de.evrirel.onetouch.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.databinding.DataBindingUtil;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.evrirel.onetouch.MainActivity;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.databinding.FragmentMarketChooserBinding;
import de.evrirel.onetouch.introduction.IntroductionPageFragment;
import de.evrirel.onetouch.util.loadables.LoadableWithResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Choosing the market at the first start: the market chooser shows the countries of the demo
 * backend (mock/get_markets_configs_markets.json) with the UK preselected; the user turns the
 * country wheel to Deutschland and taps Accept: the choice is stored once the strings are there
 * (bundled strings here), and the app goes on to the introduction.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MarketChooserTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // A new start: the market manager has cached nothing of an earlier test yet.
        MarketManager.resetInstance();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("use_local_strings", true).commit();
        BackendManager.getInstance().setDemoBackend();
    }

    @After
    public void tearDown() throws Exception {
        // A countries load still running rebuilds the backend clients when it ends; it ends
        // here, not in a later test.
        for (int i = 0; i < 600 && MarketManager.getInstance().getLoadCountriesLoadable().getLoadingState()
                == LoadableWithResult.LoadingState.LOADING; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The manager caches the stored market for the process; the next test starts without one.
        MarketManager.resetInstance();
    }

    @Test
    public void acceptStoresTheChosenMarketAndTheIntroductionFollows() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment root = activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout_main_root_fragment_container);
        FragmentMarketChooserBinding chooser = DataBindingUtil.getBinding(root.getChildFragmentManager()
                .findFragmentById(R.id.frameLayout_fragment_container).getView());
        TextView country = chooser.textViewMarketChooserSelectCountry;
        for (int i = 0; i < 200 && !"United Kingdom".contentEquals(country.getText()); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // The device's country (US) is not offered: the UK is preselected.
        assertEquals("United Kingdom", country.getText().toString());
        assertFalse(MarketManager.getInstance().isMarketStored(context));

        // The country field opens the wheel; one item down on it is the country above: Deutschland.
        chooser.linearLayoutMarketChooserSelectCountryInputContainer.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View wheel = chooser.wheelPickerMarketChooserSelectCountry;
        float itemHeight = wheel.getHeight() / 5f;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, itemHeight, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 2 * itemHeight, 0));
        ShadowLooper.idleMainLooper();
        assertEquals("Deutschland", country.getText().toString());

        chooser.buttonMarketChooserAccept.performClick();
        Fragment shown = null;
        for (int i = 0; i < 200 && !(shown instanceof IntroductionPageFragment); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
            shown = root.getChildFragmentManager().findFragmentById(R.id.frameLayout_fragment_container);
        }

        assertTrue(String.valueOf(shown), shown instanceof IntroductionPageFragment);
        MarketManager markets = MarketManager.getInstance();
        assertTrue(markets.isMarketStored(context));
        // The device's language (English) is among Deutschland's languages.
        assertEquals(new Locale("en", "DE"), markets.getLocale(context));
    }
}
