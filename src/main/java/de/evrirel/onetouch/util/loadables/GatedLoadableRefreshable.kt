/*
 * Adapts a LoadableWithResult to the gated refresh flow: GatedRefreshable.refresh decides whether
 * to reload, and reload here asks the loadable to reload and turns its AsyncCallback outcome into
 * a RefreshResult for the request callback. The staleness check reads the loadable's own
 * lastUpdated. The refreshTask is exposed so that compound results can map outcomes back to tasks.
 */
package de.evrirel.onetouch.util.loadables

import de.evrirel.onetouch.util.BackendExceptionUtil
import de.evrirel.onetouch.util.kotlin.AsyncCallbackResult
import de.evrirel.onetouch.util.kotlin.Fail
import de.evrirel.onetouch.util.kotlin.Success
import de.evrirel.onetouch.util.refresh.RefreshTask
import de.evrirel.onetouch.vehicle.TaskedRefreshable
import de.ixmevex.asynckit.AsyncCallback
import de.ixmevex.logger.L
import de.ixmevex.utility.util.Timestamp

class GatedLoadableRefreshable<Result, Error : Throwable>(
        private val loadable: LoadableWithResult<Result, Error>,
        stalenessTimeout: StalenessTimeout,
        override val refreshTask: RefreshTask?
) : GatedRefreshable(stalenessTimeout), TaskedRefreshable {

    /**
     * The getter always returns loadable.lastUpdated. A value stored through the setter, as
     * GatedRefreshable does after a success, stays in the backing field but is not what this
     * property returns.
     */
    override var lastUpdated: Timestamp? = null
        protected set(value) {
            field = value
        }
        get() = loadable.lastUpdated

    override fun reload(
            refreshTrigger: Refreshable.RefreshTrigger,
            refreshRequestCallback: Refreshable.RefreshRequestCallback?
    ) {
        loadable.reload(object : AsyncCallback<Result, Error> {
            override fun onSuccess(result: Result?) {
                val callbackResult = Success<Result, Error>(result)
                L.d("onSuccess(): Successfully reloaded '${loadable}' with result '${callbackResult.result}'")
                refreshRequestCallback?.didRefresh(RefreshResult.Success())
            }

            override fun onError(error: Error) {
                // Errors that handleTokenExceptions reports as handled end here without calling
                // refreshRequestCallback. All other errors are reported as RefreshResult.Fail
                // carrying the original error.
                if(!BackendExceptionUtil.handleTokenExceptions(error)) {
                    val callbackResult: AsyncCallbackResult<Result, Error> = Fail<Result, Error>(error)
                    when (callbackResult) {
                        is Success -> {
                            L.d("onSuccess(): Successfully reloaded '${loadable}' with result '${callbackResult.result}'")
                            refreshRequestCallback?.didRefresh(RefreshResult.Success())
                        }
                        is Fail -> {
                            val throwable = callbackResult.error
                            L.e(throwable, "onError(): Error while reloading '${loadable}'")
                            refreshRequestCallback?.didRefresh(RefreshResult.Fail(throwable))
                        }
                    }
                }
            }
        })
    }

    override fun toString(): String = "GatedLoadableRefreshable{loadable = $loadable} "
}
