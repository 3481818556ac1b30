package de.evrirel.onetouch.cms.downloadactions.marketconfiguration;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.OneTouchApplication;
import de.evrirel.onetouch.cms.downloadactions.CMSDownloadAction;
import de.evrirel.onetouch.market.MarketManager;
import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.IOUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 * Downloads the market configuration JSON for one country and hands its text to MarketManager. A
 * failed download clears the stored configuration rather than keeping the old one.
 */
public class MarketConfigurationDownloadAction extends CMSDownloadAction {

    private static final String MARKET_CONFIGURATION_SUBFOLDER_AND_FILENAME = "configs/config_";

    private static final String MARKET_CONFIGURATION_LAST_MODIFIED
            = "MARKET_CONFIGURATION_LAST_MODIFIED";

    private static final String
            FILENAME_DOWNLOADED_MARKET_CONFIGURATION_CONTENT_XML
            = "downloadedMarketConfigurationContent.xml";

    private final String countryCode;

    /**
     * Create a downloadAction which gets a market configuration file from the given URL.
     *
     * @param okHttp3Client
     *         {@link OkHttpClient} to use for downloading
     * @param storedCountryCode
     *         The current country code for which the market configuration file should be
     *         downloaded. Will be
     *         appended to the backend URL.
     * @param backendUrl
     *         The url to be used to download the market configuration.
     * @param forceDownload
     *         Whether or not to force downloading the file regardless of if-modified-since headers
     *         or
     *         other indications.
     */
    public MarketConfigurationDownloadAction(@NonNull final OkHttpClient okHttp3Client,
                                             @NonNull final String storedCountryCode,
                                             @NonNull final String backendUrl,
                                             final boolean forceDownload) {
        super(okHttp3Client, getFileUrl(backendUrl, storedCountryCode), forceDownload);
        this.countryCode = storedCountryCode;
    }

    private static String getFileUrl(@NonNull final String backendUrl,
                                     @NonNull final String givenCountryCode) {
        return backendUrl + MARKET_CONFIGURATION_SUBFOLDER_AND_FILENAME + givenCountryCode
               + ".json";
    }

    @Override
    protected void downloadSucceeded(@Nullable final String brandNewLastModified,
                                     @NonNull final File localStorageXmlFile,
                                     @NonNull final AsyncCallback<Void, Throwable> requestCallback) {
        L.d("downloadSucceeded(): Market file successfully downloaded!");

        // try-with-resources closes the stream on every path, including the error branches below.
        try (final InputStream fileInputStream
                     = new BufferedInputStream(new FileInputStream(localStorageXmlFile))) {

            final String marketConfigurationJson = IOUtils
                    .convertStreamToString(fileInputStream);

            L.d("downloadSucceeded(): Market file successfully parsed.");

            // Only the raw JSON string is passed on, so any parsing or validation is left to
            // MarketManager. The success callback fires only after this call returns without an
            // IOException.
            MarketManager.getInstance().storeMarketConfiguration(
                    OneTouchApplication.getAppContext(),
                    marketConfigurationJson);

            requestCallback.onSuccess(null);

        } catch (final FileNotFoundException e) {
            L.e(e, "downloadSucceeded(): Could not read market configuration file!");
            requestCallback.onError(e);
        } catch (final IOException e) {
            L.e(e, "downloadSucceeded(): Could not parse market configuration file!");
            requestCallback.onError(e);
        }
    }

    @Override
    protected void downloadFailed(@NonNull final AsyncCallback<Void, Throwable> resultReceiver,
                                  @NonNull final Exception error) {
        // In case of an error, store null as market configuration.
        MarketManager.getInstance()
                .storeMarketConfiguration(OneTouchApplication.getAppContext(), null);
        // The stored configuration is cleared before the error is reported, so a listener reacting
        // to onError already sees the null configuration.
        resultReceiver.onError(error);
    }

    @Override
    @Nullable
    protected String getLastModifiedDate() {
        final Context context = OneTouchApplication.getAppContext();
        final SharedPreferences sharedPreferences
                = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getString(getStoredLastModifiedFileName(), null);
    }

    @Override
    protected void setLocallyStoredLastModifiedValue(@Nullable final String lastModified) {
        final Context context = OneTouchApplication.getAppContext();
        final SharedPreferences sharedPreferences
                = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        // Values of other countries are dropped, as the stored configuration no longer is theirs.
        for (final String key : sharedPreferences.getAll().keySet()) {
            if (key.startsWith(MARKET_CONFIGURATION_LAST_MODIFIED + "_")) {
                editor.remove(key);
            }
        }
        editor.putString(getStoredLastModifiedFileName(), lastModified).apply();
    }

    @NonNull
    private String getStoredLastModifiedFileName() {
        // One key per country, so each country's URL is sent only its own Last-Modified value.
        return MARKET_CONFIGURATION_LAST_MODIFIED + "_" + countryCode;
    }

    @Override
    @NonNull
    protected String getDownloadDestinationFilename() {
        return FILENAME_DOWNLOADED_MARKET_CONFIGURATION_CONTENT_XML;
    }
}
