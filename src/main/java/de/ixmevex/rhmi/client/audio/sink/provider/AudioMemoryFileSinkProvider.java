/*
 * Supplies one MediaExtractorMemoryFileSink, created on the first get call from the requested byte
 * size and the configured length in seconds, and returns that same instance on every later call
 * until close shuts it down.
 */
package de.ixmevex.rhmi.client.audio.sink.provider;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;
import de.ixmevex.rhmi.client.audio.sink.MediaExtractorMemoryFileSink;
import de.ixmevex.rhmi.client.audio.sink.MediaExtractorSink;
import de.ixmevex.streaming.SinkProvider;
import de.ixmevex.streaming.source.SinkUtil;

import java.io.IOException;

public class AudioMemoryFileSinkProvider implements SinkProvider<MediaExtractorSink> {

    @Nullable
    private MediaExtractorMemoryFileSink sink;
    private final int lengthSeconds;

    public AudioMemoryFileSinkProvider(int lengthSeconds) {
        this.lengthSeconds = lengthSeconds;
    }

    @NonNull
    @Override
    public MediaExtractorMemoryFileSink get(long expectedSize) throws IOException {
        if (sink == null) {
            L.d("get(): Creating sink of size %d bytes", expectedSize);

            // Only the first call's expectedSize counts, and later sizes are ignored. The long is
            // narrowed to int, keeping its low 32 bits, so 4294967306 (2^32 + 10) would become 10.
            sink = new MediaExtractorMemoryFileSink((int) expectedSize, lengthSeconds);
        }

        return sink;
    }

    @Override
    public void close() {
        SinkUtil.closeSilently(sink);
    }
}
