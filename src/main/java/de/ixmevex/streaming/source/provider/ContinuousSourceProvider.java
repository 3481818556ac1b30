/*
 * Supplies a new DummySource on every start or resume, reports an unknown size of -1, and counts
 * as exhausted only after cancel(); close() releases nothing.
 */
package de.ixmevex.streaming.source.provider;

import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import de.ixmevex.streaming.SourceProvider;
import de.ixmevex.streaming.source.DummySource;

import okio.Source;

public class ContinuousSourceProvider implements SourceProvider {
    /**
     * Set only by cancel() and read by isExhausted(); it is never reset.
     */
    private boolean stopped;

    @Nullable
    @WorkerThread
    @Override
    public Source start() throws SourceDriedUpException {
        return new DummySource();
    }

    @Nullable
    @WorkerThread
    @Override
    public Source resume(long bytesRead) throws SourceDriedUpException {
        // The byte offset is ignored, so resuming starts over with a new source.
        return start();
    }

    @Override
    public boolean isExhausted(long bytesRead) {
        return stopped;
    }

    @Override
    public long getExpectedSize() {
        return -1;
    }

    @Override
    public void close() {
        // do nothing
    }

    public void cancel() {
        stopped = true;
    }
}
