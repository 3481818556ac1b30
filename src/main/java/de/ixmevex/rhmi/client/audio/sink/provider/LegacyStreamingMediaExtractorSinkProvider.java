/*
 * Creates one LegacyStreamingMediaExtractorSink from the stored Context and path on the first get
 * call, returns that instance on each later call, and closes it through SinkUtil.
 */
package de.ixmevex.rhmi.client.audio.sink.provider;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.rhmi.client.audio.sink.LegacyStreamingMediaExtractorSink;
import de.ixmevex.rhmi.client.audio.sink.MediaExtractorSink;
import de.ixmevex.streaming.SinkProvider;
import de.ixmevex.streaming.source.SinkUtil;

import java.io.IOException;

public class LegacyStreamingMediaExtractorSinkProvider implements SinkProvider<MediaExtractorSink> {

    @NonNull
    private final Context context;
    @NonNull
    private final String path;
    @Nullable
    private LegacyStreamingMediaExtractorSink sink;

    public LegacyStreamingMediaExtractorSinkProvider(@NonNull Context context, @NonNull String path) {
        this.context = context;
        this.path = path;
    }

    @NonNull
    @Override
    public MediaExtractorSink get(long expectedSize) throws IOException {
        // expectedSize plays no part here; the sink depends only on context and path.
        if (sink == null) {
            sink = new LegacyStreamingMediaExtractorSink(context, path);
        }
        return sink;
    }

    @Override
    public void close() {
        // The field stays null until the first get, and close passes it on as it is.
        SinkUtil.closeSilently(sink);
    }
}
