/*
 * View model for editing the user's news feeds. It exposes the service's own newsFeeds list as its
 * observableList, so anything the service writes there shows up without copying. On attach it
 * forces a refresh through the service and shows an error banner if that refresh failed.
 * updateNewsFeeds and deleteNewsFeed send changes to the backend behind a progress overlay, then
 * hide the overlay and, on failure, show an action-specific error notification. Neither reloads
 * the list itself; newsFeeds changes only when the service refreshes.
 */
package de.evrirel.onetouch.profile.settings.services.news

import de.evrirel.onetouch.R
import de.evrirel.onetouch.fragment.EditableListViewModel
import de.evrirel.onetouch.inappnotification.InAppNotificationManager
import de.evrirel.onetouch.observables.ObservableArrayList
import de.evrirel.onetouch.progress.ProgressManager
import de.evrirel.onetouch.util.BackendExceptionUtil
import de.evrirel.onetouch.util.kotlin.AsyncCallbackResult
import de.evrirel.onetouch.util.kotlin.Fail
import de.evrirel.onetouch.util.kotlin.Success
import de.evrirel.onetouch.util.loadables.RefreshResult
import de.evrirel.onetouch.util.loadables.Refreshable
import de.evrirel.onetouch.util.loadables.refresh
import de.ixmevex.mbb.exceptions.MBBException
import de.ixmevex.asynckit.AsyncCallback
import de.ixmevex.logger.L
import de.ixmevex.mbb.newsfeed.NewsFeed
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel

class NewsFeedViewModel(val newsFeedService: NewsFeedService)
    : DefaultViewModel(), EditableListViewModel<NewsFeed>, Refreshable {
    companion object {
        /**
         * SearchNewsFeedViewModel compares the active-feed count against this. The result is
         * passed to addFeed as a flag rather than stopping the add.
         */
        const val LIMIT_ACTIVE_NEWS_FEEDS = 1000
    }

    /**
     * Same instance as newsFeedService.newsFeeds, not a copy.
     */
    override val observableList: ObservableArrayList<NewsFeed>

    init {
        observableList = newsFeedService.newsFeeds
    }

    override fun viewAttached() {
        super.viewAttached()

        // The lambda receives the RefreshResult. Only a FAILED state adds a banner; any other
        // state is just logged. The service's refresh does not read the trigger.
        this.refresh(Refreshable.RefreshTrigger.FORCED) {
            L.d("refreshCallback() called %s", it)
            if (it.state == RefreshResult.State.FAILED) {
                InAppNotificationManager.getInstance().addNotification(BackendExceptionUtil.getErrorNotification(applicationContext, it.error, R.string.news_update_feeds_banner_message_error))
            }
        }
    }

    fun updateNewsFeeds(editedItems: List<NewsFeed>) {
        // The overlay stays up until one of the callbacks below hides it.
        ProgressManager.getInstance().showProgress(getString(R.string.general_list_updating_activity_overlay_title))

        // Sends the whole edited items; no local list update follows, so changes appear after the
        // next refresh.
        newsFeedService.mbbService.update(editedItems, null, object : AsyncCallback<Void, MBBException> {
            override fun onSuccess(result: Void?) {
                val callbackResult: AsyncCallbackResult<Void, MBBException> = Success(result)
                L.d("update NewsFeed update %s", callbackResult)
                // On success nothing beyond logging and hiding the overlay happens here.
                ProgressManager.getInstance().hideProgress()

                when (callbackResult) {
                    is Fail -> InAppNotificationManager.getInstance().addNotification(BackendExceptionUtil.getErrorNotification(applicationContext, callbackResult.error as Throwable, R.string.news_update_feeds_banner_message_error))
                }
            }

            override fun onError(error: MBBException?) {
                // If the token handler returns true, no logging, overlay hiding or notification
                // happens in this callback.
                if (BackendExceptionUtil.handleTokenExceptions(error)) {
                    // catched inside handleTokenExceptions
                } else {
                    val callbackResult = Fail<Void, MBBException>(error)
                    L.d("update NewsFeed update %s", callbackResult)
                    ProgressManager.getInstance().hideProgress()
                    // The update-specific error message is used here; deleteNewsFeed uses its own.
                    InAppNotificationManager.getInstance().addNotification(BackendExceptionUtil.getErrorNotification(applicationContext, callbackResult.error as Throwable, R.string.news_update_feeds_banner_message_error))
                }
            }
        })
    }

    fun deleteNewsFeed(deletedItems: Collection<NewsFeed>) {
        ProgressManager.getInstance().showProgress(getString(R.string.general_list_deleting_activity_overlay_title))

        // mapNotNull skips feeds without an id, so three feeds with one null id send two ids.
        newsFeedService.mbbService.delete(deletedItems.mapNotNull { it.id }, null, object : AsyncCallback<Void, MBBException> {
            override fun onSuccess(result: Void?) {
                val callbackResult: AsyncCallbackResult<Void, MBBException> = Success(result)
                L.d("update NewsFeed delete %s", callbackResult)
                // As with updates, success only hides the overlay; the deleted feeds stay in
                // newsFeeds until a refresh.
                ProgressManager.getInstance().hideProgress()

                when (callbackResult) {
                    is Fail -> InAppNotificationManager.getInstance().addNotification(BackendExceptionUtil.getErrorNotification(applicationContext, callbackResult.error as Throwable, R.string.news_delete_feeds_banner_message_error))
                }
            }

            override fun onError(error: MBBException?) {
                // If the token handler returns true, the rest of this callback is skipped.
                if (BackendExceptionUtil.handleTokenExceptions(error)) {
                    // catched inside handleTokenExceptions
                } else {
                    val callbackResult = Fail<Void, MBBException>(error)
                    L.d("update NewsFeed delete %s", callbackResult)
                    ProgressManager.getInstance().hideProgress()
                    InAppNotificationManager.getInstance().addNotification(BackendExceptionUtil.getErrorNotification(applicationContext, callbackResult.error as Throwable, R.string.news_delete_feeds_banner_message_error))
                }
            }
        })
    }

    /**
     * Delegates to the service, so refreshes requested on this view model also update and persist
     * the shared list.
     */
    override fun refresh(refreshTrigger: Refreshable.RefreshTrigger, refreshRequestCallback: Refreshable.RefreshRequestCallback?) {
        newsFeedService.refresh(refreshTrigger, refreshRequestCallback)
    }
}
