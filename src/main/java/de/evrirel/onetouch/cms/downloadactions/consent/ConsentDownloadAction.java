package de.evrirel.onetouch.cms.downloadactions.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.OneTouchApplication;
import de.evrirel.onetouch.cms.downloadactions.CMSDownloadAction;
import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.logger.L;

import java.io.File;

import okhttp3.OkHttpClient;

/**
 * Download action class which takes care of downloading the consent xml file from the file server.
 */

public class ConsentDownloadAction extends CMSDownloadAction {

    /**
     * Prefix of the preference key; the language and country codes are appended, and only the key
     * of the most recent download keeps a Last-Modified value.
     */
    private final static String CONSENT_LAST_MODIFIED = "CONSENT_LAST_MODIFIED";
    private final static String CONSENT_SUBFOLDER_AND_FILENAME = "legal/consent/consent_";
    public final static String FILENAME_DOWNLOADED_CONSENT_CONTENT_XML = "downloadedConsentContent.xml";
    @NonNull
    private final String storedLanguageCode;
    @NonNull
    private final String storedCountryCode;

    public ConsentDownloadAction(@NonNull OkHttpClient okHttp3Client, @NonNull String storedLanguageCode, @NonNull String storedCountryCode, @NonNull String backendUrl, boolean forceDownload) {
        // The URL is built before the superclass runs, so it must come from a static method with
        // no instance state.
        super(okHttp3Client, getFileUrl(backendUrl, storedLanguageCode, storedCountryCode), forceDownload);
        this.storedLanguageCode = storedLanguageCode;
        this.storedCountryCode = storedCountryCode;
    }

    /**
     * Returns the full request URL including BaseUrl, "subdirectory", language and country code
     *
     * @param backendUrl            The base backend (host and port)
     * @param storedLanguageCode    (2-Digit language code)
     * @param givenCountryCode      (2-Digit country code)
     * @return The full request URL
     */
    private static String getFileUrl(@NonNull String backendUrl, @NonNull String storedLanguageCode, @NonNull String givenCountryCode) {
        return backendUrl + CONSENT_SUBFOLDER_AND_FILENAME + storedLanguageCode + "_" + givenCountryCode + ".xml";
    }

    @Override
    protected void downloadSucceeded(@Nullable String brandNewLastModified, @NonNull File localStorageXmlFile, @NonNull AsyncCallback<Void, Throwable> requestCallback) {
        L.d("downloadSucceeded(): Consent file successfully downloaded!");
        // The downloaded file is not read here; success is reported as soon as it is stored.
        requestCallback.onSuccess(null);
    }

    @Override
    @NonNull
    protected String getDownloadDestinationFilename() {
        // Fixed file name, so each download overwrites the previous consent file regardless of
        // language.
        return FILENAME_DOWNLOADED_CONSENT_CONTENT_XML;
    }

    @Override
    @Nullable
    protected String getLastModifiedDate() {
        final Context context = OneTouchApplication.getAppContext();
        // Null when nothing has been stored for this language yet.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(getStoredLastModifiedFileName(), null);
    }

    @Override
    protected void setLocallyStoredLastModifiedValue(@Nullable String lastModified) {
        final Context context = OneTouchApplication.getAppContext();
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        // Values of other language/country combinations are dropped, as the shared file no longer
        // holds their content.
        for (final String key : sharedPreferences.getAll().keySet()) {
            if (key.startsWith(CONSENT_LAST_MODIFIED + "_")) {
                editor.remove(key);
            }
        }
        editor.putString(getStoredLastModifiedFileName(), lastModified).apply();
    }

    @NonNull
    private String getStoredLastModifiedFileName() {
        // Example: language "de" and country "DE" give the key "CONSENT_LAST_MODIFIED_de_DE".
        return CONSENT_LAST_MODIFIED + "_" + storedLanguageCode + "_" + storedCountryCode;
    }
}
