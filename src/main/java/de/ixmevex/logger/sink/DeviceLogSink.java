/*
 * Passes log lines to Android's logcat from one background thread, so callers do not block on
 * Log.println and lines keep the order they were submitted in. mark queues a task that itself
 * calls println, so the marker line is queued only when that task runs, behind everything
 * submitted before it.
 */
package de.ixmevex.logger.sink;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import de.ixmevex.logger.LogSink;
import de.ixmevex.logger.Priority;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DeviceLogSink implements LogSink {

    @NonNull
    private final ExecutorService logService = Executors.newSingleThreadExecutor();

    @Override
    public synchronized void println(@Priority final int priority, @NonNull final String tag, @NonNull final String message) {
        logService.submit(new Runnable() {
            @Override
            public void run() {
                Log.println(priority, tag, message);
            }
        });
    }

    @Override
    public void mark(@NonNull final Context context, @Nullable final String marker) {
        logService.submit(new Runnable() {
            @Override
            public void run() {
                println(Log.ASSERT, "MARKER ==>>", marker != null ? marker : "");
            }
        });
    }

}
