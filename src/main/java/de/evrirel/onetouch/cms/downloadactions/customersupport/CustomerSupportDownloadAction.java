package de.evrirel.onetouch.cms.downloadactions.customersupport;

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
 * Download action class which takes care of downloading the Customer Support xml file from the file server.
 */

public class CustomerSupportDownloadAction extends CMSDownloadAction {

    /**
     * Key prefix; the country code is appended so each country keeps its own stored value.
     */
    private final static String CUSTOMER_SUPPORT_LAST_MODIFIED = "CUSTOMER_SUPPORT_LAST_MODIFIED";
    /**
     * Path segment joined directly after backendUrl, so backendUrl must end with a slash.
     */
    private final static String CUSTOMER_SUPPORT_SUBFOLDER_AND_FILENAME = "contact/contact_";
    public final static String FILENAME_DOWNLOADED_CUSTOMER_SUPPORT_CONTENT_XML = "downloadedCustomerSupportContent.xml";

    private final String countryCode;

    public CustomerSupportDownloadAction(@NonNull OkHttpClient okHttp3Client, @NonNull String storedCountryCode, @NonNull String backendUrl, boolean forceDownload) {
        // The URL is built in a static method because no instance field exists yet during the
        // superclass call.
        super(okHttp3Client, getFileUrl(backendUrl, storedCountryCode), forceDownload);
        this.countryCode = storedCountryCode;
    }

    /**
     * Returns the full request URL including BaseUrl, "subdirectory" and country code
     *
     * @param backendUrl        The base backend (host and port)
     * @param givenCountryCode  (2-Digit country code)
     * @return The full request URL
     */
    private static String getFileUrl(@NonNull String backendUrl, @NonNull String givenCountryCode) {
        return backendUrl + CUSTOMER_SUPPORT_SUBFOLDER_AND_FILENAME + givenCountryCode + ".xml";
    }

    @Override
    protected void downloadSucceeded(@Nullable String brandNewLastModified, @NonNull File localStorageXmlFile, @NonNull AsyncCallback<Void, Throwable> requestCallback) {
        L.d("downloadSucceeded(): Customer support file successfully downloaded!");
        // Success is reported without parsing the downloaded file.
        requestCallback.onSuccess(null);
    }

    @Override
    @NonNull
    protected String getDownloadDestinationFilename() {
        // Fixed file name, so every download replaces the previous one.
        return FILENAME_DOWNLOADED_CUSTOMER_SUPPORT_CONTENT_XML;
    }

    @Override
    @Nullable
    protected String getLastModifiedDate() {
        final Context context = OneTouchApplication.getAppContext();
        // Null when no value has been stored yet.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(getStoredLastModifiedFileName(), null);
    }

    @Override
    protected void setLocallyStoredLastModifiedValue(@Nullable String lastModified) {
        final Context context = OneTouchApplication.getAppContext();
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        // Values of other countries are dropped, as the shared file no longer holds their content.
        for (final String key : sharedPreferences.getAll().keySet()) {
            if (key.startsWith(CUSTOMER_SUPPORT_LAST_MODIFIED + "_")) {
                editor.remove(key);
            }
        }
        editor.putString(getStoredLastModifiedFileName(), lastModified).apply();
    }

    @NonNull
    private String getStoredLastModifiedFileName() {
        // One key per country, like consent and disclaimer, which append the language code.
        return CUSTOMER_SUPPORT_LAST_MODIFIED + "_" + countryCode;
    }
}
