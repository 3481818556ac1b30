/*
 * Keeps the Last-Modified value of a cluster warnings file in the default shared preferences,
 * under a key that each subclass supplies. When a download succeeds, the saved file is parsed with
 * a ClusterWarningsStringsXMLContentHandler through a CMSContentParser. The new Last-Modified
 * value and the language code go to the handler, and the request callback goes to both the handler
 * and the parser.
 */
package de.evrirel.onetouch.cms.downloadactions.clusterwarnings

import android.preference.PreferenceManager
import de.evrirel.onetouch.OneTouchApplication
import de.evrirel.onetouch.cms.CMSContentParser
import de.evrirel.onetouch.cms.downloadactions.CMSDownloadAction
import de.ixmevex.asynckit.AsyncCallback
import de.ixmevex.logger.L
import java.io.File
import okhttp3.OkHttpClient

/**
 * Abstract base class for downloads handling the vsr_cluster_warnings xml files from CMS
 */
abstract class ClusterWarningsDownloadAction(okHttp3Client: OkHttpClient, private val storedLanguageCode: String,
                                             fileUrl: String, forceDownload: Boolean)
    : CMSDownloadAction(okHttp3Client, fileUrl, forceDownload) {

    /**
     * Preference key for the stored Last-Modified value; the subclasses append the language code
     * (and the country code), so each file keeps its own value.
     */
    internal abstract val storedLastModifiedFileName: String

    /**
     * Returns null while nothing has been stored under this key.
     */
    override fun getLastModifiedDate(): String? {
        val context = OneTouchApplication.getAppContext()
        return PreferenceManager.getDefaultSharedPreferences(context).getString(storedLastModifiedFileName, null)
    }

    override fun setLocallyStoredLastModifiedValue(lastModified: String?) {
        val context = OneTouchApplication.getAppContext()
        // putString with a null value removes the key, and apply() writes asynchronously.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(storedLastModifiedFileName, lastModified)
                .apply()
    }

    override fun downloadSucceeded(newLastModified: String?, localStorageXmlFile: File,
                                   requestCallback: AsyncCallback<Void, Throwable>) {
        L.d("downloadSucceeded(): Cluster warning strings file successfully downloaded!")

        // A missing Last-Modified value is mapped to an empty string because the handler takes a
        // non-null String.
        val modifiedValue = newLastModified ?: ""

        val xmlContentHandler = ClusterWarningsStringsXMLContentHandler(modifiedValue, storedLanguageCode,
                requestCallback)
        // Results and failures of the parse reach the request callback that both objects share.
        val cmsContentParser = CMSContentParser(xmlContentHandler, requestCallback)
        cmsContentParser.parseIndex(localStorageXmlFile)
    }
}
