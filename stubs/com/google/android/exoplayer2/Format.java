// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served): only the members the
// head-unit audio sinks call.
package com.google.android.exoplayer2;

import android.media.MediaFormat;

/** The format of the selected track, read from the framework extractor. */
public final class Format {
    public static final int NO_VALUE = -1;

    public final String sampleMimeType;
    public final int sampleRate;
    public final int channelCount;
    public final int bitrate;
    private final MediaFormat mediaFormat;

    Format(MediaFormat mediaFormat) {
        this.mediaFormat = mediaFormat;
        this.sampleMimeType = mediaFormat.getString(MediaFormat.KEY_MIME);
        this.sampleRate = value(mediaFormat, MediaFormat.KEY_SAMPLE_RATE);
        this.channelCount = value(mediaFormat, MediaFormat.KEY_CHANNEL_COUNT);
        this.bitrate = value(mediaFormat, MediaFormat.KEY_BIT_RATE);
    }

    private static int value(MediaFormat mediaFormat, String key) {
        return mediaFormat.containsKey(key) ? mediaFormat.getInteger(key) : NO_VALUE;
    }

    public MediaFormat getFrameworkMediaFormatV16() {
        // This returns the extractor's own MediaFormat, where ExoPlayer builds a new one from the
        // fields.
        return mediaFormat;
    }
}
