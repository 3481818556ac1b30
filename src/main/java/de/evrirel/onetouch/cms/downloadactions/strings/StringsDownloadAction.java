package de.evrirel.onetouch.cms.downloadactions.strings;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.cms.CMSContentParser;
import de.evrirel.onetouch.cms.downloadactions.CMSDownloadAction;
import de.evrirel.onetouch.cms.downloadactions.CMSHelper;
import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.logger.L;

import java.io.File;

import okhttp3.OkHttpClient;

/**
 * Downloads the strings XML for one language and country and parses it into the localized-string
 * database. The Last-Modified value is stored together with the language record, not in
 * preferences.
 */
public class StringsDownloadAction extends CMSDownloadAction {

    @NonNull
    private static final String FILENAME_DOWNLOADED_CMS_CONTENT_XML = "downloadedStringsContent.xml";

    @NonNull
    private final String storedLanguageCode;

    /**
     * Create a downloadAction which gets strings XML file from given URL.
     *
     * @param okHttp3Client
     *         {@link OkHttpClient} to use for downloading
     * @param storedLanguageCode
     *         Will be appended to the backend URL.
     * @param storedCountryCode
     *         The current country code for which the CMS strings should be downloaded. Will be
     *         appended to the backend URL.
     * @param backendUrl
     *         The url to be used to download the CMS.
     * @param forceDownload
     *         Whether or not to force downloading the file regardless of if-modified-since headers
     *         or
     *         other indications.
     */
    public StringsDownloadAction(@NonNull final OkHttpClient okHttp3Client,
                                 @NonNull final String storedLanguageCode,
                                 @NonNull final String storedCountryCode,
                                 @NonNull final String backendUrl,
                                 final boolean forceDownload) {
        super(okHttp3Client, getFileUrl(backendUrl, storedLanguageCode, storedCountryCode),
              forceDownload);
        this.storedLanguageCode = storedLanguageCode;
    }

    @NonNull
    private static String getFileUrl(@NonNull final String backendUrl,
                                     @NonNull final String storedLanguageCode,
                                     @NonNull final String givenCountryCode) {
        return backendUrl + storedLanguageCode + "_" + givenCountryCode + ".xml";
    }

    /**
     * Will be called after successful download. Parses the downloaded strings file.
     *
     * @param newLastModified
     *         The Last-Modified date to be stored with the parsed language (to indicate
     *         if the strings are up to date).
     * @param localStorageXmlFile
     *         The downloaded XML that should be parsed
     * @param requestCallback
     *         Callback that should be called after everything has been parsed.
     */
    @Override
    protected void downloadSucceeded(@Nullable final String newLastModified,
                                     @NonNull final File localStorageXmlFile,
                                     @NonNull final AsyncCallback<Void, Throwable> requestCallback) {
        L.d("downloadSucceeded(): CMS strings file successfully downloaded!");
        // A missing Last-Modified header becomes an empty string, so the stored language never
        // carries null for this field.
        final String lastModifiedOrEmpty = newLastModified != null ? newLastModified : "";
        final StringsXMLContentHandler xmlContentHandler = new StringsXMLContentHandler(
                lastModifiedOrEmpty,
                storedLanguageCode,
                requestCallback);
        final CMSContentParser cmsContentParser
                = new CMSContentParser(xmlContentHandler, requestCallback);
        // The request callback is reported by the content handler when the document ends, or by
        // the parser or handler on error. This method does not report it itself.
        cmsContentParser.parseIndex(localStorageXmlFile);
    }

    @Override
    @NonNull
    protected String getDownloadDestinationFilename() {
        return FILENAME_DOWNLOADED_CMS_CONTENT_XML;
    }

    @Override
    @Nullable
    protected String getLastModifiedDate() {
        // The value is read back from what the content handler stored with the language, keeping
        // read and write in one place.
        return CMSHelper.getLocallyStoredStringsLastModifiedValue(storedLanguageCode);
    }

    @Override
    protected void setLocallyStoredLastModifiedValue(@Nullable final String lastModified) {
        // Set nothing here! The Last-Modified date is passed to the StringsXMLContentHandler and
        // stored with the Language.
    }
}
