package de.evrirel.onetouch.cms.downloadactions.clusterwarnings

import okhttp3.OkHttpClient

/**
 * Downloads the vsr_cluster_warnings_[LANGUAGE_CODE]_[COUNTRY_CODE] xml file from CMS (COUNTRY_CODE is e.g. 'US')
 */
private const val CLUSTER_WARNINGS_LAST_MODIFIED = "CLUSTER_WARNINGS_LAST_MODIFIED_"
private const val CLUSTER_WARNINGS_FILE_BASE_URL = "vsr/vsr_cluster_warnings_"
private const val COUNTRY_SPECIFIC_CLUSTER_WARNINGS_STRINGS_CONTENT_XML =
        "downloadedCountrySpecificClusterWarningsStringsContent.xml"

class CountrySpecificClusterWarningsStringsDownloadAction(okHttp3Client: OkHttpClient,
                                                          storedLanguageCode: String,
                                                          storedCountryCode: String,
                                                          backendUrl: String,
                                                          forceDownload: Boolean) : ClusterWarningsDownloadAction(
        okHttp3Client, storedLanguageCode, getFileUrl(backendUrl, storedLanguageCode, storedCountryCode),
        forceDownload) {

    companion object {
        private fun getFileUrl(backendUrl: String, storedLanguageCode: String, givenCountryCode: String): String {
            // Example: language "en" and country "US" give
            // "<backendUrl>vsr/vsr_cluster_warnings_en_US.xml".
            return "$backendUrl$CLUSTER_WARNINGS_FILE_BASE_URL$storedLanguageCode" +
                    "_$givenCountryCode.xml"
        }
    }

    /**
     * The key uses the language and country codes, so it differs from the key of
     * ClusterWarningsStringsDownloadAction for the same language and each download keeps its own
     * stored Last-Modified value.
     */
    override val storedLastModifiedFileName =
            CLUSTER_WARNINGS_LAST_MODIFIED + storedLanguageCode + "_" + storedCountryCode

    /**
     * Separate file name from the language-only download so both XML files can exist side by side.
     */
    override fun getDownloadDestinationFilename() = COUNTRY_SPECIFIC_CLUSTER_WARNINGS_STRINGS_CONTENT_XML
}
