// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served): only the members the
// head-unit audio sinks call.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public interface ExoPlayer extends Player {
    void prepare(MediaSource mediaSource);

    void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState);
}
