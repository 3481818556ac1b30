// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served): only the members the
// head-unit audio sinks call.
package com.google.android.exoplayer2.mediacodec;

import android.media.MediaCodec;
import android.media.MediaCrypto;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;

import java.nio.ByteBuffer;

/**
 * A renderer that decodes with a platform codec; the player feeds the codec and hands each decoded
 * buffer to processOutputBuffer.
 */
public abstract class MediaCodecRenderer implements Renderer {
    protected static final int FORMAT_HANDLED = 4;
    protected static final int FORMAT_EXCEEDS_CAPABILITIES = 3;
    protected static final int FORMAT_UNSUPPORTED_SUBTYPE = 1;
    protected static final int FORMAT_UNSUPPORTED_TYPE = 0;
    protected static final int ADAPTIVE_NOT_SEAMLESS = 8;
    static final int FORMAT_SUPPORT_MASK = 7;

    private final int trackType;
    final MediaCodecSelector mediaCodecSelector;
    final DrmSessionManager<FrameworkMediaCrypto> drmSessionManager;

    /**
     * playClearSamplesWithoutKeys is dropped in this stub, while ExoPlayer's renderer keeps it to
     * play clear samples before DRM keys arrive.
     */
    public MediaCodecRenderer(int trackType, MediaCodecSelector mediaCodecSelector, DrmSessionManager<FrameworkMediaCrypto> drmSessionManager, boolean playClearSamplesWithoutKeys) {
        this.trackType = trackType;
        this.mediaCodecSelector = mediaCodecSelector;
        this.drmSessionManager = drmSessionManager;
    }

    @Override
    public int getTrackType() {
        return trackType;
    }

    protected abstract int supportsFormat(MediaCodecSelector mediaCodecSelector, DrmSessionManager<FrameworkMediaCrypto> drmSessionManager, Format format) throws MediaCodecUtil.DecoderQueryException;

    protected abstract void configureCodec(MediaCodecInfo codecInfo, MediaCodec codec, Format format, MediaCrypto crypto) throws MediaCodecUtil.DecoderQueryException;

    protected abstract boolean processOutputBuffer(long positionUs, long elapsedRealtimeUs, MediaCodec codec, ByteBuffer buffer, int bufferIndex, int bufferFlags, long bufferPresentationTimeUs, boolean shouldSkip) throws ExoPlaybackException;

    /** Lets the player of the package reach the protected hooks. */
    public static int supportsFormat(MediaCodecRenderer renderer, Format format) throws MediaCodecUtil.DecoderQueryException {
        return renderer.supportsFormat(renderer.mediaCodecSelector, renderer.drmSessionManager, format) & FORMAT_SUPPORT_MASK;
    }

    public static MediaCodecInfo configure(MediaCodecRenderer renderer, MediaCodec[] codec, Format format) throws Exception {
        MediaCodecInfo info = renderer.mediaCodecSelector.getDecoderInfo(format.sampleMimeType, false);
        codec[0] = MediaCodec.createByCodecName(info.name);
        // The crypto is always null and drmSessionManager goes unused here, unlike ExoPlayer,
        // which takes the crypto from a DRM session.
        renderer.configureCodec(info, codec[0], format, null);
        return info;
    }

    public static boolean output(MediaCodecRenderer renderer, long positionUs, MediaCodec codec, ByteBuffer buffer, int index, int flags, long presentationTimeUs) throws ExoPlaybackException {
        // shouldSkip is always false in this stub, while ExoPlayer sets it for decode-only
        // buffers.
        return renderer.processOutputBuffer(positionUs, android.os.SystemClock.elapsedRealtime() * 1000, codec, buffer, index, flags, presentationTimeUs, false);
    }
}
