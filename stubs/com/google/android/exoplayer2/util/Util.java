// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served): only the members the
// head-unit audio sinks call.
package com.google.android.exoplayer2.util;

import com.google.android.exoplayer2.C;

public final class Util {
    private static final int DEFAULT_AUDIO_BUFFER_SIZE = 54 * 64 * 1024;

    private Util() {
    }

    public static int getDefaultBufferSize(int trackType) {
        // Every other type gives 0, unlike ExoPlayer.
        return trackType == C.TRACK_TYPE_AUDIO ? DEFAULT_AUDIO_BUFFER_SIZE : 0;
    }
}
