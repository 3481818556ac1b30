/*
 * Drives a logged-in app through the help rows of the profile tab, one after another, and each
 * step waits on the shown views rather than a fixed delay. Each sub-page is opened by tapping its
 * row through ProfileTab and closed with back, so the next tapRow finds the help list on screen
 * again. The licences check reads the page that the web view loaded from a local file and searches
 * its text.
 */
package de.evrirel.onetouch.profile;

import static de.evrirel.onetouch.AppStart.id;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import de.evrirel.onetouch.AppStart;
import de.evrirel.onetouch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The help section of the profile tab: the introduction again, contact, imprint and the licences.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileAndSettingsTest {

    /**
     * Presses back and then lets pending main-thread work run, so the previous screen is in place
     * before the next lookup.
     */
    private static void back(AppStart app) throws Exception {
        app.activity.onBackPressed();
        AppStart.idle();
    }

    @Test
    public void introductionContactImprintAndLicences() throws Exception {
        AppStart app = AppStart.loggedIn();
        try {
            ProfileTab.open(app);
            ProfileTab.tapRow(app, R.string.settings_profile_help_introduction_title);
            // The introduction counts as reached once its next button's text appears, and its
            // pager must then be present too.
            AppStart.waitUntil(() -> app.findText(app.activity.getString(R.string.onboarding_introduction_next_button_title)) != null);
            assertNotNull(app.find(id("viewpager_onboarding_page")));
            back(app);

            // Contact and imprint are pages of the content the app downloads from its CMS (an outside host).
            ProfileTab.tapRow(app, R.string.settings_profile_help_contact_title);
            ProfileTab.tapRow(app, R.string.settings_profile_contact_customer_support_title);
            AppStart.waitUntil(() -> app.find(id("webView_settings_html_web_view")) != null);
            // Two backs are needed: the first closes the support page and the second closes the
            // contact list, which returns to the help list.
            back(app);
            back(app);
            ProfileTab.tapRow(app, R.string.settings_profile_help_imprint_title);
            AppStart.waitUntil(() -> app.find(id("webView_settings_html_web_view")) != null);
            back(app);

            // The licences page is written from the licences the app carries, while its progress bar turns.
            ProfileTab.tapRow(app, R.string.settings_profile_help_legal_title);
            ProfileTab.tapRow(app, R.string.settings_profile_help_legal_copyright_title);
            assertNotNull(app.find(id("progressbar_licenses_one_touch")));
            // Waits until the first child of the progress bar's parent has become a web view and
            // that web view has loaded an address.
            AppStart.waitUntil(() -> {
                ViewGroup page = (ViewGroup) app.find(id("progressbar_licenses_one_touch")).getParent();
                return page.getChildAt(0) instanceof WebView && shadowOf((WebView) page.getChildAt(0)).getLastLoadedUrl() != null;
            });
            WebView licences = (WebView) ((ViewGroup) app.find(id("progressbar_licenses_one_touch")).getParent()).getChildAt(0);
            // The loaded address must be a file URI, because File(URI) rejects any other scheme;
            // its bytes are decoded as UTF-8 before the text is searched.
            String html = new String(Files.readAllBytes(new File(new URI(shadowOf(licences).getLastLoadedUrl())).toPath()), StandardCharsets.UTF_8);
            // The page must name a bundled licence vendor and must embed an inline base64 image.
            assertTrue(html, html.contains("Example Vendor One") && html.contains("data:image/jpg;base64,iVBOR"));
        } finally {
            app.close();
        }
    }
}
