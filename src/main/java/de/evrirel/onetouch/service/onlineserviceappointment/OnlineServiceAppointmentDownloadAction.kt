/*
 * Downloads a language-specific XML document from the backend into one fixed local file and keeps
 * its last-modified value in the default shared preferences. The base download action gets the URL
 * built by getFileUrl from the constructor arguments. This subclass supplies the destination
 * filename, reads and writes the stored last-modified value, and reports success through the
 * callback. Two preference entries work together: a per-language key holds the value, and a shared
 * marker key records which language's key was written last.
 */
package de.evrirel.onetouch.service.onlineserviceappointment

import android.preference.PreferenceManager
import de.evrirel.onetouch.OneTouchApplication
import de.evrirel.onetouch.cms.downloadactions.CMSDownloadAction
import de.ixmevex.asynckit.AsyncCallback
import de.ixmevex.logger.L
import okhttp3.OkHttpClient
import java.io.File

class OnlineServiceAppointmentDownloadAction(okHttp3Client: OkHttpClient, storedLanguageCode: String, backendUrl: String, forceDownload: Boolean) : CMSDownloadAction(okHttp3Client, getFileUrl(backendUrl, storedLanguageCode), forceDownload) {
    /**
     * Per-language preference key; for language code "de" it is "DISCLAIMER_LAST_MODIFIED_de".
     */
    private val storedLastModifiedFileName = "DISCLAIMER_LAST_MODIFIED_" + storedLanguageCode

    override fun getDownloadDestinationFilename(): String =
        FILENAME_DOWNLOADED_DISCLAIMER_CONTENT_XML

    /**
     * Null when nothing was stored yet for this language, or when the downloaded file holds another language.
     */
    override fun getLastModifiedDate(): String?
        {
            val context = OneTouchApplication.getAppContext()
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            // Every language downloads into the same file name, so a value stored for this
            // language is only valid if this language also made the last write. For example, a
            // marker of "DISCLAIMER_LAST_MODIFIED_en" read by a "de" action yields null.
            if (preferences.getString(DISCLAIMER_LAST_MODIFIED, null) != storedLastModifiedFileName) return null
            return preferences.getString(storedLastModifiedFileName, null)
        }

    override fun setLocallyStoredLastModifiedValue(lastModified: String?) {
        val context = OneTouchApplication.getAppContext()
        // Value and marker are written in one editor, so apply() stores them together and the
        // marker always names the key just written.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(storedLastModifiedFileName, lastModified)
            .putString(DISCLAIMER_LAST_MODIFIED, storedLastModifiedFileName).apply()
    }

    override fun downloadSucceeded(newLastModified: String?, localStorageXmlFile: File, requestCallback: AsyncCallback<Void, Throwable>) {
        L.d("downloadSucceeded(): ASR Data Policy file successfully downloaded!")
        // The callback gets null; newLastModified and the file are not used here.
        requestCallback.onSuccess(null)
    }

    companion object {
        const val FILENAME_DOWNLOADED_DISCLAIMER_CONTENT_XML = "downloadedDisclaimerContent.strings"
        private const val DISCLAIMER_LAST_MODIFIED = "DISCLAIMER_LAST_MODIFIED"
        private const val DISCLAIMER_SUBFOLDER_AND_FILENAME = "legal/asr/asr_data_policy"

        private fun getFileUrl(backendUrl: String, storedLanguageCode: String): String {
            // The constant has no leading slash, so backendUrl must end with one. For code "de"
            // the URL ends in "legal/asr/asr_data_policy_de.xml".
            return backendUrl + DISCLAIMER_SUBFOLDER_AND_FILENAME + "_" + storedLanguageCode + ".xml"
        }
    }
}
