/*
 * Runs posted Runnables on an ExecutorService and, once the executor is shut down or rejects a
 * task, hands them to the fallback CompletionHandler, or to the main thread when that is null.
 * Delayed posts submit a task that sleeps for the delay and then posts the runnable again through
 * post, so a waiting delayed runnable occupies a pool thread. After stop, every post takes the
 * fallback path.
 */
package de.ixmevex.asynckit;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;
import de.ixmevex.logger.PrintOnExceptionThreadPoolExecutor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

public class ExecutorServiceCompletionHandler implements CompletionHandler {
    @NonNull
    private final ExecutorService executorService;
    @Nullable
    private final CompletionHandler fallbackCompletionHandler;

    /**
     * The no-argument and pool-size constructors build their own executor; a null fallback means
     * the main thread.
     */
    public ExecutorServiceCompletionHandler() {
        this(new PrintOnExceptionThreadPoolExecutor(), null);
    }

    public ExecutorServiceCompletionHandler(@Nullable CompletionHandler fallbackCompletionHandler) {
        this(new PrintOnExceptionThreadPoolExecutor(), fallbackCompletionHandler);
    }

    public ExecutorServiceCompletionHandler(int fixedPoolSize) {
        this(fixedPoolSize, null);
    }

    public ExecutorServiceCompletionHandler(int fixedPoolSize, @Nullable CompletionHandler fallbackCompletionHandler) {
        this(new PrintOnExceptionThreadPoolExecutor(fixedPoolSize), fallbackCompletionHandler);
    }

    public ExecutorServiceCompletionHandler(@NonNull ExecutorService executorService) {
        this(executorService, null);
    }

    public ExecutorServiceCompletionHandler(@NonNull ExecutorService executorService, @Nullable CompletionHandler fallbackCompletionHandler) {
        this.executorService = executorService;
        this.fallbackCompletionHandler = fallbackCompletionHandler;
    }

    @Override
    public void post(@NonNull Runnable runnable) {
        if (!executorService.isShutdown()) {
            try {
                executorService.submit(runnable);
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
        // This Thread is never started; it only serves as the Runnable given to post, so its run
        // method executes on a pool worker.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // For example, a delay of 2 with SECONDS sleeps 2000 ms; an interrupt, such as
                    // one from stop(true), ends the sleep early and the runnable is posted at
                    // once.
                    Thread.sleep(timeUnit.toMillis(delay));
                } catch (InterruptedException e) {
                    L.e(e, "postDelayed(): Unable to delay the post runnable on executor service completely -> Post it now.");
                }

                ExecutorServiceCompletionHandler.this.post(runnable);
            }
        });

        post(thread);
    }

    public void stop(boolean immediately) {
        if (immediately) {
            executorService.shutdownNow();
        } else {
            executorService.shutdown();
        }
    }
}
