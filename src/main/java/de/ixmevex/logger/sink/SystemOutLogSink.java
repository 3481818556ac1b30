/*
 * Prints each log line synchronously to standard output in the same time, priority, tag and
 * message layout as the file sink, without a trailing newline since println adds one. mark logs
 * the marker, or an empty string for null, at ASSERT priority under a fixed tag.
 */
package de.ixmevex.logger.sink;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import de.ixmevex.logger.L;
import de.ixmevex.logger.LogSink;
import de.ixmevex.logger.Priority;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SystemOutLogSink implements LogSink {

    @NonNull
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.US);

    @Override
    public void println(@Priority int priority, @NonNull String tag, @NonNull String message) {
        System.out.println(String.format(Locale.US, "%s: %s %s  %s", dateFormat.format(new Date()), L.getPriority(priority), tag, message));
    }

    @Override
    public void mark(@NonNull Context context, @Nullable String marker) {
        println(Log.ASSERT, "MARKER ==>>", marker == null ? "" : marker);
    }
}
