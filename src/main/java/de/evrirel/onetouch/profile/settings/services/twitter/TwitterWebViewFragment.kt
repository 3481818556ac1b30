/*
 * Shows the Twitter authorization page in a modal web view and watches its requests for the OAuth
 * callback redirect. When a request URL contains the callback text, the oauth_verifier query
 * parameter, if present, goes to the view model's authenticationCallback, and the fragment pops
 * itself off the back stack.
 */
package de.evrirel.onetouch.profile.settings.services.twitter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import de.evrirel.onetouch.R
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment

class TwitterWebViewFragment : ToolBarViewModelFragment<TwitterAuthenticationViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance(viewmodel: TwitterAuthenticationViewModel): TwitterWebViewFragment {
            val fragment = TwitterWebViewFragment()
            fragment.viewModel = viewmodel
            return fragment
        }
    }

    override fun onCreateContentView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_twitter_webview, container, false)
        val webView = view.findViewById<WebView>(R.id.webView_twitter_authentication)

        webView!!.webViewClient = TwitterWebViewClient()
        // viewModel.url is the Uri published through authorizationUri; its string form is loaded
        // as the start page.
        webView.loadUrl(viewModel.url.toString())

        return view
    }

    override fun getToolBarTitle(): String? {
        return getString(R.string.settings_services_title_twitter)
    }

    override fun isBackStackRootFragment(): Boolean {
        return false
    }

    override fun isModal(): Boolean {
        return true
    }

    inner class TwitterWebViewClient : WebViewClient() {
        /**
         * Sees every resource request the page makes, not only navigations; returning null lets
         * the WebView load the resource itself, and the base implementation also returns null.
         */
        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            var returnValue: WebResourceResponse? = null
            // A null request turns into the string "null" here and never matches.
            if (request?.url.toString().contains("myaudi-app-oauth-twitter")) {
                // With no verifier, for example when sign-in is cancelled, the callback is
                // skipped, but the fragment still pops.
                request?.url?.getQueryParameter("oauth_verifier")?.let { verifier ->
                    viewModel.authenticationCallback(verifier)
                }

                popBackStack()
                returnValue = super.shouldInterceptRequest(view, request)
            }

            return returnValue
        }
    }
}
