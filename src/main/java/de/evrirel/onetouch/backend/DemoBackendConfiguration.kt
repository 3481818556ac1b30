package de.evrirel.onetouch.backend

import android.content.Context
import android.net.Uri

import de.evrirel.onetouch.market.MarketConfiguration
import de.evrirel.onetouch.market.MarketManager

/**
 * Backend configuration for the 'demo' build flavor. Most URLs are built from the mock file names.
 */
class DemoBackendConfiguration (
        val applicationContext: Context) : BackendUrlConfiguration {

    private val storedMarketConfiguration: MarketConfiguration
        get() {
            return MarketManager.getInstance().getStoredMarketConfiguration(applicationContext)
        }

    override val baseUrl: Uri
        get() = Uri.parse(HTTPS + MOCK_FILE_NAME_MSG)

    /**
     * Unlike BackendConfiguration, no deployment path segment is appended here.
     */
    override val mbbBaseUrl: Uri
        get() = baseUrl

    override val mbbOAuthUrl: Uri
        get() = Uri.parse(HTTPS + MOCK_FILE_NAME_MBBAUTH)

    override val audiIDAuthUrl: Uri
        get() = Uri.parse(HTTPS + MOCK_FILE_NAME_AUDIID)

    override val marketsUrl: Uri
        get() = Uri.parse(HTTPS + MOCK_FILE_NAME_MARKETS)

    override val wegaFormsBaseUrl: String
        get() = storedMarketConfiguration.wegaFormsBaseURLPreLive

    override val gemaltoPushUrl: Uri
        get() = Uri.parse("https://latsmhub-client.tsm.gemalto.com:446")

    override val mediaServiceUrl: Uri
        get() = Uri.parse(storedMarketConfiguration.mediaServiceBaseURLPreLive)

    override val dealerSearchUrl: Uri
        get() = Uri.parse(storedMarketConfiguration.dealerSearchBaseURLPreLive)

    companion object {

        const val MOCK_FILE_NAME_MARKETS = "markets_configs_markets.json"
        const val MOCK_FILE_NAME_MSG = "msg"
        const val MOCK_FILE_NAME_MBBAUTH = "mbbauth"
        const val MOCK_FILE_NAME_AUDIID = "audiid"
        const val HTTPS = "https://"
    }
}
