package de.evrirel.onetouch.cms.downloadactions.disclaimer;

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
 * Download action class which takes care of downloading the disclaimer xml files from the file server.
 */

public class DisclaimerDownloadAction extends CMSDownloadAction {

    /**
     * Prefix of the preference key; the language and country codes are appended, and only the key
     * of the most recent download keeps a Last-Modified value.
     */
    private final static String DISCLAIMER_LAST_MODIFIED = "DISCLAIMER_LAST_MODIFIED";
    private final static String DISCLAIMER_SUBFOLDER_AND_FILENAME = "legal/disclaimer/disclaimer_";
    public final static String FILENAME_DOWNLOADED_DISCLAIMER_CONTENT_XML = "downloadedDisclaimerContent.xml";
    @NonNull
    private final String storedLanguageCode;
    @NonNull
    private final String storedCountryCode;

    public DisclaimerDownloadAction(@NonNull OkHttpClient okHttp3Client, @NonNull String storedLanguageCode, @NonNull String storedCountryCode, @NonNull String backendUrl, boolean forceDownload) {
        // The URL is computed statically because the instance fields are not set until the
        // superclass call returns.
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
    @NonNull
    private static String getFileUrl(@NonNull String backendUrl, @NonNull String storedLanguageCode, @NonNull String givenCountryCode) {
        return backendUrl + DISCLAIMER_SUBFOLDER_AND_FILENAME + storedLanguageCode + "_" + givenCountryCode + ".xml";
    }

    @Override
    protected void downloadSucceeded(@Nullable String brandNewLastModified, @NonNull File localStorageXmlFile, @NonNull AsyncCallback<Void, Throwable> requestCallback) {
        L.d("downloadSucceeded(): Disclaimer file successfully downloaded!");
        // Success is reported once the file is stored; its content is not checked here.
        requestCallback.onSuccess(null);
    }

    @Override
    @NonNull
    protected String getDownloadDestinationFilename() {
        // Fixed name shared by all languages, so the latest download overwrites the earlier one.
        return FILENAME_DOWNLOADED_DISCLAIMER_CONTENT_XML;
    }

    @Override
    @Nullable
    protected String getLastModifiedDate() {
        final Context context = OneTouchApplication.getAppContext();
        // Null when no value has been saved for this language.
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
            if (key.startsWith(DISCLAIMER_LAST_MODIFIED + "_")) {
                editor.remove(key);
            }
        }
        editor.putString(getStoredLastModifiedFileName(), lastModified).apply();
    }

    @NonNull
    private String getStoredLastModifiedFileName() {
        // Example: language "en" and country "US" give the key "DISCLAIMER_LAST_MODIFIED_en_US".
        return DISCLAIMER_LAST_MODIFIED + "_" + storedLanguageCode + "_" + storedCountryCode;
    }
}
