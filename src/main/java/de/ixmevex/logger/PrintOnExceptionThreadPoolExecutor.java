/*
 * A fixed-size pool with an unbounded queue that runs logging jobs and reports failed jobs to the
 * log sinks after each one finishes. L submits its message and mark jobs here, and with its
 * default single thread they are written in submission order. Failures are written through
 * printToSinks directly, because logging them through L would queue yet another job on this same
 * pool.
 */
package de.ixmevex.logger;

import android.support.annotation.Nullable;
import android.util.Log;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A threadpool for logging. Logs are processed on the threads of this pool.
 *
 * Additionally, when an Exception was thrown during a Runnable, the pool logs it as a warning.
 */

public class PrintOnExceptionThreadPoolExecutor extends ThreadPoolExecutor {

    private static final String TAG = "PrintOnExceptionThreadPoolExecutor";

    public PrintOnExceptionThreadPoolExecutor() {
        this(1);
    }

    public PrintOnExceptionThreadPoolExecutor(int fixedPoolSize) {
        // Equal core and maximum sizes make the pool fixed.
        this(fixedPoolSize, fixedPoolSize);
    }

    public PrintOnExceptionThreadPoolExecutor(int corePoolSize, int maximumPoolSize) {
        // With an unbounded queue, no threads beyond the core count are started and submissions
        // are not rejected for capacity; zero keep-alive has no effect on core threads.
        super(corePoolSize, maximumPoolSize, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    }

    @Override
    protected void afterExecute(@Nullable Runnable r, @Nullable Throwable t) {
        super.afterExecute(r, t);

        final Object[] args = {r};
        if (t != null) {
            L.printToSinks(TAG, Log.WARN, t, "afterExecute(): Execution of runnable %s failed with exception.", args);
        }

        // submit wraps each job in a future that swallows its exception, leaving t null, so the
        // failure is read from the future instead.
        if (r instanceof FutureTask<?>) {
            final FutureTask futureTask = ((FutureTask<?>) r);
            try {
                // The job has already run, so the tiny timeout returns at once or throws
                // ExecutionException holding the job's failure.
                futureTask.get(1, TimeUnit.NANOSECONDS);
            } catch (InterruptedException | TimeoutException | CancellationException e) {
                L.printToSinks(TAG, Log.WARN, e, "afterExecute(): Unable to execute future task %s.", args);
            } catch (ExecutionException e) {
                L.printToSinks(TAG, Log.WARN, e, "afterExecute(): Execution of future task %s failed.", args);
            }
        }
    }
}
