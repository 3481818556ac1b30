/*
 * Runs posted Runnables on the Android main thread through a Handler bound to the main Looper.
 */
package de.ixmevex.asynckit;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.TimeUnit;

/**
 * Project:     AsyncKit
 * Description: Completion handler which posts completions onto the main thread.
 */

public final class MainThreadCompletionHandler implements CompletionHandler {
    @NonNull
    private final Handler handler;

    public MainThreadCompletionHandler() {
        // The main Looper is used whatever thread constructs this handler.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void post(@NonNull Runnable runnable) {
        this.handler.post(runnable);
    }

    @Override
    public final void postDelayed(@NonNull Runnable runnable, long delay, @NonNull TimeUnit timeUnit) {
        // Handler takes milliseconds, so the delay is converted first; for example, 3 SECONDS
        // becomes 3000.
        this.handler.postDelayed(runnable, timeUnit.toMillis(delay));
    }
}
