// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served): only the members the
// head-unit audio sinks call.
package com.google.android.exoplayer2.mediacodec;

import android.media.MediaCodecList;

public interface MediaCodecSelector {
    /** The first decoder of the platform that takes the MIME type. */
    MediaCodecSelector DEFAULT = new MediaCodecSelector() {
        @Override
        public MediaCodecInfo getDecoderInfo(String mimeType, boolean requiresSecureDecoder) throws MediaCodecUtil.DecoderQueryException {
            try {
                // requiresSecureDecoder is ignored here, where ExoPlayer returns a secure decoder
                // when it is true.
                for (android.media.MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                    if (info.isEncoder()) {
                        continue;
                    }
                    for (String type : info.getSupportedTypes()) {
                        if (type.equalsIgnoreCase(mimeType)) {
                            return new MediaCodecInfo(info.getName(), info.getCapabilitiesForType(type).getAudioCapabilities());
                        }
                    }
                }
            } catch (RuntimeException e) {
                throw new MediaCodecUtil.DecoderQueryException(e);
            }
            return null;
        }
    };

    MediaCodecInfo getDecoderInfo(String mimeType, boolean requiresSecureDecoder) throws MediaCodecUtil.DecoderQueryException;
}
