/*
 * Adapts an MBB service's refresh coordinator to the gated refresh contract. reload starts a
 * coordinator refresh only when the service allows refreshing; otherwise it reports a skipped
 * result right away. Callbacks passed to reload are queued in an inner observer that is registered
 * on the coordinator at construction. When the coordinator reports that it is no longer
 * refreshing, the observer turns its error state into a success or failure result, passes it to
 * the didRefresh hook, then delivers it to every queued callback and clears the queue. The initial
 * lastUpdated value is copied from the coordinator's last refresh timestamp.
 */
package de.evrirel.onetouch.vehicle

import android.support.annotation.AnyThread

import de.evrirel.onetouch.util.loadables.GatedRefreshable
import de.evrirel.onetouch.util.loadables.RefreshResult
import de.evrirel.onetouch.util.loadables.Refreshable
import de.evrirel.onetouch.util.loadables.StalenessTimeout
import de.evrirel.onetouch.util.refresh.RefreshTask
import de.ixmevex.logger.L
import de.ixmevex.mbb.RefreshCoordinator
import de.ixmevex.mbb.RefreshCoordinatorService
import de.ixmevex.mbb.exceptions.MBBException
import de.ixmevex.utility.util.Timestamp

import java.util.ArrayList

/**
 * [MBBServiceGatedRefreshable] is a wrapper for MBB services.
 */
open class MBBServiceGatedRefreshable(
    private val mbbService: RefreshCoordinatorService,
    override val refreshTask: RefreshTask?
) : GatedRefreshable(StalenessTimeout.SYNC_REFRESH), TaskedRefreshable {

    /**
     * A single observer shared by all reload calls; it both receives coordinator changes and owns
     * the queue of pending callbacks.
     */
    private val refreshObserver: RefreshObserver

    override var lastUpdated: Timestamp? = null
        protected set

    init {
        val refreshCoordinator = mbbService.refreshCoordinator
        lastUpdated = refreshCoordinator.lastRefreshTimestamp

        this.refreshObserver = RefreshObserver()
        mbbService.refreshCoordinator.addObserver(refreshObserver)
    }

    /**
     * Synchronized on this instance, so queuing a callback and starting a refresh happen as one
     * step relative to the observer draining the queue, which locks the same instance.
     */
    @Synchronized
    override fun reload(refreshTrigger: Refreshable.RefreshTrigger,
            refreshRequestCallback: Refreshable.RefreshRequestCallback?) {
        if (mbbService.isRefreshAllowed) {
            L.d("reload(): Refreshing of $mbbService is allowed")
            // The callback is queued before the refresh starts so that a coordinator change
            // reported during the refresh call still finds it; a null callback is not queued.
            refreshObserver.addRefreshRequestCallback(refreshRequestCallback)
            mbbService.refreshCoordinator.refresh()
        } else {
            L.d("reload(): Refreshing of $mbbService is skipped, refresh is allowed? $mbbService.isRefreshAllowed()")
            refreshRequestCallback?.didRefresh(RefreshResult.Skipped("MBB Service is not enabled"))
        }
    }

    override fun toString(): String {
        return "MBBServiceGatedRefreshable{ mbbService = $mbbService}"
    }

    /**
     * Hook called after the MBBService refresh finished with given [RefreshResult].
     *
     * @param result returned [RefreshResult]
     * @param refreshCoordinator used [RefreshCoordinator]
     */
    protected fun didRefresh(result: RefreshResult, refreshCoordinator: RefreshCoordinator) {
    }

    /**
     * [RefreshCoordinator.Observer] to match [RefreshResult] to [Refreshable.RefreshRequestCallback].
     */
    private inner class RefreshObserver : RefreshCoordinator.Observer {

        private val refreshRequestCallbacks = ArrayList<Refreshable.RefreshRequestCallback>()

        @AnyThread
        override fun onRefreshCoordinatorChanged(refreshCoordinator: RefreshCoordinator) {
            // Change notifications that arrive while a refresh is still running are ignored, so
            // queued callbacks receive a result only once it ends.
            if (refreshCoordinator.isRefreshing) {
                L.d("onRefreshCoordinatorChanged(): RefreshCoordinator is still refreshing, skipping")
            } else {
                L.d("onRefreshCoordinatorChanged(): update status refreshCoordinator is not refreshing")
                val refreshError = refreshCoordinator.refreshError
                val result: RefreshResult
                if (refreshError == null) {
                    result = RefreshResult.Success()
                } else {
                    L.w(refreshError, "onRefreshCoordinatorChanged(): MBBService $mbbService onRefreshCoordinatorChanged: failed with error")
                    result = RefreshResult.Fail(refreshError)
                }

                didRefresh(result, refreshCoordinator)

                // Locks the outer instance, the same lock reload holds, so a callback added during
                // delivery waits until the queue has been cleared.
                synchronized(this@MBBServiceGatedRefreshable) {
                    for (refreshRequestCallback in refreshRequestCallbacks) {
                        refreshRequestCallback.didRefresh(result)
                    }
                    // Cleared after delivery so each callback is called once per completed
                    // refresh.
                    refreshRequestCallbacks.clear()
                }
            }
        }

        @Synchronized
        fun addRefreshRequestCallback(refreshRequestCallback: Refreshable.RefreshRequestCallback?) {
            refreshRequestCallback?.let {
                refreshRequestCallbacks.add(it)
            }
        }
    }

}
