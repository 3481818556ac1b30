/*
 * Hands out the one IcySource built at construction from the context, url and metadata callback,
 * on both start() and resume(), so a resume returns that same instance with no byte offset
 * applied. The size is reported as unknown (-1), exhaustion is reported only after cancel(), and
 * close() closes the IcySource.
 */
package de.ixmevex.streaming.source.provider;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import de.ixmevex.logger.L;
import de.ixmevex.streaming.SourceProvider;
import de.ixmevex.streaming.source.IcySource;

import okio.Source;

@Deprecated
public class IcySourceProvider implements SourceProvider {
    private boolean stopped;
    @NonNull
    private final IcySource icySource;

    public IcySourceProvider(@NonNull Context context, @NonNull String url, @NonNull MetadataCallback callback) {
        this.icySource = new IcySource(context, url, callback);
    }

    @WorkerThread
    @Nullable
    @Override
    public Source start() throws SourceDriedUpException {
        L.v("start()");
        return getSource();
    }

    @WorkerThread
    @Nullable
    @Override
    public Source resume(long bytesReadFromSource) throws SourceDriedUpException {
        L.v("resume()");
        // bytesReadFromSource is ignored.
        return start();
    }

    @Override
    public boolean isExhausted(long bytesReadFromSource) {
        return stopped;
    }

    @Override
    public long getExpectedSize() {
        return -1; // size is unknown
    }

    @Override
    public void close() {
        // After this, start() and resume() still return the same instance, now closed.
        icySource.close();
    }

    /**
     * Cancels the source provider, setting it to exhausted state.
     */
    public void cancel() {
        stopped = true;
    }

    @NonNull
    private Source getSource() {
        return icySource;
    }

    @Deprecated
    public interface MetadataCallback {
        void onStreamTitleUpdate(@NonNull String title);

        void onStreamNameUpdate(@NonNull String name);

        void onStreamDescriptionUpdate(@NonNull String description);
    }
}
