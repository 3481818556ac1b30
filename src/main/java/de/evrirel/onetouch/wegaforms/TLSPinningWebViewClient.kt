package de.evrirel.onetouch.wegaforms

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import de.ixmevex.httpclient.requestmanager.OkHttpUtil
import de.ixmevex.httpclient.requestmanager.web.SslCertificatePinningConfiguration
import de.ixmevex.logger.L

import java.io.IOException
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLPeerUnverifiedException

import okhttp3.Request

/**
 * This [WebViewClient] extension supports checks for TLS pinning of configured URLs.
 */
@Suppress("WeakerAccess")
open class TLSPinningWebViewClient(context: Context,
                                   tlsPinningConfigurations: Array<SslCertificatePinningConfiguration>) : WebViewClient() {

    companion object {

        /**
         * The amount in minutes a pinning check result in the [shouldInterceptRequestCache] is valid.
         */
        const val PINNING_CACHE_ENTRY_EXPIRATION_IN_MINUTES = 1
    }

    /**
     * The OkHTTPClient.
     */
    private val okHttpClient = OkHttpUtil.createOkHttpClient(
            context,
            3000L,
            TimeUnit.MILLISECONDS,
            3000L,
            TimeUnit.MILLISECONDS,
            3000L,
            TimeUnit.MILLISECONDS,
            false,
            false,
            false,
            false,
            "",
            -1L,
            tlsPinningConfigurations,
            null,
            null
    )

    /**
     * The cache that contains results of requests after checking the TLS pinning for given URLs.
     */
    private val shouldInterceptRequestCache = LinkedHashMap<String, InterceptRequestCacheEntry>()

    /**
     * The current date cached as a variable.
     */
    protected open var currentDate = Date()

    /**
     * Stores a result of intercepting a request.
     */
    internal inner class InterceptRequestCacheEntry(val shouldIntercept: Boolean,
                                                    val entryValidUntil: Date)

    /**
     * Checks if [shouldInterceptRequestCache] should be used.
     *
     * @param host The host to be searched in the cache.
     * @return true if the cache should be used, otherwise false.
     */
    internal fun checkIfInterceptCacheShouldBeUsed(host: String): Boolean {
        // Entries are keyed by host only, so every path on one host shares a single result.
        // Expired entries are overwritten, never removed.
        val hostIsContainedInCache = shouldInterceptRequestCache.containsKey(host)
        val cacheValidUntilDate = shouldInterceptRequestCache[host]?.entryValidUntil
        // The comparison is strict, so at exactly entryValidUntil the entry counts as expired and
        // the host is checked again.
        val cacheIsStillValid = cacheValidUntilDate?.let { return@let currentDate < cacheValidUntilDate} ?: false
        return hostIsContainedInCache && cacheIsStillValid
    }

    /**
     * Returns the cached value for a result of a previous [doPinningCheckRequest] call, that determines if the [WebView] should
     * intercept the request to the given host.
     *
     * @param host The host for which the cached value should be returned.
     * @return true if the request should be intercepted, otherwise false.
     */
    @Suppress("SameParameterValue")
    internal fun getCachedShouldInterceptRequestValue(host: String) =
            shouldInterceptRequestCache[host]?.shouldIntercept ?: false

    /**
     * Caches the value of a result of a previous [doPinningCheckRequest] call, that determines if the [WebView] should
     * intercept the request to the given host. Only results that do not intercept are cached.
     *
     * @param host The host for which the value should be cached.
     * @param shouldIntercept True if the request to this host should be intercepted, otherwise false.
     */
    internal fun putCachedShouldInterceptRequestValue(host: String, shouldIntercept: Boolean) {
        // Only results that let the request through are stored. A host that failed pinning is
        // never cached, so it is checked again on every request, and the cached value read later
        // is always false.
        if (!shouldIntercept) {
            val cacheValidUntilCalendar = Calendar.getInstance()
            cacheValidUntilCalendar.time = currentDate
            cacheValidUntilCalendar.add(Calendar.MINUTE, PINNING_CACHE_ENTRY_EXPIRATION_IN_MINUTES)
            val cacheValidUntilDate = cacheValidUntilCalendar.time
            shouldInterceptRequestCache[host] = InterceptRequestCacheEntry(shouldIntercept, cacheValidUntilDate)
        }
    }

    /**
     * Overriding this method to check the TLS pinning for the request URL. If the pinning check fails, the request is
     * intercepted with an empty response.
     *
     * @param webView   The WebView that is initiating the callback.
     * @param request   The request object being made available to the WebView client.
     * @return A [WebResourceResponse] value or 'null' if the WebView should continue loading the content.
     */
    override fun shouldInterceptRequest(webView: WebView?, request: WebResourceRequest): WebResourceResponse? {
        // Check the TLS pinning of the request URL (the results are cached per host of the request)
        var shouldInterceptRequest = false
        val requestUrl = request.url.toString()
        val requestUrlHost = request.url.host
        // URLs without a host, such as about: or data: URLs, skip the pinning check and load
        // normally.
        if (requestUrlHost != null && !requestUrlHost.isBlank()) {
            // Refresh before the cache lookup and the put, because both read currentDate. The
            // lookup compares against it, and the put derives the expiry from it. For example, a
            // check at 10:00:30 stores an entry valid until 10:01:30.
            currentDate = Date()
            var usedInterceptCache = false
            if (checkIfInterceptCacheShouldBeUsed(requestUrlHost)) {
                usedInterceptCache = true
                shouldInterceptRequest = getCachedShouldInterceptRequestValue(requestUrlHost)
            } else {
                // The check blocks the thread that calls shouldInterceptRequest. It can take up to
                // the 3000 ms connect, read and write timeouts.
                shouldInterceptRequest = doPinningCheckRequest(requestUrl)
                putCachedShouldInterceptRequestValue(requestUrlHost, shouldInterceptRequest)
            }

            L.i("shouldInterceptRequest(): The request URL '$requestUrl' is intercepted = $shouldInterceptRequest (usedInterceptCache = $usedInterceptCache).")

        } else {
            L.w("shouldInterceptRequest(): The request URL '$requestUrl' seems invalid - do not intercept request!")
        }

        return when (shouldInterceptRequest) {
            // Null MIME type, encoding and data give the WebView an empty response, so the real
            // host is never contacted for this resource.
            true -> WebResourceResponse(null, null, null)
            else -> super.shouldInterceptRequest(webView, request)
        }
    }

    /**
     * Performs a [Request.Builder.head] request to the given requestUrl and returns true if an [SSLPeerUnverifiedException]
     * is caused by this request. In this case a TLS pinning already failed.
     *
     * @param requestUrl The request url.
     * @return true if the given request could not be performed due to TLS pinning failure, otherwise false.
     */
    private fun doPinningCheckRequest(requestUrl: String): Boolean {
        var shouldInterceptRequest = false
        // HEAD is enough because the pin is verified during the TLS handshake, before any response
        // body.
        val httpRequest = Request.Builder().url(requestUrl).head().build()
        try {
            okHttpClient.newCall(httpRequest).execute()
        } catch (e: SSLPeerUnverifiedException) {
            L.e(e,
                    "doPinningCheckRequest(): The connection to URL '$requestUrl' was intercepted because the TLS pinning check failed!")
            shouldInterceptRequest = true
        } catch (e: IOException) {
            L.e(e,
                    "doPinningCheckRequest(): The pinning check request to URL '$requestUrl' could not be performed.")
        }

        return shouldInterceptRequest
    }
}
