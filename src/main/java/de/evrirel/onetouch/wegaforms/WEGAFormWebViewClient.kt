package de.evrirel.onetouch.wegaforms

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import de.ixmevex.httpclient.requestmanager.web.SslCertificatePinningConfiguration
import de.ixmevex.logger.L

/**
 * This class extends the [TLSPinningWebViewClient] in order to react to several callbacks of the WebView.
 */
class WEGAFormWebViewClient(context: Context,
                            tlsPinningConfigurations: Array<SslCertificatePinningConfiguration>,
                            private val webViewCallback: WebViewCallback) :
    TLSPinningWebViewClient(context, tlsPinningConfigurations) {

    /**
     * This [interface] is triggered by several callbacks of the WEGA form.
     */
    interface WebViewCallback {

        /**
         * Called whenever a page is loading. Should be called from [WebViewClient.onPageStarted] within the [WebViewClient].
         */
        fun pageLoading()

        /**
         * Called whenever a page is loaded. Should be called from [WebViewClient.onPageFinished] within the [WebViewClient].
         */
        fun pageLoaded()

        /**
         * Called whenever a server error occurred. Should be called from [WebViewClient.onReceivedHttpError].
         */
        fun onReceivedServerError(request: WebResourceRequest, errorResponse: WebResourceResponse)

        /**
         * Called whenever the connection to the server failed. Should be called from [WebViewClient.onReceivedError] within the
         * [WebViewClient].
         */
        fun onReceivedErrorWhileConnectingToServer(webResourceError: WebResourceError)

        /**
         * Called whenever a URL should be loaded that is not accepted by [WEGAForm.containsWegaFormBaseHostUri].
         * Should be called from [WebViewClient.shouldOverrideUrlLoading] within the [WebViewClient].
         */
        fun loadExternalUri(uri: Uri)
    }

    /**
     * Overrides the [WebViewClient.onReceivedError] callback calling [WebViewCallback.onReceivedErrorWhileConnectingToServer] with
     * the respective parameter of the Android callback ([onReceivedError]).
     */
    override fun onReceivedError(webView: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(webView, request, error)

        // WebResourceError.description and getErrorCode exist only from API 23, so older devices
        // log a generic message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            L.w("onReceivedError(): Received error '%s' with error code '%s' requesting the URL %s and method %s!",
                error.description, error.errorCode, request.url, request.method)
        } else {
            L.w("onReceivedError(): Received unknown error while connecting to server!")
        }

        // Errors for subresources are only logged. Only a main-frame failure clears the page and
        // notifies the callback.
        if (!request.isForMainFrame) return
        // Loading about:blank starts a new navigation, so onPageStarted and onPageFinished and
        // their callbacks can fire for it as well.
        webView.loadUrl("about:blank")
        webViewCallback.onReceivedErrorWhileConnectingToServer(error)
    }

    /**
     * Overrides the [WebViewClient.onReceivedHttpError] callback calling [WebViewCallback.onReceivedServerError] with
     * the respective parameter of the Android callback, except for requests with the path "/favicon.ico".
     */
    override fun onReceivedHttpError(webView: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        super.onReceivedHttpError(webView, request, errorResponse)

        val incomingRequestUri = request.url
        // The WebView may request a favicon the site does not serve. The exact path match ignores
        // only "/favicon.ico" at the root; a favicon under any other path is still reported.
        val receivedServerErrorForFaviconIco = ("/favicon.ico" == incomingRequestUri.path)
        if (!receivedServerErrorForFaviconIco) {
            L.w(
                "onReceivedHttpError(): Received server error '%s' with error code '%s' requesting the URL %s and method %s!",
                errorResponse.reasonPhrase, errorResponse.statusCode, request.url, request.method)
            webViewCallback.onReceivedServerError(request, errorResponse)
        }
    }

    /**
     * Overrides the [WebViewClient.onPageStarted] callback by calling [WebViewCallback.pageLoading].
     */
    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        webViewCallback.pageLoading()
    }

    /**
     * Overrides the [WebViewClient.onPageFinished] by calling [WebViewCallback.pageLoaded].
     */
    override fun onPageFinished(webView: WebView, url: String) {

        // the message-callback from WEGA is passed to onetouch
        webView.loadUrl("javascript:(function(){window.addEventListener('message', function(event){window.onetouch.postMessage(event.data), false; });})()")

        // The message listener is injected on every finished page because each new page gets a
        // fresh window. It relies on a JavaScript interface named "onetouch" being registered on
        // the WebView.
        webViewCallback.pageLoaded()
    }

    /**
     * Overrides the [WebViewClient.shouldOverrideUrlLoading] callback. It is triggered by the WEGA form every time where a URL is
     * redirected within the WebView.
     * Calls [WebViewCallback.loadExternalUri] if a URL does not match with <WEGA Form base host URI>.
     */
    override fun shouldOverrideUrlLoading(webView: WebView, request: WebResourceRequest): Boolean {
        return when {
            // Returning super's result lets the WebView load form URLs itself. Returning true
            // cancels the navigation inside the WebView and hands the URL to loadExternalUri.
            WEGAForm.containsWegaFormBaseHostUri(request.url) -> {
                super.shouldOverrideUrlLoading(webView, request)
            }
            else -> {
                webViewCallback.loadExternalUri(request.url)
                L.d("shouldOverrideUrlLoading(): URL that should be overwritten: %s", request.url)
                true
            }
        }
    }
}
