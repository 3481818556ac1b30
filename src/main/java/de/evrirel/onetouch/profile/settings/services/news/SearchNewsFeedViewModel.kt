/*
 * Adds a feed found during a website search to the user's news feeds and tells observers when that
 * succeeds. The active-feed count comes from the list shared with NewsFeedViewModel and is checked
 * against its limit before the request. The result is passed to the backend as a flag; nothing
 * here refuses the add. A progress overlay covers the request, and failures that are not token
 * exceptions produce an error banner.
 */
package de.evrirel.onetouch.profile.settings.services.news

import de.evrirel.onetouch.R
import de.evrirel.onetouch.inappnotification.InAppNotificationManager
import de.evrirel.onetouch.progress.ProgressManager
import de.evrirel.onetouch.util.BackendExceptionUtil
import de.evrirel.onetouch.util.kotlin.AsyncCallbackResult
import de.evrirel.onetouch.util.kotlin.Fail
import de.evrirel.onetouch.util.kotlin.Success
import de.ixmevex.mbb.exceptions.MBBException
import de.ixmevex.asynckit.AsyncCallback
import de.ixmevex.logger.L
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel

class SearchNewsFeedViewModel(private val newsFeedViewModel: NewsFeedViewModel) : DefaultObservableViewModel<SearchNewsFeedViewModel.Observer>() {
    var currentWebsite : String? = null
    var foundRssLinks : List<Pair<String?, String>> = listOf()

    fun addNewsFeed(item: Pair<String?,String>) {
        // Uses the cached list at call time: with 1000 active feeds the flag is true, with 999 it
        // is false.
        val exceedsNewsFeedLimit = activeFeedsCount() >= NewsFeedViewModel.LIMIT_ACTIVE_NEWS_FEEDS
        ProgressManager.getInstance().showProgress(getString(R.string.news_adding_activity_overlay_title))

        // Only item.second is sent; item.first is not used.
        newsFeedViewModel.newsFeedService.mbbService.addFeed(item.second, null, exceedsNewsFeedLimit, null, object : AsyncCallback<Void, MBBException> {
            override fun onSuccess(result: Void?) {
                val callbackResult: AsyncCallbackResult<Void, MBBException> = Success(result)
                L.d("addFeed() resultCallback %s", callbackResult)
                ProgressManager.getInstance().hideProgress()

                // On success the else branch runs, so observers are told the search can finish.
                when(callbackResult) {
                    is Fail -> InAppNotificationManager.getInstance().addNotification(BackendExceptionUtil.getErrorNotification(applicationContext, callbackResult.error as Throwable, R.string.news_add_feed_banner_message_error))
                    else -> notifyObservers { it.finishSearchNewsFeeds() }
                }
            }

            override fun onError(error: MBBException?) {
                // If the token handler returns true, the overlay is not hidden here and no banner
                // is shown.
                if (BackendExceptionUtil.handleTokenExceptions(error)) {
                    // catched inside handleTokenExceptions
                } else {
                    val callbackResult = Fail<Void, MBBException>(error)
                    L.d("addFeed() resultCallback %s", callbackResult)
                    ProgressManager.getInstance().hideProgress()
                    InAppNotificationManager.getInstance().addNotification(BackendExceptionUtil.getErrorNotification(applicationContext, callbackResult.error as Throwable, R.string.news_add_feed_banner_message_error))
                }
            }
        })
    }

    /**
     * Counts only feeds whose active is exactly true; false and null are both left out.
     */
    private fun activeFeedsCount() = newsFeedViewModel.observableList.count { it.active == true }

    interface Observer {
        /**
         * Called only after a successful add, from addNewsFeed.
         */
        fun finishSearchNewsFeeds()
    }
}
