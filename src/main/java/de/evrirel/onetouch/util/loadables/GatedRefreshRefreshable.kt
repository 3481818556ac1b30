/*
 * Gates another Refreshable behind a staleness timeout; once GatedRefreshable lets a refresh
 * through, it is passed on unchanged with the same trigger and callback.
 */
package de.evrirel.onetouch.util.loadables

class GatedRefreshRefreshable(
        val refreshable: Refreshable,
        stalenessTimeout: StalenessTimeout
) : GatedRefreshable(stalenessTimeout) {

    override fun reload(
            refreshTrigger: Refreshable.RefreshTrigger,
            refreshRequestCallback: Refreshable.RefreshRequestCallback?
    ) {
        refreshable.refresh(refreshTrigger, refreshRequestCallback)
    }
}
