/*
 * Handle returned by Streamer for one submitted stream. It wraps the executor Future so callers
 * can cancel the run or check completion, and it carries a played flag that only callers set and
 * read.
 */
package de.ixmevex.streaming;

import android.support.annotation.NonNull;

import de.ixmevex.logger.L;

import java.util.concurrent.Future;

import okio.Sink;

public class StreamTask<T extends Sink> {

    @NonNull
    private final Future<?> future;
    @NonNull
    private final Stream<T> stream;
    private boolean hasBeenPlayed = false;

    StreamTask(@NonNull Stream<T> stream, @NonNull Future<?> future) {
        this.stream = stream;
        this.future = future;
    }

    /**
     * Shares the other task's stream and future, but the played flag starts false instead of being
     * copied.
     */
    protected StreamTask(@NonNull StreamTask<T> other) {
        this(other.stream, other.future);
    }

    @NonNull
    public Stream<T> getStream() {
        return stream;
    }

    public void cancel() {
        L.w("cancel(): Cancel stream task for = %s", stream.toString());
        // Passing true interrupts a running worker, which then closes the stream and calls no
        // callback.
        future.cancel(true);
    }

    public boolean hasFinished() {
        // Also true after a run that ended with an error, because the runnable catches all
        // throwables.
        return future.isDone() && !future.isCancelled();
    }

    public boolean hasBeenPlayed() {
        return hasBeenPlayed;
    }

    public void markAsPlayed() {
        hasBeenPlayed = true;
    }

    @Override
    public String toString() {
        return "StreamTask{" +
                "future=" + future +
                ", stream=" + stream +
                ", hasBeenPlayed=" + hasBeenPlayed +
                '}';
    }
}
