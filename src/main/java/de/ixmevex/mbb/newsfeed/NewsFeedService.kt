/*
 * Keeps a user's news feed list in step with the MBB backend and caches it as JSON. The cached
 * list lives in the `newsFeeds` report, which fetches it with `GetFeedsRequest` in the service's
 * locale and can start from a result restored by `deserialize`. `delete`, `update` and `addFeed`
 * write the list returned by the server into the shared `newsFeedsSetter`, while `factoryReset`
 * reloads the report once the reset succeeds. Each outcome goes back to the caller through
 * `AsyncCallbackUtil` with the given completion handler.
 */
package de.ixmevex.mbb.newsfeed

import de.ixmevex.asynckit.AsyncCallback
import de.ixmevex.asynckit.AsyncCallbackUtil
import de.ixmevex.asynckit.CompletionHandler
import de.ixmevex.jsonloadablekit.JSONLoadableResult
import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.JSON
import de.ixmevex.jsonutility.JSONInstantiator
import de.ixmevex.jsonutility.JSONSerializable
import de.ixmevex.jsonutility.decodeOptional
import de.ixmevex.loadablekit.LoadableSetter
import de.ixmevex.loadablekit.LoadingHandler
import de.ixmevex.mbb.MBBConnector
import de.ixmevex.mbb.MBBReport
import de.ixmevex.mbb.MBBRequest
import de.ixmevex.mbb.MBBService
import de.ixmevex.mbb.RefreshableService
import de.ixmevex.mbb.exceptions.MBBException
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale
import java.util.concurrent.CountDownLatch

class NewsFeedService(
    mbbConnector: MBBConnector,
    locale: Locale,
    newsFeedsResult: JSONLoadableResult<NewsFeedList>? = null
) : MBBService(mbbConnector, null), RefreshableService, JSONSerializable {

    /**
     * This is handed to the `newsFeeds` report. `addFeed` and `performRequests` write each list
     * the server returns through it, always with a null error.
     */
    private val newsFeedsSetter = LoadableSetter<NewsFeedList, MBBException>()

    // Falls back to Locale.UK when the given locale lacks a language or a country
    var locale: Locale = if (locale.language.isNullOrBlank() || locale.country.isNullOrBlank()) {
        // For example, Locale("de") has an empty country and becomes en_GB, while Locale("de",
        // "DE") is kept as is.
        Locale.UK
    } else {
        locale
    }
        private set

    /**
     * The report starts from `newsFeedsResult`, which is null for a new service. Its loader builds
     * a fresh `GetFeedsRequest` on every load.
     */
    val newsFeeds: MBBReport<NewsFeedList> = MBBReport(
        newsFeedsResult,
        getMBBCompletionHandler(),
        newsFeedsSetter,
        object : LoadingHandler<NewsFeedList, MBBException> {
            override fun load(asyncCallback: AsyncCallback<NewsFeedList, MBBException>) {
                // The qualified `locale` reads the normalised property, not the raw constructor
                // parameter of the same name that would otherwise be captured here.
                val request = GetFeedsRequest(mbbConnector, scope, this@NewsFeedService.locale)
                performScheduledRequest(request, asyncCallback)
            }
        }
    )

    /**
     * Only the report's result is stored, under the key `deserialize` reads back. The locale is
     * not stored and must be supplied again.
     */
    override fun serialize(): JSONObject = JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, newsFeeds.result, "newsFeeds")

    override val isRefreshAllowed: Boolean
        get() = true

    override fun refresh() {
        newsFeeds.reload()
    }

    /**
     * Same reload as `refresh()`, but the caller learns the outcome through `asyncCallback`.
     */
    fun refresh(asyncCallback: AsyncCallback<NewsFeedList, MBBException>) {
        newsFeeds.reload(asyncCallback)
    }

    @JvmOverloads
    fun factoryReset(completionHandler: CompletionHandler? = defaultCompletionHandler, asyncCallback: AsyncCallback<Void, MBBException>) {
        // The reset request yields no list, so success is reported only after a full reload also
        // succeeds. An error from either step is passed on unchanged.
        performScheduledRequest(FactoryResetFeedsRequest(mbbConnector, scope), object : AsyncCallback<Void, MBBException> {
            override fun onSuccess(result: Void?) {
                newsFeeds.reload(object : AsyncCallback<NewsFeedList, MBBException> {
                    override fun onSuccess(result: NewsFeedList?) {
                        AsyncCallbackUtil.postResult<Void>(null, completionHandler, asyncCallback)
                    }

                    override fun onError(error: MBBException) {
                        AsyncCallbackUtil.postError(error, completionHandler, asyncCallback)
                    }
                })
            }

            override fun onError(error: MBBException) {
                AsyncCallbackUtil.postError(error, completionHandler, asyncCallback)
            }
        })
    }

    @JvmOverloads
    fun delete(feedIds: List<String>, completionHandler: CompletionHandler? = defaultCompletionHandler, asyncCallback: AsyncCallback<Void, MBBException>) {
        // Builds one request per id, so duplicates are sent twice. An empty list makes
        // `performRequests` post success without contacting the server.
        val requests = feedIds.map { DeleteFeedRequest(mbbConnector, scope, locale, it) }

        performRequests(requests, completionHandler, asyncCallback)
    }

    @JvmOverloads
    fun update(feeds: List<NewsFeed>, completionHandler: CompletionHandler? = defaultCompletionHandler, asyncCallback: AsyncCallback<Void, MBBException>) {
        val requests = feeds.map { UpdateFeedRequest(mbbConnector, scope, locale, it) }

        performRequests(requests, completionHandler, asyncCallback)
    }

    @JvmOverloads
    fun addFeed(feedUrl: String, title: String? = null, isActive: Boolean, completionHandler: CompletionHandler? = defaultCompletionHandler, asyncCallback: AsyncCallback<Void, MBBException>) {
        // Validation runs first, and its failure is wrapped in `UrlValidationFailedException`.
        // Errors from the add request itself pass through unwrapped.
        performScheduledRequest(ValidateFeedUrlRequest(mbbConnector, scope, feedUrl), object : AsyncCallback<NewsFeed, MBBException> {
            override fun onSuccess(result: NewsFeed?) {
                result?.let {
                    // The caller's title wins over the validated one, but the validated URL wins
                    // over `feedUrl`. `active` always comes from `isActive`.
                    val feedToAdd = it.clone(title = title ?: it.title, feedUrl = it.feedUrl
                            ?: feedUrl, active = isActive)
                    performScheduledRequest(AddFeedRequest(mbbConnector, scope, locale, feedToAdd), object : AsyncCallback<NewsFeedList, MBBException> {
                        override fun onSuccess(result: NewsFeedList?) {
                            newsFeedsSetter.write(result, null)
                            AsyncCallbackUtil.postResult<Void>(null, completionHandler, asyncCallback)
                        }

                        override fun onError(error: MBBException) {
                            AsyncCallbackUtil.postError(error, completionHandler, asyncCallback)
                        }
                    })
                }
            }

            override fun onError(e: MBBException) {
                AsyncCallbackUtil.postError(UrlValidationFailedException(e), completionHandler, asyncCallback)
            }
        })
    }

    // Runs the requests one after another and reports all failures together
    private fun performRequests(requests: List<MBBRequest<NewsFeedList>>, completionHandler: CompletionHandler?, asyncCallback: AsyncCallback<Void, MBBException>) {

        // The whole loop runs inside a block posted to the MBB completion handler, so the waits
        // below happen there rather than in the caller.
        getMBBCompletionHandler().post {

            val requestExceptions = mutableListOf<MBBException>()

            for (request in requests) {

                // A latch per request keeps them strictly sequential. This requires the callbacks
                // below to be delivered on a thread other than the one running this block.
                val countDownLatch = CountDownLatch(1)

                performScheduledRequest(request, object : AsyncCallback<NewsFeedList, MBBException> {
                    override fun onSuccess(result: NewsFeedList?) {
                        newsFeedsSetter.write(result, null)
                        countDownLatch.countDown()
                    }

                    override fun onError(e: MBBException) {
                        // A failure does not stop the loop, and later requests still run. Each
                        // success overwrites the setter, so the last successful list wins.
                        requestExceptions.add(e)
                        countDownLatch.countDown()
                    }
                })

                countDownLatch.await()
            }

            if (requestExceptions.isNotEmpty())
                // For example, with three deletes where the second fails, the first and third
                // lists are written, then one `GroupFailedException` holding a single exception is
                // posted. The copy hands it a fixed list.
                AsyncCallbackUtil.postError(GroupFailedException(requestExceptions.toList()), completionHandler, asyncCallback)
            else AsyncCallbackUtil.postResult<Void>(null, completionHandler, asyncCallback)
        }
    }

    companion object {

        @Throws(JSONException::class)
        fun deserialize(mbbConnector: MBBConnector, locale: Locale, serialized: JSONObject): NewsFeedService {
            return NewsFeedService(
                    mbbConnector,
                    locale,
                    serialized.decodeOptional(Encodable.JSON_OBJECT, "newsFeeds")?.let { newsFeeds ->
                        JSONLoadableResult.deserialize(newsFeeds, object : JSONInstantiator<NewsFeedList> {
                            override fun instantiate(json: JSONObject): NewsFeedList {
                                return NewsFeedList.deserialize(json)
                            }
                        })
                    })
        }
    }

}
