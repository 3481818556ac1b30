/*
 * Copies one stream from its source to its sink on a worker thread, retrying failed reads until
 * the source provider reports the source exhausted. run wraps stream(), which opens the source,
 * obtains a sink sized by the expected length, then loops reading up to 10240 bytes at a time. A
 * socket timeout resumes the source at once, while other IO errors count toward a limit of 12,
 * wait the stream's retry delay and then resume. Errors poison the stream and call the error
 * callback, a full copy calls the finished callback, and an interruption calls neither; the stream
 * is closed on each path.
 */
package de.ixmevex.streaming;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;

import de.ixmevex.logger.L;
import de.ixmevex.utility.util.StringUtil;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

import okio.Buffer;
import okio.Sink;
import okio.Source;

class StreamRunnable<T extends Sink> implements Runnable {
    private static final int SOURCE_READ_SIZE = 10240;
    private static final int STREAM_LOG_INTERVAL = 10000;
    /**
     * The limit counts every non-timeout IOException over the whole run, not only consecutive
     * ones, so the 12th failure gives up without another resume.
     */
    private static final int MAX_ERROR_BEFORE_FAILING = 12;
    @NonNull
    private final Stream<T> stream;
    @Nullable
    private final Stream.StreamerCallback<T> callback;
    private int errorCount;

    StreamRunnable(@NonNull Stream<T> stream, @Nullable Stream.StreamerCallback<T> callback) {
        this.stream = stream;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // Catches anything stream() lets escape, including runtime errors thrown by providers
            // or callbacks, so the worker still closes the stream and fires the error callback.
            stream();
        } catch (Throwable throwable) {
            L.e(throwable, "run(): Streaming crashed with exception");
            stream.close();
            onStreamingError();
        }
    }

    private void stream() {
        L.d("StreamRunnable - stream(): START - %s", stream.toString());

        SourceProvider sourceProvider = stream.getSourceProvider();
        SinkProvider<T> sinkProvider = stream.getSinkProvider();

        Source source;

        try {
            source = sourceProvider.start();
        } catch (SourceProvider.SourceDriedUpException e) {
            L.e(e, "StreamRunnable - stream(): Source dried out before stream could be opened. -> Notify on streaming error.");
            stream.close();
            onStreamingError();
            return;
        }

        if (source == null) {
            L.w("StreamRunnable - stream(): Source could not be created. -> Notify on streaming error.");
            stream.close();
            onStreamingError();
            return;
        }

        L.i("StreamRunnable - stream(): Source opened");

        long totalBytesRead = 0;

        T sink;
        try {
            // The sink is created only once a source exists, so a failed start never creates a
            // sink. If this step fails, the already opened source must be closed here because the
            // main finally block is not yet in effect.
            sink = sinkProvider.get(sourceProvider.getExpectedSize());
            stream.assignSink(sink);
        } catch (IOException e) {
            L.e(e, "StreamRunnable - stream(): Could not create sink. -> Notify on streaming error.");
            closeSourceSilently(source);
            stream.close();
            onStreamingError();
            return;
        }
        L.i("StreamRunnable - stream(): Sink created");

        // logTimeStampTemp and lastTotalBytesRead mark the previous log point, so each progress
        // log reports the rate since that point.
        long streamStartedAt = System.currentTimeMillis();
        long logTimeStampTemp = System.currentTimeMillis();
        long lastTotalBytesRead = 0;
        long diffTotalBytesRead;
        long bytesPerSecond = 0;
        Buffer buffer = new Buffer();
        long bytesRead;
        try {
            // isExhausted is checked with the running byte count, not the read result. A read
            // returning -1 before that is handled as an IO error.
            while (!sourceProvider.isExhausted(totalBytesRead)) {
                try {
                    bytesRead = source.read(buffer, SOURCE_READ_SIZE);
                    if (bytesRead == -1) {
                        throw new IOException("Source ended before it was exhausted");
                    }
                    totalBytesRead += bytesRead;
                    // Writes exactly the bytes just read, which drains the buffer before the next
                    // read.
                    sink.write(buffer, bytesRead);

                    long now = System.currentTimeMillis();
                    // Logs at most once per 10000 ms. Because more than 10000 ms have passed,
                    // elapsedTime is at least 10 after dividing by 1000. For example, 2,000,000
                    // new bytes over 12,500 ms gives 2,000,000 / 12 = 166,666 bytes per second.
                    if (logTimeStampTemp + STREAM_LOG_INTERVAL < now) {
                        long elapsedTime = (now - logTimeStampTemp) / DateUtils.SECOND_IN_MILLIS;
                        diffTotalBytesRead = totalBytesRead - lastTotalBytesRead;
                        lastTotalBytesRead = totalBytesRead;

                        bytesPerSecond = diffTotalBytesRead / elapsedTime;
                        L.v("StreamRunnable - stream(): Streaming steam %s, elapsed time = %s, total bytes read = %s, bytes per second = %s",
                                stream.toString(),
                                DateUtils.formatElapsedTime((now - streamStartedAt) / 1000),
                                StringUtil.humanReadableByteCount(totalBytesRead, false),
                                StringUtil.humanReadableByteCount(bytesPerSecond, false));
                        logTimeStampTemp = System.currentTimeMillis();
                    }
                } catch (SocketTimeoutException e) {
                    L.e(e, "StreamRunnable - stream(): SocketTimeOutException while reading from source");
                    try {
                        // The replaced source is closed once resume hands out another one; the last
                        // assigned source is closed in finally.
                        Source previousSource = source;
                        source = sourceProvider.resume(totalBytesRead);
                        if (source != previousSource) {
                            closeSourceSilently(previousSource);
                        }
                    } catch (SourceProvider.SourceDriedUpException e1) {
                        L.e(e1, "StreamRunnable - stream(): Source dried up during resume");
                        // The return passes through finally, which closes the unreplaced source
                        // and the stream after the error callback has run.
                        onStreamingError();
                        return;
                    }
                    if (source == null) {
                        L.w("StreamRunnable - stream(): Source could not be resumed. -> Notify on streaming error.");
                        onStreamingError();
                        return;
                    }
                } catch (InterruptedIOException e) {
                    InterruptedException ex = new InterruptedException();
                    ex.initCause(e);
                    throw ex;
                } catch (IOException e) {
                    L.i(e, "StreamRunnable - stream(): IOException during streaming, will retry: %s", stream.toString());
                    errorCount++;
                    if (errorCount >= MAX_ERROR_BEFORE_FAILING) {
                        L.e("StreamRunnable - stream(): Streaming failed %d times. Giving up. -> Notify on streaming error.", errorCount);
                        onStreamingError();
                        return;
                    }
                    // Thread.interrupted clears the flag. An interrupted thread skips the sleep
                    // and resume and ends the run.
                    if (!Thread.interrupted()) {
                        Thread.sleep(stream.getWaitTimeOnRetry());
                        try {
                            Source previousSource = source;
                            source = sourceProvider.resume(totalBytesRead);
                            if (source != previousSource) {
                                closeSourceSilently(previousSource);
                            }
                        } catch (SourceProvider.SourceDriedUpException e1) {
                            L.e(e1, "StreamRunnable - stream(): Source dried up during resume. -> Notify on streaming error.");
                            onStreamingError();
                            return;
                        }
                        if (source == null) {
                            L.w("StreamRunnable - stream(): Source could not be resumed. -> Notify on streaming error.");
                            onStreamingError();
                            return;
                        }
                    } else {
                        throw new InterruptedException();
                    }
                }
            }
        } catch (InterruptedException e) {
            // An interruption returns without any callback and without poisoning the stream, but
            // finally still closes the source and the stream.
            L.w(e, "Stream has been interrupted.");
            return;
        } finally {
            closeSourceSilently(source);
            stream.close();
        }

        // Reached only once isExhausted returned true. bytesPerSecond is the last logged rate, so
        // it stays zero if the run was shorter than one log interval.
        long streamTime = (System.currentTimeMillis() - streamStartedAt) / DateUtils.SECOND_IN_MILLIS;
        L.d("StreamRunnable - stream(): END steam %s, stream duration = %s, total bytes read = %s, bytes per second = %s, source exhausted = %b",
                stream.toString(),
                DateUtils.formatElapsedTime(streamTime),
                StringUtil.humanReadableByteCount(totalBytesRead, false),
                StringUtil.humanReadableByteCount(bytesPerSecond, false),
                sourceProvider.isExhausted(totalBytesRead));

        onStreamingFinished();
    }

    private void closeSourceSilently(@Nullable Source source) {
        if (source != null) {
            try {
                source.close();
            } catch (IOException e) {
                // Ignore close exception.
            }
        }
    }

    private void onStreamingFinished() {
        if (callback != null) {
            callback.onStreamingFinished(stream);
        }
    }

    private void onStreamingError() {
        // Poisons the stream before notifying, so the callback already sees isPoisoned as true.
        stream.markAsPoisoned();
        if (callback != null) {
            callback.onStreamingError(stream);
        }
    }
}
