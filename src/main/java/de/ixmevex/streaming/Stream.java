/*
 * Pairs a source provider with a sink provider and holds the per-run state that a StreamRunnable
 * shares with callers: the sink it created, the retry delay and a poisoned flag set on error.
 * close releases the sink first, then both providers.
 */
package de.ixmevex.streaming;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.streaming.source.SinkUtil;

import java.io.Closeable;
import java.util.concurrent.TimeUnit;

import okio.Sink;

public class Stream<T extends Sink> implements Closeable {
    /**
     * In milliseconds, so the default retry delay is one second.
     */
    private static final int DEFAULT_WAIT_TIME_ON_RETRY = 1000;

    @NonNull
    private final SourceProvider sourceProvider;

    @NonNull
    private final SinkProvider<T> sinkProvider;

    @Nullable
    private T sink;

    private long waitTimeOnRetry;

    /**
     * Set by the runner just before the error callback fires and never cleared.
     */
    private boolean isPoisoned = false;

    public Stream(@NonNull SourceProvider sourceProvider, @NonNull SinkProvider<T> sinkProvider) {
        this.sourceProvider = sourceProvider;
        this.sinkProvider = sinkProvider;
        this.waitTimeOnRetry = DEFAULT_WAIT_TIME_ON_RETRY;
    }

    public void setWaitTimeOnRetry(long duration, @NonNull TimeUnit timeUnit) {
        this.waitTimeOnRetry = timeUnit.toMillis(duration);
    }

    public long getWaitTimeOnRetry() {
        return waitTimeOnRetry;
    }

    @NonNull
    public SinkProvider<T> getSinkProvider() {
        return sinkProvider;
    }

    @NonNull
    public SourceProvider getSourceProvider() {
        return sourceProvider;
    }

    @Nullable
    public T getAssignedSink() {
        return sink;
    }

    void assignSink(@NonNull T sink) {
        this.sink = sink;
    }

    public void markAsPoisoned() {
        isPoisoned = true;
    }

    public boolean isPoisoned() {
        return isPoisoned;
    }

    /**
     * Can run more than once per stream, since the runner closes on error paths and again in its
     * finally block. The sink is still null if close comes before the runner assigned one.
     */
    @Override
    public void close() {
        SinkUtil.closeSilently(this.sink);
        sourceProvider.close();
        sinkProvider.close();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " : " + hashCode();
    }

    public interface StreamerCallback<S extends Sink> {
        void onStreamingFinished(@NonNull Stream<S> stream);

        void onStreamingError(@NonNull Stream<S> stream);
    }
}
