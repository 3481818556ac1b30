// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served): only the members the
// head-unit audio sinks call.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    public static ExoPlayer newInstance(Renderer[] renderers, TrackSelector trackSelector, LoadControl loadControl) {
        // trackSelector is ignored here.
        return new ExoPlayerImpl(renderers, loadControl);
    }
}
