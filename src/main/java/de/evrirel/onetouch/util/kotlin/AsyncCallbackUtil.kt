package de.evrirel.onetouch.util.kotlin

import de.evrirel.onetouch.util.BackendExceptionUtil
import de.ixmevex.asynckit.AsyncCallback
import kotlinx.coroutines.experimental.Deferred
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.channels.Channel
import kotlinx.coroutines.experimental.launch

/**
 * Creates an [AsyncCallback] that passes its outcome as [AsyncCallbackResult] to the handler.
 * Errors already handled by [BackendExceptionUtil.handleTokenExceptions] are not passed on.
 */

fun <ResultType, ErrorType> asyncCallback(
    handler: (AsyncCallbackResult<ResultType, ErrorType>) -> Unit
): AsyncCallback<ResultType, ErrorType> {
    return object : AsyncCallback<ResultType, ErrorType> {
        override fun onSuccess(result: ResultType?) {
            handler(Success(result))
        }

        override fun onError(error: ErrorType) {
            // A true result means the token error was handled already; the handler then never runs
            // for this call.
            if (!BackendExceptionUtil.handleTokenExceptions(error)) {
                handler(Fail(error))
            }
        }
    }
}

/**
 * Variant of [asyncCallback] using a suspend function as handler to enable it to suspend.
 * Use to allow the callback to call other suspend-functions.
 */
fun <ResultType, ErrorType> suspendAsyncCallback(
    handler: suspend (AsyncCallbackResult<ResultType, ErrorType>) -> Unit
): AsyncCallback<ResultType, ErrorType> {
    return object : AsyncCallback<ResultType, ErrorType> {
        override fun onSuccess(result: ResultType?) {
            // The handler runs in a new coroutine, so onSuccess returns before the handler
            // finishes.
            launch {
                handler(Success(result))
            }
        }

        override fun onError(error: ErrorType) {
            if (!BackendExceptionUtil.handleTokenExceptions(error)) {
                launch {
                    handler(Fail(error))
                }
            }
        }
    }
}

/**
 * Async wrapper that passes a callback to the block and completes with the result delivered to that callback
 */
fun <ResultType, ErrorType> asyncWithAsyncCallback(
    handler: AsyncCallback<ResultType, ErrorType>.() -> Unit
): Deferred<AsyncCallbackResult<ResultType, ErrorType>> {
    // The block runs inside the async coroutine, so the returned Deferred completes only once the
    // callback fires.
    return async {
        suspendWithAsyncCallback<ResultType, ErrorType> {
            handler(this)
        }
    }
}

/**
 * Passes a callback to the block and suspends until that callback delivers a result, should only be called in a coroutine
 */
suspend inline fun <ResultType, ErrorType> suspendWithAsyncCallback(
    handler: AsyncCallback<ResultType, ErrorType>.() -> Unit
): AsyncCallbackResult<ResultType, ErrorType> {
    // Rendezvous channel: send suspends until receive takes the value, so exactly one result is
    // handed over and the sending coroutine stays parked until then.
    val channel = Channel<AsyncCallbackResult<ResultType, ErrorType>>()
    // The callback is a suspend variant because send must suspend; each delivery runs in its own
    // launched coroutine, not on the caller's thread.
    handler(suspendAsyncCallback {
        channel.send(it)
    })
    // Suspends forever if the block never calls the callback, or if the error is consumed by the
    // token handling, since no value is sent.
    return channel.receive()
}
