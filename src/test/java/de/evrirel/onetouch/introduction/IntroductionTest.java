package de.evrirel.onetouch.introduction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.databinding.DataBindingUtil;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;

import de.evrirel.onetouch.MainActivity;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.databinding.FragmentIntroductionPageBinding;
import de.evrirel.onetouch.login.LoginFragment;
import de.evrirel.onetouch.market.MarketManager;
import de.evrirel.onetouch.persistence.PersistenceHelper;
import de.evrirel.onetouch.util.loadables.LoadableWithResult;
import de.ixmevex.audiconnector.markets.Country;
import de.ixmevex.audiconnector.markets.Language;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * The introduction at a start with a chosen market (stored as the market chooser stores it):
 * continue leads through the pages, on the last one it finishes; the app remembers that the
 * introduction was seen and goes on to the login.
 */
@RunWith(RobolectricTestRunner.class)
public class IntroductionTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // A new start: the market manager has cached nothing of an earlier test yet.
        MarketManager.resetInstance();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("use_local_strings", true).commit();
        BackendManager.getInstance().setDemoBackend();
        PersistenceHelper.persistImmediately(context, "country",
                new Country("Deutschland", "DE", Collections.singletonList(new Language("Deutsch", "de")), null));
        PersistenceHelper.persistImmediately(context, "language_code", "de");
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
        MarketManager.resetInstance();
    }

    @Test
    public void finishingTheIntroductionLeadsToTheLogin() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment root = activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout_main_root_fragment_container);
        IntroductionPageFragment introduction = (IntroductionPageFragment) root.getChildFragmentManager()
                .findFragmentById(R.id.frameLayout_fragment_container);
        FragmentIntroductionPageBinding binding = DataBindingUtil.getBinding(introduction.getView());
        assertEquals(context.getString(R.string.onboarding_introduction_next_button_title), introduction.getContinueButtonLabel().get());

        for (int page = 1; page < IntroductionPageFragment.PAGE_COUNT; page++) {
            binding.buttonOnboardingPageConnectContinue.performClick();
            ShadowLooper.idleMainLooper();
        }
        assertEquals(IntroductionPageFragment.PAGE_COUNT - 1, binding.viewpagerOnboardingPage.getCurrentItem());
        assertFalse(introduction.getSkipButtonVisible().get());
        assertEquals(context.getString(R.string.onboarding_introduction_finish_button_title), introduction.getContinueButtonLabel().get());

        binding.buttonOnboardingPageConnectContinue.performClick();
        Fragment shown = null;
        for (int i = 0; i < 200 && !(shown instanceof LoginFragment); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
            shown = root.getChildFragmentManager().findFragmentById(R.id.frameLayout_fragment_container);
        }

        assertTrue(String.valueOf(shown), shown instanceof LoginFragment);
        assertTrue(PersistenceHelper.restore(context, "did_show_onboarding", Boolean.class));
    }
}
