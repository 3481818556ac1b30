/*
 * Posts Runnables through a given CompletionHandler and substitutes a fresh
 * MainThreadCompletionHandler when none is given, so callers can pass null to mean the main
 * thread.
 */
package de.ixmevex.asynckit;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.concurrent.TimeUnit;

/**
 * Project:     AsyncKit
 * Description: Helps to notify by using a completion handler.
 */

public class CompletionHandlerUtil {
    private CompletionHandlerUtil() {
    }

    public static void postWithCompletionHandler(@Nullable CompletionHandler completionHandler, @NonNull Runnable runnable) {
        // A new main-thread handler is created on each null call; it holds only its Handler, so
        // nothing is shared between calls.
        if (completionHandler == null) {
            completionHandler = new MainThreadCompletionHandler();
        }
        completionHandler.post(runnable);
    }

    public static void postDelayedWithCompletionHandler(@Nullable CompletionHandler completionHandler, @NonNull Runnable runnable, long delay, @NonNull TimeUnit timeUnit) {
        if (completionHandler == null) {
            completionHandler = new MainThreadCompletionHandler();
        }
        completionHandler.postDelayed(runnable, delay, timeUnit);
    }
}
