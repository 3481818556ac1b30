/*
 * Wraps one HLSMediaExtractorSink, built from a URL and a chunk length, and exposes it in two
 * roles: as the sink returned by get and as the okio Source returned by start and resume. Reading
 * counts as finished once the sink reports itself exhausted or after cancel has set the stopped
 * flag, and close shuts the shared object down.
 */
package de.ixmevex.rhmi.client.audio.sink.provider;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import de.ixmevex.rhmi.client.audio.sink.HLSMediaExtractorSink;
import de.ixmevex.rhmi.client.audio.sink.MediaExtractorSink;
import de.ixmevex.streaming.SinkProvider;
import de.ixmevex.streaming.SourceProvider;
import de.ixmevex.streaming.source.SinkUtil;

import java.io.IOException;

import okio.Source;

public class HLSMediaExtractorSinkProvider implements SinkProvider<MediaExtractorSink>, SourceProvider {

    @NonNull private final HLSMediaExtractorSink hlsMediaExtractorSink;
    private boolean stopped = false;

    public HLSMediaExtractorSinkProvider(@NonNull String url, int chunkLengthSeconds) {
        hlsMediaExtractorSink = new HLSMediaExtractorSink(url, chunkLengthSeconds);
    }

    @Override
    public MediaExtractorSink get(long expectedSize) throws IOException {
        return hlsMediaExtractorSink;
    }

    @Override
    @Nullable
    @WorkerThread
    public Source start() throws SourceDriedUpException {
        return hlsMediaExtractorSink;
    }

    @Override
    @Nullable
    @WorkerThread
    public Source resume(long bytesRead) throws SourceDriedUpException {
        return hlsMediaExtractorSink;
    }

    @Override
    public boolean isExhausted(long bytesRead) {
        return hlsMediaExtractorSink.isExhausted() || stopped;
    }

    @Override
    public long getExpectedSize() {
        // Returns -1 instead of a byte count, since this provider has no size to report in
        // advance.
        return -1;
    }

    @Override
    public void close() {
        SinkUtil.closeSilently(hlsMediaExtractorSink);
    }

    public void cancel() {
        stopped = true;
    }
}
