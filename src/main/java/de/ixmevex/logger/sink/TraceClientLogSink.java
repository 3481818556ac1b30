/*
 * Forwards log lines to the shared TraceClient singleton, mapping Android priorities to trace
 * levels; the tag is not sent. Only INFO, WARN, ERROR and ASSERT reach the client, so VERBOSE,
 * DEBUG and any other value fall through the switch and are dropped.
 */
package de.ixmevex.logger.sink;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import de.ixmevex.logger.LogSink;
import de.ixmevex.logger.Priority;
import de.ixmevex.logger.trace.TraceClient;

public class TraceClientLogSink implements LogSink {

    @NonNull
    private final TraceClient client = TraceClient.getInstance();

    @Override
    public void println(@Priority int priority, @NonNull String tag, @NonNull String message) {
        switch (priority) {
            case Log.INFO:
                client.i(message);
                break;
            case Log.WARN:
                client.w(message);
                break;
            case Log.ERROR:
                client.e(message);
                break;
            case Log.ASSERT:
                client.f(message);
                break;
        }
    }

    /**
     * Markers go out at ASSERT, which the switch maps to the client's fatal level.
     */
    @Override
    public void mark(@NonNull Context context, @Nullable String marker) {
        println(Log.ASSERT, "MARKER ==>>", marker == null ? "" : marker);
    }
}
