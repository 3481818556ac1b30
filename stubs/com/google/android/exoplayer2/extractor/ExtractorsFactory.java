// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served): only the members the
// head-unit audio sinks call.
package com.google.android.exoplayer2.extractor;

/** The stand-in leaves demuxing to the framework extractor, whatever factory is given. */
public interface ExtractorsFactory {
}
