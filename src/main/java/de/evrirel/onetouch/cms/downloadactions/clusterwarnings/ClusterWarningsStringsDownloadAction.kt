/*
 * Downloads the cluster warnings file for one language. It builds the file URL and the preference
 * key from the language code, and it writes the file to a fixed local file name.
 */
package de.evrirel.onetouch.cms.downloadactions.clusterwarnings

import okhttp3.OkHttpClient

/**
 * Downloads the vsr_cluster_warnings_[LANGUAGE_CODE] xml file from CMS
 */
private const val CLUSTER_WARNINGS_LAST_MODIFIED = "CLUSTER_WARNINGS_LAST_MODIFIED_"
private const val CLUSTER_WARNINGS_FILE_BASE_URL = "vsr/vsr_cluster_warnings_"
private const val CLUSTER_WARNINGS_STRINGS_CONTENT_XML = "downloadedClusterWarningsStringsContent.xml"

class ClusterWarningsStringsDownloadAction(okHttp3Client: OkHttpClient,
                                           storedLanguageCode: String,
                                           backendUrl: String,
                                           forceDownload: Boolean) : ClusterWarningsDownloadAction(okHttp3Client,
        storedLanguageCode, getFileUrl(backendUrl, storedLanguageCode), forceDownload) {

    companion object {
        /**
         * Lives in the companion object because it is called in the superclass constructor
         * arguments, before the instance exists.
         */
        private fun getFileUrl(backendUrl: String, storedLanguageCode: String): String {
            // Nothing is inserted between the parts, so backendUrl must end with a separator; for
            // example "base/" and "de" give "base/vsr/vsr_cluster_warnings_de.xml".
            return "$backendUrl$CLUSTER_WARNINGS_FILE_BASE_URL$storedLanguageCode.xml"
        }
    }

    /**
     * For "de" this gives "CLUSTER_WARNINGS_LAST_MODIFIED_de".
     */
    override val storedLastModifiedFileName = CLUSTER_WARNINGS_LAST_MODIFIED + storedLanguageCode

    override fun getDownloadDestinationFilename() = CLUSTER_WARNINGS_STRINGS_CONTENT_XML
}
