package de.evrirel.onetouch.util.loadables

/**
 * Wraps a lambda as a RefreshRequestCallback so callers can pass a plain function.
 */
fun refreshRequestCallback(callback: (refreshResult: RefreshResult) -> Unit): Refreshable.RefreshRequestCallback = object : Refreshable.RefreshRequestCallback {
    override fun didRefresh(refreshResult: RefreshResult) {
        callback(refreshResult)
    }
}

/**
 * A null callback still sends a callback, one that ignores the result.
 */
fun Refreshable.refresh(refreshTrigger: Refreshable.RefreshTrigger, callback: ((refreshResult: RefreshResult) -> Unit)?) {
    refresh(refreshTrigger, refreshRequestCallback { callback?.invoke(it) })
}
