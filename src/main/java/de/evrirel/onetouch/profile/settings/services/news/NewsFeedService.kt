/*
 * Keeps an observable list of news feeds in step with a backend news feed service, whose state is
 * saved to and restored from persistent storage. On construction the backend service is rebuilt
 * from stored JSON, or created empty if that fails, and the list is filled from whatever it holds.
 * refresh asks the backend to reload; on success, or on an error that is not a token exception,
 * didRefresh copies the feeds into newsFeeds again and saves the state before the caller's
 * callback is told. getTypeForNewsFeed classifies a feed by matching its id against the personal
 * sublist.
 */
package de.evrirel.onetouch.profile.settings.services.news

import android.content.Context
import de.evrirel.onetouch.market.MarketManager
import de.evrirel.onetouch.observables.ObservableArrayList
import de.evrirel.onetouch.persistence.PersistenceHelper
import de.evrirel.onetouch.util.BackendExceptionUtil
import de.evrirel.onetouch.util.kotlin.AsyncCallbackResult
import de.evrirel.onetouch.util.kotlin.Fail
import de.evrirel.onetouch.util.kotlin.Success
import de.evrirel.onetouch.util.loadables.RefreshResult
import de.evrirel.onetouch.util.loadables.Refreshable
import de.ixmevex.mbb.exceptions.MBBException
import de.ixmevex.asynckit.AsyncCallback
import de.ixmevex.mbb.MBBConnector
import de.ixmevex.mbb.newsfeed.NewsFeed
import de.ixmevex.mbb.newsfeed.NewsFeedList
import de.ixmevex.mbb.newsfeed.NewsFeedService as MBBNewsFeedService
import org.json.JSONObject

class NewsFeedService(mbbConnector: MBBConnector, val context: Context) : Refreshable {
    companion object {
        /**
         * Storage key for the serialized backend service state; restored in init, written by
         * persist, removed by reset.
         */
        const val NEWS_FEED_PERSISTENCE_KEY = "NEWS_FEED_PERSISTENCE_KEY"
    }

    enum class NewsFeedType {
        PERSONAL,
        STANDARD
    }

    /**
     * Flattened view of the backend feeds, standard first and personal after; view models observe
     * this same instance.
     */
    val newsFeeds = ObservableArrayList<NewsFeed>()

    val mbbService: MBBNewsFeedService

    init {
        // Any exception (no stored value, malformed JSON, failed deserialization) falls through to
        // a fresh, empty service, so construction does not throw on a first start or a damaged
        // store.
        mbbService = try {
            val exportString = (PersistenceHelper.restore(context, NEWS_FEED_PERSISTENCE_KEY, String::class.java))
            val exportJson = (JSONObject(exportString))
            MBBNewsFeedService.deserialize(mbbConnector, MarketManager.getInstance().getLocale(context), exportJson)
        } catch (e: Exception) {
            MBBNewsFeedService(mbbConnector, MarketManager.getInstance().getLocale(context))
        }

        // Fills the list at once, so cached feeds are visible before any refresh finishes.
        updateNewsFeeds()
    }

    fun persist() {
        PersistenceHelper.persist(context, NEWS_FEED_PERSISTENCE_KEY, mbbService.serialize().toString())
    }

    fun reset() {
        // Clears only the stored state; the in-memory service and newsFeeds are unchanged until
        // the next construction.
        PersistenceHelper.remove(context, NEWS_FEED_PERSISTENCE_KEY)
    }

    /**
     * Runs after failures as well as successes, so newsFeeds and the stored state are rewritten
     * either way; refreshResult itself is not read.
     */
    fun didRefresh(refreshResult: RefreshResult) {
        updateNewsFeeds()
        persist()
    }

    override fun refresh(refreshTrigger: Refreshable.RefreshTrigger, refreshRequestCallback: Refreshable.RefreshRequestCallback?) {
        mbbService.refresh(object : AsyncCallback<NewsFeedList, MBBException> {
            override fun onSuccess(result: NewsFeedList?) {
                val callbackResult: AsyncCallbackResult<NewsFeedList, MBBException> = Success(result)

                val refreshResult = RefreshResult.Success()
                didRefresh(refreshResult)
                refreshRequestCallback?.didRefresh(refreshResult)
            }

            override fun onError(error: MBBException?) {
                // When the token handler returns true, neither didRefresh nor the caller's
                // callback runs.
                if (BackendExceptionUtil.handleTokenExceptions(error)) {
                    // catched inside handleTokenExceptions
                } else {
                    val callbackResult: AsyncCallbackResult<NewsFeedList, MBBException> = Fail(error)

                    // callbackResult is built as Fail just above, so this yields
                    // RefreshResult.Fail carrying the error.
                    val refreshResult = when (callbackResult) {
                        is Success -> RefreshResult.Success()
                        is Fail -> RefreshResult.Fail(callbackResult.error as Throwable)
                    }

                    didRefresh(refreshResult)
                    refreshRequestCallback?.didRefresh(refreshResult)
                }
            }
        })
    }

    private fun updateNewsFeeds() {
        mbbService.newsFeeds.value?.let {
            // listOfNotNull drops a null sublist before flattening, so standard [a, b] with
            // personal null gives [a, b].
            val feeds = listOfNotNull(it.standard, it.personal).flatten()
            // The batch makes clear and addAll reach observers as one change.
            newsFeeds.beginBatchedUpdate()
            newsFeeds.clear()
            newsFeeds.addAll(feeds)
            newsFeeds.endBatchedUpdate()
        } ?: run {
            newsFeeds.clear()
        }

    }

    fun getTypeForNewsFeed(newsFeed: NewsFeed): NewsFeedType {
        // If the backend value or its personal list is null, personalIds is null, the check below
        // is false and the feed counts as STANDARD.
        val personalIds = mbbService.newsFeeds.value?.personal?.map { it.id }
        if (personalIds?.contains(newsFeed.id) == true) {
            return NewsFeedType.PERSONAL
        } else {
            return NewsFeedType.STANDARD
        }
    }
}
