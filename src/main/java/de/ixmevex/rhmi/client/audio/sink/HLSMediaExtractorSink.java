/*
 * Decodes an HLS audio stream with ExoPlayer and hands the decoded PCM bytes to a pull-style
 * reader. init() builds a player whose single audio renderer keeps its MediaCodec and, instead of
 * playing output, copies each decoded output buffer into bufferQueue as a chunk tagged with a
 * shifted presentation time. readSampleData() drains those chunks one at a time through the okio
 * Buffer sampleBuffer into the caller's ByteBuffer. Both sides lock on sampleBuffer because the
 * renderer writes from the player's playback thread. Flow control runs through playWhenReady: the
 * producer pauses the player when the queue grows past its limit, and the reader resumes it once
 * the queue has drained below half.
 */
package de.ixmevex.rhmi.client.audio.sink;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;

import de.ixmevex.logger.L;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.Queue;

import okio.Buffer;
import okio.Source;
import okio.Timeout;

/**
 * HLS-implementation for {@link MediaExtractorSink}.
 */
public class HLSMediaExtractorSink implements MediaExtractorSink, Source {

    /**
     * Limit on queued chunks before decoding is paused, and also the cap of getFillLevel's
     * percentage. The pause check is strictly greater, so it fires when the 101st chunk is added.
     */
    private static final int MAX_BUFFER_QUEUE_LENGTH = 100;
    /**
     * 5 MiB, i.e. 5,242,880 bytes, the pause limit for sampleBuffer. That buffer is refilled only
     * when empty and takes one chunk at a time, so it reaches this size only if a single decoded
     * chunk does.
     */
    private static final long MAX_BUFFER_SIZE = 5 * 1024 * 1024;
    /**
     * 524,288 bytes. readSampleData resumes the player only while sampleBuffer is below this and
     * the queue holds fewer than 50 chunks, leaving a gap between the pause and resume points.
     */
    private static final long LOWER_THRESHOLD = MAX_BUFFER_SIZE / 10;

    /**
     * One decoded output buffer as copied by copyOutputBuffer. position is its presentation time
     * in microseconds minus 60 seconds, and readSampleData copies it into positionUs when the
     * chunk starts being read. A chunk with null samples is polled and dropped without touching
     * positionUs.
     */
    private class SampleBuffer {
        private final long position;
        @Nullable
        private final byte[] samples;

        private SampleBuffer(long position, @Nullable byte[] samples) {
            this.position = position;
            this.samples = samples;
        }
    }

    @NonNull
    private final String streamURL;
    /**
     * readSampleData compares this with positionUs converted to seconds, so it is treated as
     * seconds there. A value of zero or below disables the near-end check.
     */
    private final int duration;

    /**
     * Running total of the increments passed to reportProducedNanoSeconds; seekTo does not reset
     * it.
     */
    private long producedNanoSeconds;
    /**
     * Position of the chunk most recently moved into sampleBuffer, or the player position after a
     * seek. It does not advance while one chunk is read in several pieces.
     */
    private long positionUs;
    /**
     * Set by the STATE_ENDED callback or by readSampleData's near-duration check. Once true,
     * nothing in this class clears it.
     */
    private boolean hasEnded;

    /**
     * Either flag makes copyOutputBuffer refuse further decoder output after teardown.
     */
    private boolean isClosed;
    private boolean isReleased;

    /**
     * Null after release() or close(); every use outside init() checks for null first.
     */
    @Nullable
    private ExoPlayer player;

    /**
     * Decoded chunks in arrival order. copyOutputBuffer adds them, readSampleData polls them, and
     * seekTo empties the queue.
     */
    @NonNull
    private final Queue<SampleBuffer> bufferQueue = new LinkedList<>();

    /**
     * Holds the unread rest of at most one chunk. Its monitor is the lock shared by producer and
     * reader.
     */
    @NonNull
    private final Buffer sampleBuffer;

    /**
     * Creates a new sink that receives HLS.
     *
     * @param streamURL The stream url
     * @param duration  The media duration
     */
    public HLSMediaExtractorSink(@NonNull String streamURL, int duration) {
        this.streamURL = streamURL;
        this.duration = duration;
        this.sampleBuffer = new Buffer();
        // Builds and starts the player immediately, so network loading and decoding begin during
        // construction. The constructing thread's Looper decides where callbacks arrive.
        init();
    }

    @Override
    public boolean isReady() {
        // getFillLevel counts queued chunks as a percentage of 100. So this needs roughly more
        // than ten queued chunks, a configured codec and a stream that is not yet exhausted.
        return !isExhausted() && getFillLevel() > 10;
    }

    @Override
    public boolean isSaveToReadSample(long lastSampleTime) {
        // By Java precedence this reads as (codec set and data buffered) or not exhausted. Before
        // the end it is true even with nothing buffered, and readSampleData then returns 0.
        return codec != null && (this.sampleBuffer.size() > 0 || bufferQueue.size() > 0) || !isExhausted();
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public int getFillLevel() {
        // Example: with a codec and 37 queued chunks, 37/100*100 gives 37; at 101 queued, Math.min
        // caps it at 100. Only queued chunks count, so bytes left in sampleBuffer with an empty
        // queue also give 0.
        return codec == null || this.sampleBuffer.size() == 0 && bufferQueue.size() == 0 || isExhausted()
                ? 0
                : (int) (Math.min(MAX_BUFFER_QUEUE_LENGTH, Math.max(0, ((float) bufferQueue.size()) / ((float) MAX_BUFFER_QUEUE_LENGTH) * 100)));
    }

    @Override
    public int readSampleData(@NonNull ByteBuffer byteBuffer) {
        synchronized (this.sampleBuffer) {
            byte[] data = new byte[]{};
            // The poll happens only when sampleBuffer is empty, so a chunk is never taken while
            // bytes of the previous one remain.
            SampleBuffer buffer = this.sampleBuffer.size() == 0 ? bufferQueue.poll() : null;
            // The next queued chunk is only moved into the byte buffer when it is empty. If the
            // byte buffer still holds data, no chunk is taken off the queue.
            if (this.sampleBuffer.size() == 0) {
                if (buffer != null && buffer.samples != null) {
                    this.sampleBuffer.write(buffer.samples);
                    positionUs = buffer.position;
                }
            }
            if (this.sampleBuffer.size() > 0) {
                // The read is bounded by capacity(), so the caller must pass a buffer positioned
                // at 0 for the put below to fit. Example: an 8,192-byte chunk with capacity 4,096
                // gives two calls of 4,096 bytes, and the third call polls the next chunk.
                long available = Math.min(this.sampleBuffer.size(), byteBuffer.capacity());
                try {
                    data = this.sampleBuffer.readByteArray(available);
                } catch (EOFException e) {
                    // The exception only logs; data stays empty and the call returns 0.
                    L.e(e, "readSampleData(): EOFException occurred. Tried to read %d bytes of %d available", available, this.sampleBuffer.size());
                }
            }

            if (data.length > 0) {
                byteBuffer.put(data);
            }

            // Resume side of flow control. After a pause at 101 chunks, the player restarts only
            // once reads bring the queue down to 49 while sampleBuffer is under LOWER_THRESHOLD.
            if (bufferQueue.size() < MAX_BUFFER_QUEUE_LENGTH / 2 && this.sampleBuffer.size() < LOWER_THRESHOLD && player != null) {
                player.setPlayWhenReady(true);
            }

            if (!hasEnded) {
                double currentPositionSec = positionUs / 1000000d;
                // Example: duration 180 and positionUs 179,500,000 give 179.5 s, and 0.5 < 1 marks
                // the end. The positionUs > 0 condition keeps a reader that has not started, or
                // one at a negative shifted position, from counting.
                hasEnded = (duration - currentPositionSec < 1 && duration > 0) && positionUs > 0;
            }

            if (hasEnded) {
                L.v("readSampleData(): Track ended");
            }
            // Zero means no bytes were available, not end of stream; use isExhausted for that.
            return data.length;
        }
    }

    @Nullable
    @Override
    public MediaFormat getMediaFormat() {
        // Null until configureCodec has stored a codec, then that codec's current output format.
        return codec != null ? codec.getOutputFormat() : null;
    }

    @Override
    public long getProducedNanoSeconds() {
        return producedNanoSeconds;
    }

    @Override
    public void reportProducedNanoSeconds(long producedNanoSeconds) {
        // Callers report increments, not totals.
        this.producedNanoSeconds += producedNanoSeconds;
    }

    @Override
    public long getSampleTime() {
        // Shifted time of the chunk being read, not the exact time of the next byte.
        return positionUs;
    }

    @Override
    public boolean isExhausted() {
        // An ended stream is not enough; every chunk already decoded must also have been read.
        boolean isExhausted = hasEnded && this.sampleBuffer.size() == 0 && bufferQueue.size() == 0;
        if (isExhausted) {
            L.v("isExhausted(): Sink exhausted");
        }
        return isExhausted;
    }

    @Override
    public void release() {
        L.i("release()");

        // Set before the player is released, so copyOutputBuffer, which checks it, stops queuing
        // new chunks.
        isReleased = true;
        if (player != null) {
            player.setPlayWhenReady(false);
            player.release();
            player = null;
        }
        synchronized (this.sampleBuffer) {
            // Taken under the lock so a read or copy in progress completes first.
            this.sampleBuffer.close();
        }
        loadControl = null;
    }

    @Override
    public void seekTo(long timeUs, int seekMode) {
        if (player != null) {
            // Truncates, e.g. 1,234,567 µs becomes 1,234 ms.
            long timeMs = (long) (timeUs / 1000.0);

            synchronized (this.sampleBuffer) {
                // Discards audio decoded for the old position so the reader does not get stale
                // bytes after the seek.
                this.sampleBuffer.clear();

                bufferQueue.clear();
            }

            player.seekTo(timeMs);
            // Resumes the player because the producer may have paused it for a full queue.
            player.setPlayWhenReady(true);
            // Converted from ms to µs and, unlike chunk positions, not shifted by 60 s.
            positionUs = player.getCurrentPosition() * 1000;
        }
    }

    @Override
    public void write(@Nullable Buffer buffer, long byteCount) throws IOException {

    }

    @Override
    public void flush() throws IOException {
        synchronized (this.sampleBuffer) {
            this.sampleBuffer.flush();
        }
    }

    @Override
    public long read(@Nullable Buffer buffer, long byteCount) throws IOException {
        // Reports zero bytes for every request; decoded audio leaves this class only through
        // readSampleData.
        return 0;
    }

    @Override
    public Timeout timeout() {
        // No deadline applies to this source.
        return Timeout.NONE;
    }

    @Override
    public void close() throws IOException {
        // Same teardown as release(), but it sets isClosed instead of isReleased.
        isClosed = true;
        if (player != null) {
            player.setPlayWhenReady(false);
            player.release();
            player = null;
        }
        synchronized (this.sampleBuffer) {
            this.sampleBuffer.close();
        }
        loadControl = null;
    }

    /**
     * Wires the renderer, track selector, load control and HLS source into one player, then
     * prepares and starts it.
     */
    private void init() {
        // Callbacks go to the constructing thread's Looper. A thread without one, such as a
        // request of the head unit, would never loop a prepared one, so the main Looper takes
        // them, as ExoPlayer itself does then.
        Looper looper = Looper.myLooper();
        if (looper == null) {
            looper = Looper.getMainLooper();
        }

        final Handler handler = new Handler(looper);
        // The arguments are the bandwidth meter, an initial bitrate cap of 131,072 bits/s, 500 ms
        // for each of the three switch and retain durations, and a bandwidth fraction of 0.5.
        final AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(
                new DefaultBandwidthMeter(),
                131072,
                500,
                500,
                500,
                0.5F);

        TrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);

        // Always null when the constructor calls init(), so a new control is built each time.
        if (loadControl == null) {
            loadControl = new LoadControl() {
                // Trims on reset and hands out 65,536-byte allocations. Its target size comes from
                // onTracksSelected.
                private final DefaultAllocator allocator = new DefaultAllocator(true, 65536);
                private int targetBufferSize = 0;

                @Override
                public void onPrepared() {
                    L.v("onPrepared()");
                }

                @Override
                public void onTracksSelected(@Nullable Renderer[] renderers, @Nullable TrackGroupArray trackGroups, @Nullable TrackSelectionArray trackSelections) {
                    if (renderers != null && trackSelections != null) {
                        // Recomputed from zero on each selection so that earlier selections do not
                        // accumulate. With one selected audio renderer, the target is the default
                        // buffer size for the audio type.
                        targetBufferSize = 0;
                        for (int i = 0; i < renderers.length; i++) {
                            if (trackSelections.get(i) != null) {
                                targetBufferSize += Util.getDefaultBufferSize(renderers[i].getTrackType());
                            }
                        }
                        allocator.setTargetBufferSize(targetBufferSize);
                    }
                }

                @Override
                public void onStopped() {
                }

                @Override
                public void onReleased() {

                }

                @Override
                public Allocator getAllocator() {
                    return allocator;
                }

                // Both decisions are always true, so this control never holds back loading or the
                // start of playback. Pausing comes only from this class's setPlayWhenReady calls.
                @Override
                public boolean shouldStartPlayback(long bufferedDurationUs, boolean rebuffering) {
                    return true;
                }

                @Override
                public boolean shouldContinueLoading(long bufferedDurationUs) {
                    return true;
                }
            };
        }

        // Only logs; no renderer event changes the sink's state.
        AudioRendererEventListener audioRendererEventListener = new AudioRendererEventListener() {

            @Override
            public void onAudioEnabled(@Nullable DecoderCounters decoderCounters) {
                L.v("onAudioEnabled(): %s", decoderCounters != null ? decoderCounters.decoderInitCount : "--");
            }

            @Override
            public void onAudioSessionId(int audioSessionId) {
                L.v("onAudioSessionId(): %d", audioSessionId);
            }

            @Override
            public void onAudioDecoderInitialized(@Nullable String decoderName, long initializedTimestampMs, long initializationDurationMs) {
                L.v("onAudioDecoderInitialized(): %s, %d, %d", decoderName, initializedTimestampMs, initializationDurationMs);
            }

            @Override
            public void onAudioInputFormatChanged(@Nullable Format format) {
                L.v("onAudioInputFormatChanged(): %s", format != null ? format.bitrate : "--");
            }

            @Override
            public void onAudioSinkUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
                L.v("onAudioSinkUnderrun(): %d, %d, %d", bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
            }

            @Override
            public void onAudioDisabled(@Nullable DecoderCounters decoderCounters) {
                L.v("onAudioDisabled(): %s", decoderCounters != null ? decoderCounters.decoderInitCount : "--");
            }
        };


        // Uses the default codec selector and no DRM session manager, plays clear samples without
        // keys, and delivers events to handler.
        MediaCodecAudioRenderer audioRenderer = new MediaCodecAudioRenderer(
                MediaCodecSelector.DEFAULT, null, true,
                handler, audioRendererEventListener) {

            @Override
            protected int supportsFormat(@NonNull MediaCodecSelector mediaCodecSelector, @Nullable DrmSessionManager<FrameworkMediaCrypto> drmSessionManager, @NonNull Format format) throws MediaCodecUtil.DecoderQueryException {
                String mimeType = format.sampleMimeType;
                // A non-audio MIME type gives 0 and an audio type without a decoder gives 1.
                // Otherwise the result is 4 if the decoder fits the sample rate and channel count
                // or 3 if not, and either is combined with 8.
                int result = 0;
                if (MimeTypes.isAudio(mimeType)) {
                    MediaCodecInfo decoderInfo = mediaCodecSelector.getDecoderInfo(mimeType, false);
                    if (decoderInfo == null) {
                        result = 1;
                    } else {
                        boolean decoderCapable = true;
                        // Fields equal to Format.NO_VALUE are skipped, so an unknown rate or
                        // channel count counts as supported.
                        if (format.sampleRate != Format.NO_VALUE && !decoderInfo.isAudioSampleRateSupportedV21(format.sampleRate)
                                || format.channelCount != Format.NO_VALUE && !decoderInfo.isAudioChannelCountSupportedV21(format.channelCount)) {
                            decoderCapable = false;
                        }

                        int formatSupport = decoderCapable ? 4 : 3;

                        result = formatSupport | 8;
                    }
                }


                return result;
            }

            @Override
            protected void configureCodec(@Nullable MediaCodecInfo codecInfo, @Nullable MediaCodec codec, @Nullable Format format, @Nullable MediaCrypto crypto) {
                L.v("configureCodec()");
                // This replaces the renderer's own configuration. The codec stored here feeds
                // getMediaFormat, getFillLevel and isSaveToReadSample. With a null format, no
                // codec is stored, and all three keep reporting nothing buffered.
                if (format != null) {
                    assignAndConfigureCodec(codec, format.getFrameworkMediaFormatV16(), crypto);
                } else {
                    L.w("Mediaformat is null");
                }
            }

            @Override
            protected boolean processOutputBuffer(long positionUs, long elapsedRealtimeUs, @Nullable MediaCodec codec, @Nullable ByteBuffer buffer, int bufferIndex, int bufferFlags, long bufferPresentationTimeUs, boolean shouldSkip) throws ExoPlaybackException {
                // True tells the renderer the buffer is fully processed. False, returned after
                // teardown, makes the renderer offer the same buffer again later.
                return copyOutputBuffer(bufferPresentationTimeUs, codec, buffer, bufferIndex);
            }
        };

        Renderer[] renderers = new Renderer[]{
                audioRenderer,
        };

        // One renderer only. Player callbacks go to the Looper that was current at construction or
        // to the main Looper.
        player = ExoPlayerFactory.newInstance(renderers, trackSelector, loadControl);


        // Only logs; a load error does not set hasEnded or stop the player.
        MediaSourceEventListener eventListener = new MediaSourceEventListener() {
            @Override
            public void onLoadStarted(@Nullable DataSpec dataSpec, int dataType, int trackType, @Nullable Format trackFormat, int trackSelectionReason, @Nullable Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs) {
                L.v("HLS Event - onLoadStarted");
            }

            @Override
            public void onLoadCompleted(@Nullable DataSpec dataSpec, int dataType, int trackType, @Nullable Format trackFormat, int trackSelectionReason, @Nullable Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {
                L.v("HLS Event - onLoadCompleted");
            }

            @Override
            public void onLoadCanceled(@Nullable DataSpec dataSpec, int dataType, int trackType, @Nullable Format trackFormat, int trackSelectionReason, @Nullable Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {
                L.v("HLS Event - onLoadCanceled");
            }

            @Override
            public void onLoadError(@Nullable DataSpec dataSpec, int dataType, int trackType, @Nullable Format trackFormat, int trackSelectionReason, @Nullable Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded, IOException error, boolean wasCanceled) {
                L.v("HLS Event - onLoadError");
            }

            @Override
            public void onUpstreamDiscarded(int trackType, long mediaStartTimeMs, long mediaEndTimeMs) {
                L.v("HLS Event - onUpstreamDiscarded");
            }

            @Override
            public void onDownstreamFormatChanged(int trackType, @Nullable Format trackFormat, int trackSelectionReason, @Nullable Object trackSelectionData, long mediaTimeMs) {
                L.v("HLS Event - onDownstreamFormatChanged");
            }
        };
        // Generate a MediaSource from the URI to instantiate the media file
        MediaSource mediaSource =
                new HlsMediaSource.Factory(new DefaultHttpDataSourceFactory("sampleclient/rhmi"))
                .createMediaSource(
                        Uri.parse(streamURL), handler, eventListener);

        player.addListener(new Player.EventListener() {
            @Override
            public void onRepeatModeChanged(int repeatMode) {
                L.v("Exo State - onRepeatModeChanged(): %d", repeatMode);
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                L.v("Exo State - onShuffleModeEnabledChanged(): %b", shuffleModeEnabled);
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                L.v("Exo State - onLoadingChanged(): %b", isLoading);
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                L.v("Exo State - onPlayerStateChanged(): %b, %d", playWhenReady, playbackState);
                // The only state the sink acts on. isExhausted still waits until the queued data
                // has been read.
                if (playbackState == Player.STATE_ENDED) {
                    L.v("stream ended");
                    hasEnded = true;
                }
            }

            @Override
            public void onTimelineChanged(@Nullable Timeline timeline, @Nullable Object manifest) {
                L.v("Exo State - onTimelineChanged(): timeLine = %s, object = %s", timeline, manifest);
            }

            @Override
            public void onTracksChanged(@Nullable TrackGroupArray trackGroupArray, @Nullable TrackSelectionArray trackSelectionArray) {
                L.v("Exo State - onTracksChanged(): trackGroupArray = %s, trackSelectionArray = %s", trackGroupArray, trackSelectionArray);
            }

            @Override
            public void onPlayerError(@Nullable ExoPlaybackException e) {
                // Errors are only logged. hasEnded stays false, so isExhausted does not report the
                // end after a failure.
                L.e(e, "Exo State - onPlayerError()");
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                L.w("Exo State - onPositionDiscontinuity(): %d", reason);
            }

            @Override
            public void onPlaybackParametersChanged(@Nullable PlaybackParameters playbackParameters) {
                L.v("Exo State - onPlaybackParametersChanged(): %s", playbackParameters);
            }

            @Override
            public void onSeekProcessed() {
                L.v("Exo State - onSeekProcessed()");
            }
        });

        // Prepares without resetting position or state and plays at once, so the queue fills
        // before the first read.
        player.prepare(mediaSource, false, false);
        player.setPlayWhenReady(true);
    }


    /**
     * Set by assignAndConfigureCodec and null until then; release and close leave it as it is.
     */
    @Nullable
    private MediaCodec codec;

    private void assignAndConfigureCodec(@Nullable MediaCodec codec, @Nullable MediaFormat mediaFormat, @Nullable MediaCrypto mediaCrypto) {
        // MediaFormat.setFeatureEnabled exists only from API 21, hence the version check. Older
        // versions pass the format unchanged.
        if (mediaFormat != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mediaFormat.setFeatureEnabled("durationUs", true);
        }

        this.codec = codec;
        if (this.codec != null) {
            // With no surface and flags 0, the codec runs as a decoder with ByteBuffer output,
            // which copyOutputBuffer reads.
            this.codec.configure(mediaFormat, null, mediaCrypto, 0);
        }
    }

    @Nullable
    private LoadControl loadControl;

    /**
     * Called through processOutputBuffer on the player's playback thread. If any guard fails, it
     * returns false without touching the codec.
     */
    private boolean copyOutputBuffer(long presentationTimeUs, @Nullable MediaCodec codec, @Nullable ByteBuffer buffer, int bufferIndex) {
        if (buffer != null && codec != null && player != null && !isReleased && !isClosed) {
            synchronized (this.sampleBuffer) {
                // Copies the remaining bytes so the codec buffer can be handed back at once.
                byte[] array = new byte[buffer.remaining()];
                buffer.get(array);

                // Mark the output buffer as processed and ready to be reused by the Codec.
                codec.releaseOutputBuffer(bufferIndex, false);

                // Write to the sink buffer (queue), with the presentation time shifted back by 60 seconds.
                long duration = 60 * 1000000L;
                // The local duration shadows the field and is unrelated to it. Example: a
                // presentation time of 75,000,000 µs becomes position 15,000,000. Chunks before 60
                // s get negative positions.
                SampleBuffer sampleBuffer = new SampleBuffer(presentationTimeUs - duration, array);
                bufferQueue.add(sampleBuffer);

                // Reset the output buffer.
                buffer.clear();

                // Pause side of flow control. Output that is already decoded still arrives
                // afterwards and is queued, so the queue can grow past 101 before the player
                // stops.
                if (bufferQueue.size() > MAX_BUFFER_QUEUE_LENGTH || this.sampleBuffer.size() >= MAX_BUFFER_SIZE) {
                    player.setPlayWhenReady(false);
                }

                return true;
            }
        }
        // Leaves the output buffer unreleased so the renderer can offer it again.
        return false;
    }
}
