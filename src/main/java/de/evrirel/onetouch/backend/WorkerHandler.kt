package de.evrirel.onetouch.backend

import android.support.annotation.VisibleForTesting

import de.evrirel.onetouch.util.Executors
import de.ixmevex.asynckit.CompletionHandler
import de.ixmevex.logger.L

import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * Singleton used to perform a work in background or post a work to another [java.lang.Thread]. This is similar to the [android.os.Handler]
 * implementation but has no dependency to the resolved thread.
 */
object WorkerHandler {
    /**
     * Replaceable through setCompletionHandler. The field is not volatile or synchronized, so a
     * swap is meant to happen before work is posted.
     */
    private var completionHandler: ResettableCompletionHandler = Delegate()

    /**
     * Entrypoint for unit tests. This allows the handler to be overridden by a testing handler.
     *
     * @param completionHandler Completion handler the queued jobs should be executed on
     */
    @VisibleForTesting fun setCompletionHandler(completionHandler: ResettableCompletionHandler) {
        this.completionHandler = completionHandler
    }

    /**
     * Adds a runnable for parallel thread processing
     * Preconditions: no null pointers
     * Postconditions: job will be added
     *
     * @param runnable job for parallel thread processing
     */
    @JvmStatic
                fun post(runnable: Runnable) {
        completionHandler.post(runnable)
    }

    @JvmStatic
            fun post(runnable: () -> Unit) {
        // The Kotlin lambda overload is wrapped in a Runnable so both overloads go through the
        // same handler.
        completionHandler.post(Runnable(runnable))
    }

    /**
     * Adds a runnable for parallel thread processing after a certain delay
     * Preconditions: no null pointers/negative values
     * Postconditions: job will be added
     *
     * @param runnable job for parallel thread processing
     * @param delay    the delay
     * @param timeUnit the timeUnit of the delay
     */
    @JvmStatic
                fun postDelayed(runnable: Runnable, delay: Long, timeUnit: TimeUnit) {
        completionHandler.postDelayed(runnable, delay, timeUnit)
    }

    @JvmStatic
            fun postDelayed(delay: Long, timeUnit: TimeUnit, runnable: () -> Unit) {
        completionHandler.postDelayed(Runnable(runnable), delay, timeUnit)
    }

    /**
     * Resets the current completion handler.
     */
    @JvmStatic
                fun reset() {
        completionHandler.reset()
    }

    /**
     * Returns the working completion handler.
     *
     * @return the working completion handler
     */
    @JvmStatic
                fun getCompletionHandler(): CompletionHandler {
        return completionHandler
    }

    /**
     * Completion handler which can be reset.
     */
    interface ResettableCompletionHandler : CompletionHandler {

        /**
         * Resets the internal working handler
         */
        fun reset()
    }

    /**
     * Default completion handler backed by a scheduled thread pool. If the pool is shut down or rejects a job,
     * the job is run on a new thread instead.
     */
    private class Delegate internal constructor() : ResettableCompletionHandler {

        private var executorService: ScheduledExecutorService

        init {
            // Core pool size 50. Threads are created as jobs arrive, up to that count.
            executorService = Executors.newScheduledThreadPool(50)
        }

        override fun reset() {
            // shutdownNow drops queued and delayed jobs and interrupts running ones. Work posted
            // earlier is not carried over to the new pool.
            executorService.shutdownNow()
            executorService = Executors.newScheduledThreadPool(50)
        }

        override fun post(runnable: Runnable) {
            // Immediate posts go through the scheduler with zero delay, so they share the same
            // fallback path.
            postDelayed(runnable, 0, TimeUnit.MILLISECONDS)
        }

        override fun postDelayed(runnable: Runnable, delay: Long, timeUnit: TimeUnit) {
            // Checked up front, but a shutdown racing with schedule still lands in the catch
            // below, which gives the same new-thread fallback.
            if (!executorService.isShutdown) {
                try {
                    executorService.schedule(runnable, delay, timeUnit)
                } catch (e: Exception) {
                    L.e(e, "postDelayed(): Execution has been rejected. -> Run runnable on new thread.")
                    // Each fallback starts its own unpooled thread, so jobs on this path have no
                    // concurrency limit.
                    executeRunnableOnThread(runnable, delay, timeUnit)
                }

            } else {
                L.w("postDelayed(): Executor service shut down. -> Run runnable on new thread.")
                executeRunnableOnThread(runnable, delay, timeUnit)
            }
        }

        private fun executeRunnableOnThread(runnable: Runnable, delay: Long, timeUnit: TimeUnit) {
            Thread {
                // If interrupted during the delay, the job still runs, only earlier than asked.
                if (delay > 0) {
                    try {
                        Thread.sleep(timeUnit.toMillis(delay))
                    } catch (e: InterruptedException) {
                        L.e(e, "postDelayed(): Got interrupted. -> Run runnable immediately.")
                    }

                }
                runnable.run()
            }.start()
        }
    }
}
