/*
 * Periodically triggers an automatic refresh of a Refreshable while the sync is running. A
 * Runnable posted on a main-looper Handler fires after REFRESH_TIME milliseconds, moves the work
 * onto the backend worker handler, calls refresh() and then reposts itself, so the loop continues
 * until stopBackgroundSync or shutdown removes it. The shared state (isRunning, lastRefreshTime,
 * handler) is guarded by the instance monitor. Construction starts the loop immediately when the
 * app is in the foreground.
 */
package de.evrirel.onetouch.refresh

import android.os.Handler
import android.os.Looper
import android.support.annotation.AnyThread
import de.evrirel.onetouch.backend.BackendManager
import de.evrirel.onetouch.util.AppForegroundUtil
import de.evrirel.onetouch.util.loadables.Refreshable
import de.evrirel.onetouch.util.loadables.refreshRequestCallback
import de.evrirel.onetouch.util.loadables.StalenessTimeout
import de.ixmevex.logger.L
import java.util.TimerTask

class BackgroundRefreshManager(private val refreshable: Refreshable) {

    private var isRunning: Boolean = false

    private val refreshTask: Runnable

    /**
     * Epoch milliseconds of the last refresh; starting at 0 lets the first tick pass the staleness
     * check.
     */
    private var lastRefreshTime: Long = 0

    private var handler: Handler? = null

    init {
        refreshTask = RefreshTimerTask()
        if (AppForegroundUtil.isAppInForeground) {
            startBackgroundSync()
        }
    }

    @AnyThread
    @Synchronized
    fun startBackgroundSync() {
        L.d("startBackgroundSync():")
        isRunning = true

        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
        handler?.postDelayed(refreshTask, REFRESH_TIME)
    }

    @Synchronized
    internal fun refresh() {
        L.d("refresh(): Refresh triggered...")
        // Only refresh if the last refresh is older than REFRESH_TIME and the sync is running.
        if (lastRefreshTime + REFRESH_TIME < System.currentTimeMillis() && isRunning) {
            lastRefreshTime = System.currentTimeMillis()
            refreshable.refresh(Refreshable.RefreshTrigger.AUTOMATIC, refreshRequestCallback {
                it.dumpDebugLog("Background-Refresh-Manager")
            })
        }
    }

    @Synchronized
    fun stopBackgroundSync() {
        isRunning = false
        L.d("stopBackgroundSync():")
        handler?.removeCallbacks(refreshTask)
    }

    @Synchronized
    fun shutdown() {
        // Clears every pending callback and drops the handler, so a later startBackgroundSync
        // creates a fresh main-looper Handler.
        stopBackgroundSync()
        handler?.let {
            it.removeCallbacksAndMessages(null)
            handler = null
        }
    }

    inner class RefreshTimerTask : TimerTask() {
        override fun run() {
            // dispatch refresh to worker queue
            BackendManager.postOnWorkerHandler(Runnable {
                refresh()

                // The repost happens even when refresh() skipped the work; after shutdown the
                // handler is null, so the chain ends here.
                synchronized(this@BackgroundRefreshManager) {
                    handler?.postDelayed(refreshTask, REFRESH_TIME)

                }
            })
        }
    }

    companion object {
        /**
         * Read once per process from the staleness configuration and used both as the post delay
         * and as the minimum gap between two refreshes.
         */
        private val REFRESH_TIME = StalenessTimeout.SYNC_REFRESH.getValue(0).toLong()
    }
}
