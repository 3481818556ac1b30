package de.evrirel.onetouch.cms.downloadactions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import de.evrirel.onetouch.OneTouchApplication;
import de.evrirel.onetouch.cms.CMSDownloadService;
import de.evrirel.onetouch.cms.Language;
import de.evrirel.onetouch.cms.LocalizedStringDatabaseManager;
import de.ixmevex.httputility.client.HttpClientConfig;
import de.ixmevex.logger.L;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Helper class for the CMS.
 */

public class CMSHelper {

    /**
     * Preference key for the wall-clock time of the last successful download; it is also the
     * stored key, so renaming it drops every saved timestamp.
     */
    private static final String STORE_LAST_SUCCESSFUL_SYNC_TIMESTAMP_MILLIS = "STORE_LAST_SUCCESSFUL_SYNC_TIMESTAMP_MILLIS";

    /**
     * Class responsible for the HTTP Client Configuration Settings for the CMS Downloads.
     */
    public static class CMSDownloadHttpClientConfig implements HttpClientConfig {

        @Override
        public boolean isSslConnection() {
            // Downloads go over HTTPS only, which is what makes the pinning entries below apply.
            return true;
        }

        @Override
        public long getReadTimeOutInSeconds() {
            return 30;
        }

        @Override
        public long getConnectTimeOutInSeconds() {
            return 30;
        }

        @Override
        @Nullable
        public SslCertificatePinningConfiguration[] getSslCertificatePinningConfigurations() {
            // Each pinned host carries the same pin string and the same trailing number; both
            // hosts are checked against these entries, so changing one without the other makes
            // them differ.
            return new SslCertificatePinningConfiguration[]{
                    new SslCertificatePinningConfiguration("https://apps.cms-backend.example/", "h6801m+z8v3zbgkRHpq6L29Esgfzhj89C1SyUCOQmqU=", 2),
                    new SslCertificatePinningConfiguration("https://pre-apps.cms-backend.example/", "h6801m+z8v3zbgkRHpq6L29Esgfzhj89C1SyUCOQmqU=", 2)
            };
        }

        @Override
        @Nullable
        public SSLSocketFactory getSslSocketFactory() {
            // Returning null here and in getX509TrustManager leaves socket and trust handling to
            // the HTTP client's own defaults.
            return null;
        }

        @Override
        @Nullable
        public X509TrustManager getX509TrustManager() {
            return null;
        }

        @Override
        @Nullable
        public String getCacheName() {
            // Name of the HTTP response cache, shared by all clients that use this configuration.
            return "HttpCaching";
        }

        @Override
        public int getCacheSize() {
            // 10485760 bytes = 10 * 1024 * 1024, a 10 MiB cache limit.
            return 10485760;
        }
    }

    /**
     * Helper Method to load the Localized Strings if they are older than 24h (since the last sync) or if no successful sync has been recorded yet.
     *
     * @param context The context.
     */
    public static void loadCmsDataIfStale(@NonNull final Context context) {
        // A missing key reads as 0, so a fresh install or a wiped timestamp always counts as
        // stale.
        long lastSyncTimestampMilliseconds = PreferenceManager.getDefaultSharedPreferences(context).getLong(STORE_LAST_SUCCESSFUL_SYNC_TIMESTAMP_MILLIS, 0);
        // When "use_local_strings" is set, no download is started no matter how old the data is.
        boolean useLocalStrings = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("use_local_strings", false);

        // 86400000 ms = 24 h; with a last sync at T, a download starts only once the clock is past
        // T + 86400000.
        if (!useLocalStrings &&
                System.currentTimeMillis() > lastSyncTimestampMilliseconds + 86400000L) {
            L.d("loadCmsDataIfStale(): Localized Strings are stale. Starting CMS downloader");
            startCMSService(context);
        } else {
            L.d("loadCmsDataIfStale(): Localized strings are not stale. No download needed.");
        }
    }

    /**
     * Starts the CMS Download Service.
     *
     * @param context The context.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private static void startCMSService(@NonNull final Context context) {
        final Intent cmsDownloadServiceIntent = new Intent(context, CMSDownloadService.class);
        // The receiver travels in the intent so the service can report back; it records or clears
        // the sync timestamp.
        cmsDownloadServiceIntent.putExtra("EXTRA_RESULT", new CMSResultReceiver());
        context.startService(cmsDownloadServiceIntent);
    }

    /**
     * Get the HTTP "date" value of the Localized Strings in the local Database.
     *
     * @param locallyStoredLanguageCode The language Code in which the localized Strings are stored.
     * @return The HTTP "date" value.
     */
    @Nullable
    public static String getLocallyStoredStringsLastModifiedValue(@NonNull final String locallyStoredLanguageCode) {
        String locallyStoredLastModifiedValueForCMS = null;
        // Null is returned when no language row exists for the code, which callers must treat as
        // "nothing stored yet".
        final Language storedLanguage = LocalizedStringDatabaseManager.getInstance(OneTouchApplication.getAppContext()).getLanguageForLanguageCode(locallyStoredLanguageCode);
        if (storedLanguage != null) {
            locallyStoredLastModifiedValueForCMS = storedLanguage.getLastModified();
        }
        return locallyStoredLastModifiedValueForCMS;
    }

    /**
     * Class which takes care of the result-handling from the CMSDownloadService.
     */
    private static class CMSResultReceiver extends ResultReceiver {

        CMSResultReceiver() {
            // A Handler created with no arguments binds to the calling thread's Looper, so this
            // must be built on a thread that has one.
            super(new Handler());
        }

        @Override
        protected void onReceiveResult(int resultCode, @Nullable Bundle resultData) {
            L.d("onReceiveResult(): The CMSResultReceiver finished!");
            // Uses the application context because the caller's context may be gone by the time
            // the result arrives.
            final Context context = OneTouchApplication.getAppContext();
            final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // Only RESULT_OK counts as success; every other code falls through to removal.
                    editor.putLong(STORE_LAST_SUCCESSFUL_SYNC_TIMESTAMP_MILLIS, System.currentTimeMillis());
                    break;
                default:
                    // if error, wipe timestamp for last successful CMS save so that download start is triggered again on next App start.
                    editor.remove(STORE_LAST_SUCCESSFUL_SYNC_TIMESTAMP_MILLIS);
            }
            // apply() writes asynchronously, so a read right after may still see the old value in
            // memory only.
            editor.apply();
        }
    }

}
