// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served): only the members the
// head-unit audio sinks call.
package com.google.android.exoplayer2.source;

import android.media.MediaDataSource;

import java.io.IOException;

/**
 * Where the player reads the media from: the stand-in demuxes with the framework extractor, so a
 * source opens the stream as a MediaDataSource.
 */
public interface MediaSource {
    MediaDataSource open() throws IOException;

    void onLoadError(IOException error);
}
