package de.evrirel.onetouch.cms.downloadactions.imprint;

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
 * Downloads the imprint XML for one language and country. It does no parsing; the file is kept
 * under the fixed name below, so a later download for another language replaces it.
 */
public class ImprintDownloadAction extends CMSDownloadAction {

    public static final String FILENAME_DOWNLOADED_IMPRINT_CONTENT_XML = "downloadedImprintContent.xml";

    private static final String IMPRINT_SUBFOLDER_AND_FILENAME = "htmlcontent/imprint_";

    private static final String IMPRINT_LAST_MODIFIED = "IMPRINT_LAST_MODIFIED";

    @NonNull
    private final String storedLanguageCode;

    @NonNull
    private final String storedCountryCode;

    /**
     * Create a downloadAction which gets the HTML content for the given language from the given URL.
     *
     * @param okHttp3Client
     *         {@link OkHttpClient} to use for downloading
     * @param storedLanguageCode
     *         Will be appended to the backend URL.
     * @param storedCountryCode
     *         The current country code for which the content should be downloaded. Will be
     *         appended to the backend URL.
     * @param backendUrl
     *         The url to be used to download the CMS.
     * @param forceDownload
     *         Whether or not to force downloading the file regardless of if-modified-since headers
     *         or
     *         other indications.
     */
    public ImprintDownloadAction(@NonNull final OkHttpClient okHttp3Client,
                                 @NonNull final String storedLanguageCode,
                                 @NonNull final String storedCountryCode,
                                 @NonNull final String backendUrl,
                                 final boolean forceDownload) {
        super(okHttp3Client, getFileUrl(backendUrl, storedLanguageCode, storedCountryCode),
              forceDownload);
        this.storedLanguageCode = storedLanguageCode;
        this.storedCountryCode = storedCountryCode;
    }

    private static String getFileUrl(@NonNull final String backendUrl,
                                     @NonNull final String storedLanguageCode,
                                     @NonNull final String givenCountryCode) {
        return backendUrl + IMPRINT_SUBFOLDER_AND_FILENAME + storedLanguageCode + "_"
               + givenCountryCode + ".xml";
    }

    @Override
    protected void downloadSucceeded(@Nullable final String brandNewLastModified,
                                     @NonNull final File localStorageXmlFile,
                                     @NonNull final AsyncCallback<Void, Throwable> requestCallback) {
        L.d("downloadSucceeded(): Imprint file successfully downloaded!");
        requestCallback.onSuccess(null);
    }

    @Override
    @NonNull
    protected String getDownloadDestinationFilename() {
        return FILENAME_DOWNLOADED_IMPRINT_CONTENT_XML;
    }

    @Override
    @Nullable
    protected String getLastModifiedDate() {
        final Context context = OneTouchApplication.getAppContext();
        final SharedPreferences sharedPreferences
                = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns null when nothing has been stored yet, so the first request carries no
        // Last-Modified value.
        return sharedPreferences.getString(getStoredLastModifiedFileName(), null);
    }

    @Override
    protected void setLocallyStoredLastModifiedValue(@Nullable final String lastModified) {
        final Context context = OneTouchApplication.getAppContext();
        final SharedPreferences sharedPreferences
                = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        // apply() writes asynchronously; a read right after it in the same process still sees the
        // new value. Passing null stores no entry for the key. Values of other language/country
        // combinations are dropped, as the shared file no longer holds their content.
        for (final String key : sharedPreferences.getAll().keySet()) {
            if (key.startsWith(IMPRINT_LAST_MODIFIED + "_")) {
                editor.remove(key);
            }
        }
        editor.putString(getStoredLastModifiedFileName(), lastModified).apply();
    }

    @NonNull
    private String getStoredLastModifiedFileName() {
        // The key is per language and country ("IMPRINT_LAST_MODIFIED_de_DE"), and only the key
        // of the most recent download holds a Last-Modified value.
        return IMPRINT_LAST_MODIFIED + "_" + storedLanguageCode + "_" + storedCountryCode;
    }
}
