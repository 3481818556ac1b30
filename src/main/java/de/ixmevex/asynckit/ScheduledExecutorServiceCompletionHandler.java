/*
 * Runs posted Runnables on a ScheduledExecutorService and uses its schedule method for delays
 * instead of a sleeping task. When the executor is shut down or rejects work, runnables go to the
 * fallback CompletionHandler, or to the main thread if that is null. After stop, every post and
 * postDelayed takes the fallback path.
 */
package de.ixmevex.asynckit;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;
import de.ixmevex.logger.PrintOnExceptionScheduledThreadPoolExecutor;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Project:     AsyncKit
 * Description: A completion handler implementation that uses a ScheduledExecutorService to process the completions.
 */
public class ScheduledExecutorServiceCompletionHandler implements CompletionHandler {
    @NonNull
    private final ScheduledExecutorService scheduledExecutorService;
    @Nullable
    private final CompletionHandler fallbackCompletionHandler;

    /**
     * Constructors without an executor build their own; a missing fallback means the main thread.
     */
    public ScheduledExecutorServiceCompletionHandler() {
        this(new PrintOnExceptionScheduledThreadPoolExecutor(), null);
    }

    public ScheduledExecutorServiceCompletionHandler(@Nullable CompletionHandler fallbackCompletionHandler) {
        this(new PrintOnExceptionScheduledThreadPoolExecutor(), fallbackCompletionHandler);
    }

    public ScheduledExecutorServiceCompletionHandler(int corePoolSize) {
        this(corePoolSize, null);
    }

    public ScheduledExecutorServiceCompletionHandler(int corePoolSize, @Nullable CompletionHandler fallbackCompletionHandler) {
        this(new PrintOnExceptionScheduledThreadPoolExecutor(corePoolSize), fallbackCompletionHandler);
    }

    public ScheduledExecutorServiceCompletionHandler(@NonNull ScheduledExecutorService scheduledExecutorService) {
        this(scheduledExecutorService, null);
    }

    public ScheduledExecutorServiceCompletionHandler(@NonNull ScheduledExecutorService scheduledExecutorService, @Nullable CompletionHandler fallbackCompletionHandler) {
        this.scheduledExecutorService = scheduledExecutorService;
        this.fallbackCompletionHandler = fallbackCompletionHandler;
    }

    @Override
    public void post(@NonNull Runnable runnable) {
        if (!scheduledExecutorService.isShutdown()) {
            try {
                scheduledExecutorService.submit(runnable);
            } catch (RejectedExecutionException e) {
                L.e(e, "post(): Unable to post runnable on executor service. -> Post runnable on fallback completion handler or main thread handler.");
                CompletionHandlerUtil.postWithCompletionHandler(fallbackCompletionHandler, runnable);
            }
        } else {
            L.e("post(): Executor service already shutdown. -> Post runnable on fallback completion handler or main thread handler.");
            CompletionHandlerUtil.postWithCompletionHandler(fallbackCompletionHandler, runnable);
        }
    }

    @Override
    public void postDelayed(@NonNull final Runnable runnable, final long delay, @NonNull final TimeUnit timeUnit) {
        if (!scheduledExecutorService.isShutdown()) {
            try {
                // The executor holds the runnable for the delay itself, so no thread stays busy
                // while waiting; a delay of zero or less asks for immediate execution.
                scheduledExecutorService.schedule(runnable, delay, timeUnit);
            } catch (RejectedExecutionException e) {
                L.e(e, "postDelayed(): Unable to post runnable on executor service. -> Post runnable on fallback completion handler or main thread handler.");
                // Here the runnable goes to the fallback without the delay, so it can run earlier
                // than requested.
                CompletionHandlerUtil.postWithCompletionHandler(fallbackCompletionHandler, runnable);
            }
        } else {
            L.e("postDelayed(): Executor service already shutdown. -> Post runnable on fallback completion handler or main thread handler.");
            // Unlike the rejection branch, this path keeps the delay by using the delayed fallback
            // post.
            CompletionHandlerUtil.postDelayedWithCompletionHandler(fallbackCompletionHandler, runnable, delay, timeUnit);
        }
    }

    /**
     * With immediately set to true, shutdownNow also drops waiting tasks, including pending
     * delayed ones, and tries to stop running ones.
     */
    public void stop(boolean immediately) {
        if (immediately) {
            scheduledExecutorService.shutdownNow();
        } else {
            scheduledExecutorService.shutdown();
        }
    }
}
