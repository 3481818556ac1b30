/*
 * Resolves every backend endpoint from environment keys passed to the constructor, mostly by
 * reading the market configuration stored for the application context and picking the field that
 * matches the key. Nothing is cached: each getter reads the stored configuration again, so results
 * follow whatever market is currently stored. The backend key drives the main, OAuth, auth, form
 * and media URLs, while cmsBackend, dealerSearchBackend and the push key each drive one URL of
 * their own. The deployment key only appends a path segment to the main base URL.
 */
package de.evrirel.onetouch.backend

import android.content.Context
import android.net.Uri

import de.evrirel.onetouch.market.MarketConfiguration
import de.evrirel.onetouch.market.MarketManager
import de.ixmevex.logger.L
import de.ixmevex.utility.util.StringUtil

/**
 * Key matching is exact and case-sensitive; a key that matches no branch falls back to a different
 * default in each getter.
 */
internal class BackendConfiguration(val applicationContext: Context, private val backend: String, private val deployment: String, private val cmsBackend: String, private val dealerSearchBackend: String, private val gemaltoPushBackend: String, private val customMSGUrl: String?) : BackendUrlConfiguration {

    /**
     * Fetched anew on every access, so a getter that reads it in one branch sees the market stored
     * at that moment.
     */
    private val storedMarketConfiguration: MarketConfiguration
        get() {
            return MarketManager.getInstance().getStoredMarketConfiguration(applicationContext)
        }

    override val baseUrl: Uri
        get() {

            var url: String
            // Only "customUrl" uses customMSGUrl, passed through StringUtil.defaultString to get a
            // non-null string; any unknown key is treated like "live".
            when (backend) {
                "preLive" -> url = storedMarketConfiguration.msgBaseURLPreLive
                "tui" -> url = storedMarketConfiguration.msgBaseURLTestAndIntegration
                "live" -> url = storedMarketConfiguration.msgBaseURLLive
                "customUrl" -> url = StringUtil.defaultString(customMSGUrl)
                else -> url = storedMarketConfiguration.msgBaseURLLive
            }
            L.d("getBaseUrl(): MSG URL = $url")
            return Uri.parse(url)
        }

    override val mbbBaseUrl: Uri
        get() {
            return Uri.parse(baseUrl.toString() + "/" + urlPathForDeployment)
        }

    override val mbbOAuthUrl: Uri
        get() {
            var url: String
            // "customUrl" reuses the same custom URL as baseUrl, and an unknown key yields an
            // empty string instead of a live fallback.
            when (backend) {
                "preLive" -> url = storedMarketConfiguration.mbbOAuthBaseURLPreLive
                "tui" -> url = storedMarketConfiguration.mbbOAuthBaseURLTestAndIntegration
                "live" -> url = storedMarketConfiguration.mbbOAuthBaseURLLive
                "customUrl" -> url = StringUtil.defaultString(customMSGUrl)
                else -> url = ""
            }
            L.d("getMbbOAuthUrl(): OAuth URL = $url")
            return Uri.parse(url)
        }

    override val audiIDAuthUrl: Uri
        get() {
            var url: String
            // Same branching as mbbOAuthUrl: custom URL for "customUrl", empty string for unknown
            // keys.
            when (backend) {
                "preLive" -> url = storedMarketConfiguration.audiIDAuthURLPreLive
                "tui" -> url = storedMarketConfiguration.audiIDAuthURLTestAndIntegration
                "live" -> url = storedMarketConfiguration.audiIDAuthURLLive
                "customUrl" -> url = StringUtil.defaultString(customMSGUrl)
                else -> url = ""
            }
            L.d("getAudiIDAuthUrl(): AudiID URL = $url")
            return Uri.parse(url)
        }

    override val wegaFormsBaseUrl: String
        get() {
            val url: String
            // With no "tui" or "customUrl" branch, both of those keys and any unknown key end up
            // on the test-and-integration field.
            when (backend) {
                "preLive" -> url = storedMarketConfiguration.wegaFormsBaseURLPreLive
                "live" -> url = storedMarketConfiguration.wegaFormsBaseURLLive
                else -> url = storedMarketConfiguration.wegaFormsBaseURLTestAndIntegration
            }
            L.d("getWegaFormsBaseHostUrl(): Wega-Form base URL = $url")
            return url
        }

    override val marketsUrl: Uri
        get() {
            val url: String
            // Reads fixed region constants rather than the stored market configuration, and any
            // key other than "live" gets the pre-live list.
            when (cmsBackend) {
                "preLive" -> url = BackendRegionConstants.MARKETS_URL_PRELIVE
                "live" -> url = BackendRegionConstants.MARKETS_URL_LIVE
                else -> url = BackendRegionConstants.MARKETS_URL_PRELIVE
            }
            L.d("getMarketsUrl(): Markets URL = $url")
            return Uri.parse(url)
        }

    override val gemaltoPushUrl: Uri
        get() {
            val url: String
            // Only "prod" selects the production host; "test" and unknown keys get the test host.
            when (gemaltoPushBackend) {
                "test" -> url = "https://latsmhub-client.tsm.gemalto.com:446"
                "prod" -> url = "https://tsmhub-client.tsm.gemalto.com:446"
                else -> url = "https://latsmhub-client.tsm.gemalto.com:446"
            }
            L.d("getGemaltoPushUrl(): Gemalto URL = $url")
            return Uri.parse(url)
        }

    override val mediaServiceUrl: Uri
        get() {
            val url: String
            // Only "live" gets the live media service; every other key, including "customUrl",
            // uses pre-live.
            when (backend) {
                "preLive" -> url = MEDIA_SERVICE_URL_PRELIVE
                "tui" -> url = MEDIA_SERVICE_URL_PRELIVE
                "live" -> url = MEDIA_SERVICE_URL_LIVE
                "customUrl" -> url = MEDIA_SERVICE_URL_PRELIVE
                else -> url = MEDIA_SERVICE_URL_PRELIVE
            }
            L.d("getMediaServiceUrl(): Media Service URL = $url")
            return Uri.parse(url)
        }

    override val dealerSearchUrl: Uri
        get() {
            val url: String
            // Chosen by dealerSearchBackend alone, so it can point at a different environment than
            // baseUrl.
            when (dealerSearchBackend) {
                "live" -> url = storedMarketConfiguration.dealerSearchBaseURLLive
                "preLive" -> url = storedMarketConfiguration.dealerSearchBaseURLPreLive
                else -> url = storedMarketConfiguration.dealerSearchBaseURLPreLive
            }

            L.d("getDealerSearchUrl(): Dealer Search URL = $url")
            return Uri.parse(url)
        }

    private val urlPathForDeployment: String
        get() {
            val path: String
            // Unknown deployment names use the default "fs-car" segment.
            when (deployment) {
                "Default" -> path = URL_DEPLOYMENT_DEFAULT
                "NG" -> path = URL_DEPLOYMENT_NEXT_GENERATION
                "Demo" -> path = URL_DEPLOYMENT_DEMO
                else -> path = URL_DEPLOYMENT_DEFAULT
            }
            L.d("getUrlPathForDeployment(): Deployment URL Path = $path")
            return path
        }

    companion object {

        /**
         * Path segments appended to baseUrl by mbbBaseUrl.
         */
        private const val URL_DEPLOYMENT_DEFAULT = "fs-car"
        private const val URL_DEPLOYMENT_NEXT_GENERATION = "fs-car-ng"
        private const val URL_DEPLOYMENT_DEMO = "fs-car-demo"
        private const val MEDIA_SERVICE_URL_LIVE = "https://mediaservice.example/"
        private const val MEDIA_SERVICE_URL_PRELIVE = "https://pre-mediaservice.example/"
    }
}
