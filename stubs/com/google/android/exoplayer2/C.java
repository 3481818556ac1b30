// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served): only the members the
// head-unit audio sinks call.
package com.google.android.exoplayer2;

public final class C {
    public static final int TRACK_TYPE_AUDIO = 1;
    public static final int LENGTH_UNSET = -1;

    private C() {
    }
}
