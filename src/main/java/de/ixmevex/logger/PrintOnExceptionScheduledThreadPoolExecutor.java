/*
 * A scheduled executor that reports task failures to the log sinks after each task runs. It checks
 * both an exception thrown straight out of a runnable and one captured inside a future. It writes
 * through printToSinks synchronously instead of through the queued logging path.
 */
package de.ixmevex.logger;

import android.support.annotation.Nullable;
import android.util.Log;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * PrintOnException logger
 * When an exception was thrown during a runnable, the exception will be logged by L
 */

public class PrintOnExceptionScheduledThreadPoolExecutor extends ScheduledThreadPoolExecutor {

    private static final String TAG = "PrintOnExceptionScheduledThreadPoolExecutor";

    public PrintOnExceptionScheduledThreadPoolExecutor() {
        // Defaults to a single core thread.
        this(1);
    }

    public PrintOnExceptionScheduledThreadPoolExecutor(int corePoolSize) {
        super(corePoolSize);
    }

    @Override
    protected void afterExecute(@Nullable Runnable r, @Nullable Throwable t) {
        super.afterExecute(r, t);

        final Object[] args = {r};
        if (t != null) {
            L.printToSinks(TAG, Log.WARN, t, "afterExecute(): Execution of runnable %s failed with exception.", args);
        }

        // Submitted tasks arrive wrapped in a future, which captures the task's exception instead
        // of throwing it, so t stays null and the failure must be read back here.
        if (r instanceof FutureTask<?>) {
            final FutureTask futureTask = ((FutureTask<?>) r);
            try {
                // For a task that has finished, a one-nanosecond wait returns at once or throws
                // the stored failure.
                futureTask.get(1, TimeUnit.NANOSECONDS);
            } catch (InterruptedException | TimeoutException | CancellationException e) {
                L.printToSinks(TAG, Log.WARN, e, "afterExecute(): Unable to execute future task %s.", args);
            } catch (ExecutionException e) {
                L.printToSinks(TAG, Log.WARN, e, "afterExecute(): Execution of future task %s failed.", args);
            }
        }
    }
}
