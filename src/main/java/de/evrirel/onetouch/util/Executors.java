package de.evrirel.onetouch.util;

import android.support.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's executors: like {@link java.util.concurrent.Executors}, with threads named after the
 * app so they can be told apart in logs and traces.
 */
public final class Executors {

    /**
     * Shared by every executor, so thread numbers are unique across all of them; a second executor
     * continues the count.
     */
    private static final AtomicInteger THREAD_NUMBER = new AtomicInteger();

    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            // The new thread inherits its daemon status and priority from the thread that creates
            // it.
            return new Thread(runnable, "OneTouch-worker-" + THREAD_NUMBER.incrementAndGet());
        }
    };

    private Executors() {
    }

    @NonNull
    public static ExecutorService newSingleThreadExecutor() {
        return java.util.concurrent.Executors.newSingleThreadExecutor(THREAD_FACTORY);
    }

    @NonNull
    public static ScheduledExecutorService newScheduledThreadPool(int corePoolSize) {
        return java.util.concurrent.Executors.newScheduledThreadPool(corePoolSize, THREAD_FACTORY);
    }
}
