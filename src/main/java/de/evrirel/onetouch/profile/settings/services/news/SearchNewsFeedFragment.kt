/*
 * Lets the user browse to a web page in an embedded WebView and collects the RSS or Atom feeds it
 * offers into SearchNewsFeedViewModel. Each page start clears the earlier findings and checks
 * whether the URL itself is a feed, first by its file name and then by the Content-Type of a HEAD
 * request. A match stops loading and adds the URL as a feed at once. Once a page is visible, an
 * injected script reports either the opened feed or the feed links in the page head through a
 * JavaScript bridge, whose calls are moved to the UI thread before they touch the view or view
 * model. SelectNewsFeedFragment then lists the found links, and a view model event clears the back
 * stack to the news settings screen.
 */
package de.evrirel.onetouch.profile.settings.services.news

import android.databinding.DataBindingUtil
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.support.annotation.MainThread
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import de.evrirel.onetouch.R
import de.evrirel.onetouch.backend.BackendManager
import de.evrirel.onetouch.databinding.FragmentSearchNewsBinding
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment
import de.evrirel.onetouch.util.BackendExceptionUtil
import de.evrirel.onetouch.util.KeyboardUtil
import de.evrirel.onetouch.util.OnEditorEnterOrDonePressedListener
import de.evrirel.onetouch.util.kotlin.AsyncCallbackResult
import de.evrirel.onetouch.util.kotlin.Fail
import de.evrirel.onetouch.util.kotlin.Success
import de.ixmevex.asynckit.AsyncCallback
import de.ixmevex.httpclient.ConnectorError
import de.ixmevex.httpclient.HttpRequest
import de.ixmevex.httpclient.HttpResponse
import de.ixmevex.httpclient.HttpStatus
import de.ixmevex.httpclient.Request
import de.ixmevex.httpclient.exceptions.HttpException
import de.ixmevex.logger.L
import de.ixmevex.quartettappkit.fragment.FragmentTagProvider
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLConnection

class SearchNewsFeedFragment : ToolBarViewModelFragment<SearchNewsFeedViewModel>() {

    /**
     * Set in onCreateContentView; the listeners, the JavaScript bridge and onViewStateRestored all
     * read it, so none of them may run before the view is created.
     */
    lateinit var binding: FragmentSearchNewsBinding

    companion object {
        // Reports the opened feed itself, or else the feed links declared in the page head
        const val javaScriptCode = "if (document.contentType == 'application/rss+xml' || document.contentType == 'application/atom+xml') " +
                "{" +
                "console.log('contentType ' + document.contentType + ', link ' + document.location.toString());" +
                "rssResultsJavaScriptInterface.postOpenedRssFile(document.location.toString());" +
                "}" +
                " else {" +
                "var links = document.head.querySelectorAll(\"link[type='application/rss+xml'], link[type='application/atom+xml']\");" +
                "console.log('Found links: ' + links.length);" +
                "var results = [];" +
                " for (var i=0; i < links.length; i++) {" +
                "results.push({title : links[i].title, href : links[i].href});" +
                "}" +
                "rssResultsJavaScriptInterface.postResult(JSON.stringify(results));" +
                "}"

        /**
         * The view model wraps the given NewsFeedViewModel and is assigned on the new instance
         * directly rather than through fragment arguments.
         */
        @JvmStatic
        fun newInstance(newsFeedViewModel: NewsFeedViewModel): SearchNewsFeedFragment {
            val selectItemFragment = SearchNewsFeedFragment()
            selectItemFragment.viewModel = SearchNewsFeedViewModel(newsFeedViewModel)
            return selectItemFragment
        }
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_news, container, false)

        // Enter or Done in the URL field starts loading; returning true marks the action as
        // handled.
        binding.editTextFragmentSearchNewsUrl.editText?.setOnEditorActionListener(object : OnEditorEnterOrDonePressedListener() {
            override fun onEditorEnterOrDonePressed(): Boolean {
                loadUrl()
                return true
            }
        })

        // The bridge name must match the object name the injected script calls, or its calls to
        // postResult and postOpenedRssFile fail inside the page.
        binding.webViewFragmentSearchNews.addJavascriptInterface(RssResultsJavaScriptInterface(), "rssResultsJavaScriptInterface")
        // JavaScript must be on for the injected script to run; local file and content provider
        // access is turned off for pages loaded here.
        binding.webViewFragmentSearchNews.settings.javaScriptEnabled = true
        binding.webViewFragmentSearchNews.settings.allowFileAccess = false
        binding.webViewFragmentSearchNews.settings.allowFileAccessFromFileURLs = false
        binding.webViewFragmentSearchNews.settings.allowContentAccess = false
        binding.webViewFragmentSearchNews.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
                L.d("onPageStarted() called")
                // Links found on the previous page are dropped as soon as a new navigation starts.
                viewModel.foundRssLinks = emptyList()
                // The field follows redirects and link clicks only while the user is not editing
                // it, so typing is not overwritten.
                if (binding.editTextFragmentSearchNewsUrl.hasFocus().not()) {
                    binding.editTextFragmentSearchNewsUrl.editText?.setText(url)
                }
                // Recorded so the asynchronous HEAD result below can tell whether it still belongs
                // to the page being shown.
                viewModel.currentWebsite = url
                try {
                    // Judges by the name's extension only; when that gives no feed type, the HEAD
                    // request below asks the server.
                    val contentType = URLConnection.guessContentTypeFromName(url)
                    if (isFeedMimeType(contentType)) {
                        addLinkDirectly(url)
                    } else {
                        // Asks the server for the content type when the name does not tell it
                        BackendManager.getInstance().httpClient.executeRequest(HeadHttpRequest(Uri.parse(url)), object : AsyncCallback<String, HeadHttpRequest.WebResponseConnectorError> {
                            override fun onSuccess(result: String?) {
                                val callbackResult = Success<String, HeadHttpRequest.WebResponseConnectorError>(result as String?)
                                L.d("NavResult from Head Request: %s", callbackResult)
                                // The url check drops a late answer: a HEAD reply for page A that
                                // arrives after page B has started is ignored.
                                if (isFeedMimeType(callbackResult.result) && url == viewModel.currentWebsite) {
                                    addLinkDirectly(url)
                                }
                            }

                            override fun onError(error: HeadHttpRequest.WebResponseConnectorError?) {
                                if (BackendExceptionUtil.handleTokenExceptions(error).not()) {
                                    val callbackResult: AsyncCallbackResult<String, HeadHttpRequest.WebResponseConnectorError> = Fail(error)
                                    L.d("NavResult from Head Request: %s", callbackResult)
                                    if (callbackResult is Success && isFeedMimeType(callbackResult.result)
                                            && url == viewModel.currentWebsite) {
                                        addLinkDirectly(url)
                                    }
                                }
                            }
                        })
                    }
                } catch (e: StringIndexOutOfBoundsException) {
                    // When the name cannot be parsed, the failure is only logged; no HEAD request
                    // is sent and the page keeps loading.
                    L.d(e, "onPageStarted: guessContentTypeFromName failed with exception")
                }
            }

            // Runs the feed-detection script each time a page's content first becomes visible; its
            // result arrives through the bridge, not this callback.
            override fun onPageCommitVisible(view: WebView?, url: String?) {
                L.d("onPageCommitVisible() called")
                binding.webViewFragmentSearchNews.evaluateJavascript(javaScriptCode) { value -> L.d("evaluateJavaScript resultCallback called %s", value) }
            }

            // This callback also fires for failed subresources, not only the main page, and in
            // every case it just hides the progress bar.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                L.d("onReceivedError() called error %s", error)

                runOnUiThread { binding.progressBarFragmentSearchNewsFeed?.root?.visibility = View.GONE }
            }
        }

        binding.webViewFragmentSearchNews.webChromeClient = object : WebChromeClient() {
            // Supplies a 1x1 bitmap as the poster image for video elements in place of the WebView
            // default.
            override fun getDefaultVideoPoster(): Bitmap {
                return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            }

            // Forwards console output, including the injected script's own log lines, to the app
            // logger.
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                L.d("JS Console Message: %s %s at %s %s", consoleMessage.messageLevel(), consoleMessage.message(), consoleMessage.sourceId(), consoleMessage.lineNumber())
                return super.onConsoleMessage(consoleMessage)
            }
        }

        // Hands the same view model to the list screen, so it works with the foundRssLinks stored
        // here.
        binding.buttonFragmentSearchNewsShowList.setOnClickListener {
            val selectItemFragment = SelectNewsFeedFragment.newInstance(viewModel)
            showFragment(selectItemFragment)
        }
        return binding.root
    }

    /**
     * Exact comparison with the two types the script also checks; null, other letter case or a
     * value still carrying parameters gives false.
     */
    internal fun isFeedMimeType(guessContentTypeFromName: String?): Boolean = guessContentTypeFromName == "application/rss+xml" || guessContentTypeFromName == "application/atom+xml"

    /**
     * Stops the page load so the feed is not rendered, hides the progress bar and adds the URL
     * with no title; used by onPageStarted, the HEAD callback and the bridge.
     */
    internal fun addLinkDirectly(url: String) {
        binding.webViewFragmentSearchNews.stopLoading()
        binding.progressBarFragmentSearchNewsFeed?.root?.visibility = View.GONE
        viewModel.addNewsFeed(Pair(null, url))
    }

    private fun loadUrl() {
        binding.progressBarFragmentSearchNewsFeed?.root?.visibility = View.VISIBLE
        val editable = binding.editTextFragmentSearchNewsUrl.editText?.text.toString()
        // URLUtil.guessUrl completes partial input, such as a bare host name, into a full URL,
        // which is then loaded and written back to the field.
        val url = URLUtil.guessUrl(editable)
        binding.webViewFragmentSearchNews.loadUrl(url)
        binding.editTextFragmentSearchNewsUrl.editText?.setText(url)
        // Dropping focus lets onPageStarted keep the field in step with redirects from here on.
        binding.editTextFragmentSearchNewsUrl.clearFocus()
        KeyboardUtil.hideKeyboard(binding.editTextFragmentSearchNewsUrl)
        // The list button stays disabled until the script reports feeds for the new page.
        viewModel.foundRssLinks = emptyList()
        binding.buttonFragmentSearchNewsShowList.isEnabled = false
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Reloads the current field contents, if any, whenever the view state is restored.
        if (binding.editTextFragmentSearchNewsUrl.editText?.text.isNullOrBlank().not()) {
            loadUrl()
        }

    }

    override fun getToolBarTitle(): String? {
        return getString(R.string.news_search_title_label_text)
    }

    override fun isBackStackRootFragment(): Boolean {
        return false
    }

    override fun isModal(): Boolean {
        return true
    }

    @MainThread
    internal fun updateLinks(rssLinks: List<Pair<String?, String>>) {
        // A blank or missing title is replaced by the page title, so a link with title "" on a
        // page titled News becomes (News, href).
        val rssLinksWithTitle = rssLinks.map { (first, second) -> Pair(first.let { if (it.isNullOrBlank()) binding.webViewFragmentSearchNews.title else it }!!, second) }
        // The button is enabled only when at least one link was found; an empty list leaves it
        // disabled but still hides the progress bar.
        binding.buttonFragmentSearchNewsShowList.isEnabled = rssLinks.isNotEmpty()
        viewModel.foundRssLinks = rssLinksWithTitle
        binding.progressBarFragmentSearchNewsFeed?.root?.visibility = View.GONE
    }

    /**
     * Reads the script's JSON array of title and href objects; entries that are not objects are
     * skipped, and getString throws JSONException on a missing key, e.g. [{"title":"","href":"h"}]
     * gives one pair ("", h).
     */
    private fun parseFeedsFromJson(json: String): List<Pair<String?, String>> {
        val array = JSONArray(json)
        val rssLinks = ArrayList<Pair<String?, String>>()
        for (i in 0 until array.length()) {
            val title = (array.get(i) as? JSONObject)?.getString("title")
            val link = (array.get(i) as? JSONObject)?.getString("href")
            if (link != null) {
                rssLinks.add(Pair(title, link))
            }
        }
        return rssLinks
    }

    /**
     * Calls on this bridge arrive on a WebView background thread, not the UI thread, so each
     * method posts its view work through runOnUiThread.
     */
    inner class RssResultsJavaScriptInterface {

        @Suppress("UNUSED")
        @JavascriptInterface
        fun postResult(json: String) {
            L.d("postResult() %s", json)
            // Parsing runs on the bridge thread; only the finished list is handed to the UI
            // thread.
            val rssLinks = parseFeedsFromJson(json)
            runOnUiThread { updateLinks(rssLinks) }
        }

        @Suppress("UNUSED")
        @JavascriptInterface
        fun postOpenedRssFile(link: String) {
            L.d("postOpenedRssFile() %s", link)
            runOnUiThread { addLinkDirectly(link) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.addObserver(viewModelObserver)
    }

    /**
     * Added in onViewCreated and removed in onDestroyView, so the view model reaches this fragment
     * only while its view exists; the event clears the back stack using the news settings
     * fragment's tag.
     */
    private val viewModelObserver = object : SearchNewsFeedViewModel.Observer {
        override fun finishSearchNewsFeeds() {
            clearBackStack(FragmentTagProvider.getFragmentTag(NewsSettingFragment::class.java))
        }
    }

    override fun onDestroyView() {
        viewModel.removeObserver(viewModelObserver)
        super.onDestroyView()
    }

    /**
     * Sends a HEAD request for the URL and yields only the bare media type of its Content-Type
     * header, without fetching the body.
     */
    class HeadHttpRequest(private val url: Uri) : Request<String, HeadHttpRequest.WebResponseError, HeadHttpRequest.WebResponseConnectorError>() {

        override fun request(headers: Map<String, String>?): HttpRequest {
            return HttpRequest.Builder("HEAD", url).headers(headers
                    ?: emptyMap()).build()
        }

        /**
         * Takes the first Content-Type value and cuts off parameters, e.g. "application/rss+xml;
         * charset=utf-8" becomes "application/rss+xml"; with no header the result is null, which
         * isFeedMimeType treats as no feed.
         */
        override fun createResult(httpResponse: HttpResponse): String? = httpResponse.headers["Content-Type"]?.firstOrNull()?.split(";")?.getOrNull(0)

        override fun createError(httpResponse: HttpResponse): WebResponseError {
            return WebResponseError()
        }

        override fun getConnectorError(httpException: HttpException): WebResponseConnectorError {
            return WebResponseConnectorError(httpException)
        }

        override fun getConnectorErrorClass(): Class<WebResponseConnectorError> {
            return WebResponseConnectorError::class.java
        }

        /**
         * Every HttpStatus value is returned here, so no status is excluded from the accepted
         * list.
         */
        override fun getAcceptedHttpStatus(): Array<HttpStatus> {
            return HttpStatus.values()
        }

        /**
         * Base error type; the connector variant below wraps the HttpException that ended the
         * request.
         */
        open class WebResponseError(exception     : Exception? = null) : Exception(exception)
        class WebResponseConnectorError(httpException: HttpException) : WebResponseError(httpException), ConnectorError
    }
}
