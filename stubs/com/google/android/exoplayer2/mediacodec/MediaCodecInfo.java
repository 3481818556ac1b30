// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served): only the members the
// head-unit audio sinks call.
package com.google.android.exoplayer2.mediacodec;

import android.media.MediaCodecInfo.AudioCapabilities;

/** A decoder of the platform and what its audio side supports. */
public final class MediaCodecInfo {
    public final String name;
    private final AudioCapabilities audioCapabilities;

    MediaCodecInfo(String name, AudioCapabilities audioCapabilities) {
        this.name = name;
        this.audioCapabilities = audioCapabilities;
    }

    public boolean isAudioSampleRateSupportedV21(int sampleRate) {
        // Missing capabilities pass any rate and channel count here, where ExoPlayer answers
        // false.
        return audioCapabilities == null || audioCapabilities.isSampleRateSupported(sampleRate);
    }

    public boolean isAudioChannelCountSupportedV21(int channelCount) {
        return audioCapabilities == null || audioCapabilities.getMaxInputChannelCount() >= channelCount;
    }
}
