/*
 * Lazily builds a single StreamingMediaExtractorSink from a URL, a bitrate and an optional
 * metadata callback, returns the same instance from every get, and closes it on close. The nested
 * MetadataCallback interface is the listener type handed to that sink, with one method each for
 * stream name, title and description changes.
 */
package de.ixmevex.rhmi.client.audio.sink.provider;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;
import de.ixmevex.rhmi.client.audio.sink.MediaExtractorSink;
import de.ixmevex.rhmi.client.audio.sink.StreamingMediaExtractorSink;
import de.ixmevex.streaming.SinkProvider;
import de.ixmevex.streaming.source.SinkUtil;

import java.io.IOException;

public class StreamingMediaExtractorSinkProvider implements SinkProvider<MediaExtractorSink> {

    private final String url;
    private final int bitrate;
    @Nullable
    private final MetadataCallback metadataCallback;
    @Nullable
    private StreamingMediaExtractorSink sink;

    public StreamingMediaExtractorSinkProvider(@NonNull String url, int bitrate, @Nullable MetadataCallback metadataCallback) {
        this.url = url;
        this.bitrate = bitrate;
        this.metadataCallback = metadataCallback;
    }

    @Override
    public MediaExtractorSink get(long expectedSize) throws IOException {
        if (sink == null) {
            L.v("get(): Creating new sink. Url = %s, bitrate = %d)", url, bitrate);
            // The callback is fixed at construction because the field is final, so a listener
            // cannot be attached or swapped once the provider exists; it may be null.
            sink = new StreamingMediaExtractorSink(url, bitrate, metadataCallback);
        }

        return sink;
    }

    @Override
    public void close() {
        SinkUtil.closeSilently(sink);
    }

    public static interface MetadataCallback {
        void onStreamNameUpdate(@NonNull String streamName);

        void onStreamTitleUpdate(@NonNull String streamTitle);

        void onStreamDescriptionUpdate(@NonNull String streamDescription);
    }
}
