/*
 * Defines the refresh contract, made of a trigger kind and a callback that receives the
 * RefreshResult. It adds helpers that let Kotlin lambdas stand in for the callback interface.
 */
package de.evrirel.onetouch.util.loadables

/**
 * Something whose data can be refreshed
 */
interface Refreshable  {

    fun refresh(
            refreshTrigger: RefreshTrigger,
            refreshRequestCallback: RefreshRequestCallback?
    )

    enum class RefreshTrigger {
        AUTOMATIC,
        USER_TRIGGERED,
        FORCED
    }

    interface RefreshRequestCallback {
        fun didRefresh(refreshResult: RefreshResult)
    }
}

fun refreshRequestCallback(callback: (refreshResult: RefreshResult) -> Unit): Refreshable.RefreshRequestCallback = object : Refreshable.RefreshRequestCallback {
    override fun didRefresh(refreshResult: RefreshResult) {
        callback(refreshResult)
    }
}

fun Refreshable.refresh(refreshTrigger: Refreshable.RefreshTrigger, callback: ((refreshResult: RefreshResult) -> Unit)?) {
    // A callback is always passed down even when callback is null, so the refresh still runs and
    // its result is simply dropped.
    refresh(refreshTrigger, refreshRequestCallback { callback?.invoke(it) })
}
