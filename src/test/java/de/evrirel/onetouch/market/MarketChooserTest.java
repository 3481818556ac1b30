package de.evrirel.onetouch.market;

import static de.evrirel.onetouch.AppStart.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.aigestudio.wheelpicker.WheelPicker;

import de.evrirel.onetouch.AppStart;
import de.evrirel.onetouch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/**
 * The market chooser at the first start: it lists the countries of the market list and the
 * languages of the chosen country; Accept shows the progress screen while the choice is stored,
 * then the introduction follows. The stored choice is what the chooser shows when it is opened
 * again from the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MarketChooserTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theChosenCountryAndLanguageAreStored() throws Exception {
        AppStart app = AppStart.firstStart();
        try {
            AppStart.waitUntil(() -> app.find(id("button_market_chooser_accept")) != null);
            WheelPicker countries = (WheelPicker) app.activity.findViewById(id("wheelPicker_market_chooser_select_country"));
            // The market list loads after the chooser shows: the user waits for its countries.
            AppStart.waitUntil(() -> !countries.getData().isEmpty());
            assertEquals(Arrays.asList("Deutschland", "United Kingdom"), countries.getData());
            // The device's country is not offered: the United Kingdom is preselected, with its one language.
            assertNotNull(app.findText("United Kingdom"));
            assertNull("the market is not stored yet: no Cancel", app.findText(context.getString(R.string.general_cancel_button_title)));

            app.pick(id("wheelPicker_market_chooser_select_country"), "Deutschland");
            WheelPicker languages = (WheelPicker) app.activity.findViewById(id("wheelPicker_market_chooser_select_language"));
            assertEquals(Arrays.asList("Deutsch", "English"), languages.getData());
            app.pick(id("wheelPicker_market_chooser_select_language"), "Deutsch");
            assertNotNull(app.findText("Deutsch"));

            // Accept: the progress screen shows at once; the bundled strings are there at once, so
            // the choice is stored and the progress screen leaves with the chooser.
            app.find(id("button_market_chooser_accept")).performClick();
            assertNotNull(app.find(id("progress_bar_progress_overlay")));
            // Then the introduction.
            app.tapText(context.getString(R.string.onboarding_introduction_skip_button_title));

            // The login screen opens the chooser again: it shows the stored choice, and Cancel.
            app.tap(id("button_onboarding_all_languages"));
            AppStart.waitUntil(() -> app.find(id("button_market_chooser_accept")) != null);
            assertNotNull(app.findText("Deutschland"));
            assertNotNull(app.findText("Deutsch"));
            app.tapText(context.getString(R.string.general_cancel_button_title));
            AppStart.waitUntil(() -> app.find(id("button_onboarding_login")) != null);
        } finally {
            app.close();
        }
    }

    @Test
    public void acceptWithoutACountryShowsNoProgressScreen() throws Exception {
        AppStart app = AppStart.firstStart();
        try {
            AppStart.waitUntil(() -> app.find(id("button_market_chooser_accept")) != null);
            WheelPicker countries = (WheelPicker) app.activity.findViewById(id("wheelPicker_market_chooser_select_country"));
            AppStart.waitUntil(() -> !countries.getData().isEmpty());
            // A country name the list does not hold leaves no country chosen: Accept stores nothing.
            AppStart.fragment(app.activity.getSupportFragmentManager(), MarketChooserFragment.class).getViewModel().selectCountryByName("Atlantis");
            app.tap(id("button_market_chooser_accept"));
            assertNull(app.find(id("progress_bar_progress_overlay")));
            assertNotNull(app.find(id("button_market_chooser_accept")));
        } finally {
            app.close();
        }
    }
}
