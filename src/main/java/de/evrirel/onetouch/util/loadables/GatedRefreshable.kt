/*
 * Throttles refreshes. The subclass's reload runs only for user-triggered or forced requests, or
 * when the last update is older than the staleness timeout; otherwise Skipped is reported at once.
 * The callback wrapped around reload records the success time before forwarding the result.
 */
package de.evrirel.onetouch.util.loadables

import android.support.annotation.AnyThread
import de.ixmevex.utility.util.Timestamp

/**
 * A refreshable gated behind a staleness timeout to avoid refreshing too often
 *
 */
abstract class GatedRefreshable(private val stalenessTimeout: StalenessTimeout) : Refreshable {

    open var lastUpdated: Timestamp? = null
        protected set

    @AnyThread
    override fun refresh(
            refreshTrigger: Refreshable.RefreshTrigger,
            refreshRequestCallback: Refreshable.RefreshRequestCallback?
    ) {
        when {
            refreshTrigger == Refreshable.RefreshTrigger.USER_TRIGGERED || refreshTrigger == Refreshable.RefreshTrigger.FORCED || needRefreshing() -> {
                reload(
                        refreshTrigger,
                        object : Refreshable.RefreshRequestCallback {
                            override fun didRefresh(refreshResult: RefreshResult) {
                                // Only successes move lastUpdated, so after a failure the next
                                // automatic request is measured from the previous success.
                                if (refreshResult is RefreshResult.Success) {
                                    lastUpdated = Timestamp.createFromNow()
                                }
                                refreshRequestCallback?.didRefresh(refreshResult)
                            }
                        }
                )
            }

            else -> refreshRequestCallback?.didRefresh(RefreshResult.Skipped("StalenessTimeout not reached yet"))
        }
    }

    /**
     * A null lastUpdated counts as 0, so a refreshable that was never updated needs refreshing.
     * For example, an update 5000 ms ago against a timeout of 3000 gives 5000 > 3000, so it
     * refreshes.
     */
    private fun needRefreshing(): Boolean =
        System.currentTimeMillis() - (lastUpdated?.millis ?: 0L) > stalenessTimeout.getValue(0)

    protected abstract fun reload(
            refreshTrigger: Refreshable.RefreshTrigger,
            refreshRequestCallback: Refreshable.RefreshRequestCallback?
    )
}
