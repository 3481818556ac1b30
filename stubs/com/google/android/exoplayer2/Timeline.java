// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served): only the members the
// head-unit audio sinks call.
package com.google.android.exoplayer2;

/** The stand-in plays one endless or finite stream: there is no timeline to describe. */
public abstract class Timeline {
}
