/*
 * Runs each submitted stream as a StreamRunnable on a cached thread pool and returns a StreamTask
 * wrapping its Future. shutdown stops all running streams at once.
 */
package de.ixmevex.streaming;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okio.Sink;

public class Streamer {

    @NonNull
    private final ExecutorService executorService = Executors.newCachedThreadPool();

    public <T extends Sink> StreamTask<T> submit(@NonNull Stream<T> stream) {
        return submit(stream, null);
    }

    public <T extends Sink> StreamTask<T> submit(@NonNull Stream<T> stream, @Nullable Stream.StreamerCallback<T> callback) {
        L.i("submit(): Submitting stream: %s", stream.toString());
        StreamRunnable<T> runnable = new StreamRunnable<>(stream, callback);
        Future<?> future = executorService.submit(runnable);
        return new StreamTask<>(stream, future);
    }

    public boolean isShutdown() {
        return executorService.isShutdown();
    }

    public void shutdown() {
        L.i("shutdown(): Shutting down all streams");
        // shutdownNow interrupts running workers, so their streams close without a callback, and
        // the executor rejects any later submit call.
        executorService.shutdownNow();
    }

}
