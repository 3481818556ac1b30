/*
 * Decides where a Runnable runs, either queued now or after a delay given in a TimeUnit.
 */
package de.ixmevex.asynckit;

import android.support.annotation.NonNull;

import java.util.concurrent.TimeUnit;

public interface CompletionHandler {
    void post(@NonNull Runnable runnable);

    void postDelayed(@NonNull Runnable runnable, long delay, @NonNull TimeUnit timeUnit);
}
