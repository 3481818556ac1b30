/*
 * Destination for logger output; the logger hands each mark and each formatted line to every
 * registered sink.
 */
package de.ixmevex.logger;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface LogSink {

    void mark(@NonNull Context context, @Nullable final String message);

    void println(@Priority int priority, @NonNull String tag, @NonNull String logMessage);

}
