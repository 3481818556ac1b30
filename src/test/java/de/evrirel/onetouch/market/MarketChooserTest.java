package de.evrirel.onetouch.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.login.LoginViewModel;
import de.evrirel.onetouch.root.RootViewModel;
import de.evrirel.onetouch.util.loadables.LoadableWithResult;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.quartettappkit.fragment.ViewModelFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;

/**
 * Choosing the market at the first start: the root shows the market chooser with the countries of
 * the demo backend (mock/get_markets_configs_markets.json); the chosen country and language are
 * stored once the strings are there (bundled strings here), and the app goes on to the
 * introduction.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketChooserTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private MarketChooserViewModel shownChooser;
    private boolean introductionShown;
    // The root holds its observers weakly.
    private final RootViewModel.Observer screens = new RootViewModel.Observer() {
        public void showFragment(@NonNull ViewModelFragment<?> fragment) { }
        public void displayMarketChooserScreen(@NonNull MarketChooserViewModel marketChooserViewModel) { shownChooser = marketChooserViewModel; }
        public void displayLoginScreen(@NonNull LoginViewModel loginViewModel) { }
        public void displayOnboardingPage() { introductionShown = true; }
        public void displayAppContentScreen() { }
        public void showDialog(@NonNull AlertDialogViewModel dialogViewModel) { }
        public void dismissDialog() { }
        public void showProgressScreen(@NonNull String textToShow) { }
        public void hideProgressScreen() { }
        public void requestPermissions() { }
    };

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
    public void chosenMarketIsStoredAndTheIntroductionFollows() throws Exception {
        RootViewModel root = new RootViewModel();
        root.addObserver(screens);
        root.showCurrentContent();
        MarketChooserViewModel chooser = shownChooser;
        assertNotNull(chooser);

        // The screen loads the countries when it resumes.
        chooser.getCountriesListViewModel().reload();
        for (int i = 0; i < 200 && chooser.getSelectedCountry().get() == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // The device's country (US) is not offered: the UK is preselected, with its only language.
        assertEquals("United Kingdom", chooser.getSelectedCountryName().get());
        assertEquals("English", chooser.getSelectedLanguageName().get());
        assertFalse(MarketManager.getInstance().isMarketStored(context));

        chooser.selectCountryByName("Deutschland");
        chooser.setSelectedLanguageByName("Deutsch");
        shownChooser = null;
        chooser.downloadCmsData();
        ShadowLooper.idleMainLooper();

        MarketManager markets = MarketManager.getInstance();
        assertTrue(markets.isMarketStored(context));
        assertEquals(new Locale("de", "DE"), markets.getLocale(context));
        assertTrue(introductionShown);
        assertNull(shownChooser);
        root.viewDetached();
    }
}
