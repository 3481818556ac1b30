package de.evrirel.onetouch.cms.downloadactions.policy;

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
 * Downloads the policy XML for one language and country. It does no parsing, and it keeps its own
 * Last-Modified value per language.
 */
public class PolicyDownloadAction extends CMSDownloadAction {

    public static final String FILENAME_DOWNLOADED_POLICY_CONTENT_XML = "downloadedPolicyContent.xml";

    private static final String POLICY_SUBFOLDER_AND_FILENAME = "legal/policy/policy_";

    private static final String POLICY_LAST_MODIFIED = "POLICY_LAST_MODIFIED";

    private static final String POLICY_LAST_MODIFIED_CONTENT = "POLICY_LAST_MODIFIED_CONTENT";

    @NonNull
    private final String storedLanguageCode;

    @NonNull
    private final String storedCountryCode;

    /**
     * Create a downloadAction which gets the policy content for the given language from the given
     * URL.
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
    public PolicyDownloadAction(@NonNull final OkHttpClient okHttp3Client,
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
        return backendUrl + POLICY_SUBFOLDER_AND_FILENAME + storedLanguageCode + "_"
               + givenCountryCode + ".xml";
    }

    @Override
    protected void downloadSucceeded(@Nullable final String brandNewLastModified,
                                     @NonNull final File localStorageXmlFile,
                                     @NonNull final AsyncCallback<Void, Throwable> requestCallback) {
        L.d("downloadSucceeded(): Policy file successfully downloaded!");
        requestCallback.onSuccess(null);
    }

    @Override
    @NonNull
    protected String getDownloadDestinationFilename() {
        return FILENAME_DOWNLOADED_POLICY_CONTENT_XML;
    }

    @Override
    @Nullable
    protected String getLastModifiedDate() {
        final Context context = OneTouchApplication.getAppContext();
        final SharedPreferences sharedPreferences
                = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns null until a value has been stored for this language and country.
        if (!getPolicyContentId().equals(
                sharedPreferences.getString(POLICY_LAST_MODIFIED_CONTENT, null))) {
            return null;
        }
        return sharedPreferences.getString(getStoredLastModifiedFileName(), null);
    }

    @Override
    protected void setLocallyStoredLastModifiedValue(@Nullable final String lastModified) {
        final Context context = OneTouchApplication.getAppContext();
        final SharedPreferences sharedPreferences
                = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        // apply() persists asynchronously. The key includes only the language, not the country.
        editor.putString(getStoredLastModifiedFileName(), lastModified)
              .putString(POLICY_LAST_MODIFIED_CONTENT, getPolicyContentId()).apply();
    }

    @NonNull
    private String getPolicyContentId() {
        return storedLanguageCode + "_" + storedCountryCode;
    }

    @NonNull
    private String getStoredLastModifiedFileName() {
        // Example: language "en" gives the key "POLICY_LAST_MODIFIED_en".
        return POLICY_LAST_MODIFIED + "_" + storedLanguageCode;
    }
}
