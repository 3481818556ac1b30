package de.evrirel.onetouch.backend

import kotlinx.coroutines.experimental.CoroutineDispatcher
import kotlin.coroutines.experimental.CoroutineContext

/**
 * Runs coroutines on the background threads of [WorkerHandler].
 */
object WorkerPool : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        // Every block is posted to WorkerHandler, whatever the context; nothing runs inline.
        WorkerHandler.post(block)
    }
}
