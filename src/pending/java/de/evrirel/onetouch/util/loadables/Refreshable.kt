package de.evrirel.onetouch.util.loadables

/**
 * Something whose data can be refreshed
 */
interface Refreshable  {

    fun refresh(
            refreshTrigger: RefreshTrigger,
            refreshRequestCallback: RefreshRequestCallback?
    )

    /**
     * Only AUTOMATIC refreshes are subject to the staleness gate in GatedRefreshable.
     */
    enum class RefreshTrigger {
        AUTOMATIC,
        USER_TRIGGERED,
        FORCED
    }

    interface RefreshRequestCallback {
        fun didRefresh(refreshResult: RefreshResult)
    }
}
