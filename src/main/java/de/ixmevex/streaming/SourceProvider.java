/*
 * Opens, resumes and sizes the okio source a stream reads from. A null source or a
 * SourceDriedUpException from start or resume ends the stream with an error.
 */
package de.ixmevex.streaming;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import java.io.Closeable;

import okio.Source;

public interface SourceProvider extends Closeable {
    @Nullable
    @WorkerThread
    Source start() throws SourceDriedUpException;

    @Nullable
    @WorkerThread
    Source resume(long currentTotalBytesRead) throws SourceDriedUpException;

    long getExpectedSize();

    boolean isExhausted(long currentTotalBytesRead);

    void close();

    class SourceDriedUpException extends Exception {
        private static final long serialVersionUID = 768705455242215453L;

        public SourceDriedUpException(@NonNull String message) {
            super(message);
        }

        public SourceDriedUpException(@NonNull String message, @NonNull Throwable throwable) {
            super(message, throwable);
        }
    }
}
