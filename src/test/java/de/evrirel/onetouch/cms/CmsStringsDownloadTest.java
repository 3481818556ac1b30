package de.evrirel.onetouch.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.preference.PreferenceManager;

import de.evrirel.onetouch.AppStart;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.market.MarketManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.net.ConnectException;

/**
 * Localized strings from the CMS at the first start, when the bundled strings are not forced: Accept
 * on the market chooser starts the CMS download for the chosen market and shows its progress; the
 * market is stored only once the strings are there. The CMS host is fixed and outside, so the
 * download service is not run: the run gives the app the service's answers (unreachable host, then
 * done). The download itself is tested on loopback in downloadactions/CMSDownloadActionTest.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CmsStringsDownloadTest {

    /**
     * The tests read strings and started services through this context.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    private Intent acceptStartsTheDownload(AppStart app) throws Exception {
        app.tap(AppStart.id("button_market_chooser_accept"));
        // getNextStartedService takes one start off Robolectric's queue, so each call sees only
        // the next start. The service itself never runs.
        Intent download = shadowOf(context).getNextStartedService();
        assertEquals(CMSDownloadService.class.getName(), download.getComponent().getClassName());
        // The codes follow the values picked, Deutschland and Deutsch.
        assertEquals("de", download.getStringExtra(CMSDownloadService.EXTRA_LANGUAGE_CODE));
        assertEquals("DE", download.getStringExtra(CMSDownloadService.EXTRA_COUNTRY_CODE));
        assertNotNull(app.findText(context.getString(R.string.onboarding_market_chooser_strings_download_activity_overlay_description)));
        return download;
    }

    @Test
    public void acceptDownloadsTheMarketsStringsAndStoresTheMarketOnceTheyAreThere() throws Exception {
        AppStart app = AppStart.firstStart();
        try {
            // Removing this preference makes the app download the strings. commit() writes it
            // before the taps below.
            PreferenceManager.getDefaultSharedPreferences(context).edit().remove("use_local_strings").commit();
            app.pick(AppStart.id("wheelPicker_market_chooser_select_country"), "Deutschland");
            app.pick(AppStart.id("wheelPicker_market_chooser_select_language"), "Deutsch");

            // The CMS host cannot be reached: the app's error, with Retry.
            Intent download = acceptStartsTheDownload(app);
            // This is the answer the service gives for an unreachable host: status false together
            // with the exception.
            Bundle failed = new Bundle();
            failed.putBoolean(CMSDownloadService.DOWNLOAD_STATUS, false);
            failed.putSerializable(CMSDownloadService.DOWNLOAD_ERROR, new ConnectException("unreachable"));
            ((ResultReceiver) download.getParcelableExtra(CMSDownloadService.EXTRA_RESULT_RECEIVER)).send(Activity.RESULT_OK, failed);
            AppStart.waitUntil(() -> app.findText(context.getString(R.string.onboarding_market_chooser_strings_download_failed_alert_title)) != null);
            // A failed download must leave the market unstored.
            assertFalse(MarketManager.getInstance().isMarketStored(app.activity));

            // Retry starts the service again, which gives a new receiver to answer on.
            app.tapText(context.getString(R.string.general_retry_button_title));
            download = shadowOf(context).getNextStartedService();
            assertEquals(CMSDownloadService.class.getName(), download.getComponent().getClassName());
            Bundle done = new Bundle();
            done.putBoolean(CMSDownloadService.DOWNLOAD_STATUS, true);
            ((ResultReceiver) download.getParcelableExtra(CMSDownloadService.EXTRA_RESULT_RECEIVER)).send(Activity.RESULT_OK, done);
            // The market is stored only after the done answer.
            AppStart.waitUntil(() -> MarketManager.getInstance().isMarketStored(app.activity));
            assertEquals("DE", MarketManager.getInstance().getStoredCountry(context).getCode());
            String next = context.getString(R.string.onboarding_introduction_next_button_title);
            AppStart.waitUntil(() -> app.findText(next) != null);
            // After the done answer no further download is started.
            assertTrue(shadowOf(context).getNextStartedService() == null);
        } finally {
            app.close();
        }
    }
}
