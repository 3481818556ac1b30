/*
 * Decodes an HTTP audio stream with ExoPlayer and, instead of playing it, hands the decoded PCM to
 * a reader that pulls it. A custom audio renderer configures the codec itself and copies each
 * decoded output buffer into a queue of timestamped chunks. readSampleData drains that queue
 * through a single okio Buffer into the caller's ByteBuffer. The player's playWhenReady flag works
 * as flow control: the copy path pauses the player when the queue or buffer grows too large, and
 * the read path resumes it once both have drained. The copy, read and seek paths lock on the okio
 * buffer while they touch the queue and buffer.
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
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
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
 * Construction starts the player at once, so decoded chunks can arrive before the first read;
 * release() or close() stops and frees the player.
 */
public class ExoplayerExtractorSink implements MediaExtractorSink, Source {

    /**
     * One decoded output buffer: its bytes and its presentation time in microseconds, already
     * shifted back when queued.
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

    /**
     * 5 MiB (5,242,880 bytes); the copy path pauses the player once the okio buffer holds this
     * much.
     */
    private static final long MAX_BUFFER_SIZE=5*1024*1024;
    /**
     * 524,288 bytes; the read path resumes the player only while the okio buffer holds less than
     * this.
     */
    private static final long LOWER_THRESHOLD=MAX_BUFFER_SIZE/10;
    /**
     * More than 100 queued chunks pauses the player, and fewer than 50 lets the reader resume it,
     * so pause and resume happen at different levels.
     */
    private static final int MAX_BUFFER_QUEUE_LENGTH=100;
    /**
     * Track length in seconds, as it is compared with the read position in seconds; 0 or less
     * disables the position-based end check.
     */
    private final int duration;
    private @NonNull
    final String streamURL;
    private @Nullable
    ExoPlayer player;
    private @Nullable
    LoadControl loadControl;
    /**
     * Decoder handed over in configureCodec; it stays null until then, which keeps getFillLevel at
     * 0 and getMediaFormat at null.
     */
    private @Nullable MediaCodec codec;
    /**
     * Presentation time in microseconds of the chunk being read, or the player position after a
     * seek.
     */
    private long positionUs;
    /**
     * Running total of what callers report; nothing in this class adds to it otherwise.
     */
    private long producedNanoSeconds;
    /**
     * Set when the player reaches its ended state or when readSampleData nears the duration;
     * nothing here resets it, seekTo included.
     */
    private boolean hasEnded;
    /**
     * Either this flag or isClosed stops copyOutputBuffer from queueing further chunks.
     */
    private boolean isReleased;
    private boolean isClosed;
    /**
     * Decoded chunks in arrival order, added by the renderer side and polled by readSampleData.
     */
    private @NonNull
    final Queue<SampleBuffer> bufferQueue = new LinkedList<>();
    /**
     * Holds the unread remainder of the current chunk and also serves as the lock for itself and
     * bufferQueue.
     */
    private @NonNull final Buffer sampleBuffer;

    /**
     * Builds and starts the player right away, so init picks up the constructing thread's looper
     * for callbacks.
     */
    public ExoplayerExtractorSink(@NonNull String streamURL, int duration) {
        super();
        this.streamURL = streamURL;
        this.duration = duration;
        this.sampleBuffer=new Buffer();
        init();
    }

    @Override
    public boolean isReady() {
        // getFillLevel is either 0 or 100, so this is true only when a codec exists, data is
        // buffered and the sink is not exhausted.
        return !isExhausted() && getFillLevel()>10;
    }

    @Override
    public boolean isSaveToReadSample(long timeUs) {
         // True while a configured codec has data buffered, and also whenever the sink is not yet
         // exhausted, even with nothing buffered; timeUs is not used.
         return (codec != null && (sampleBuffer.size() > 0 || bufferQueue.size() > 0)) || !isExhausted();
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public int getFillLevel() {
             // All-or-nothing level: 100 when a codec is set, some data is buffered and the sink
             // is not exhausted, otherwise 0.
             return codec != null && (sampleBuffer.size()>0 || bufferQueue.size()!=0) && !isExhausted() ? 100 : 0;
    }

    /**
     * Delivers at most the current chunk's remainder per call, capped by the ByteBuffer's
     * capacity, and returns the byte count, or 0 when nothing is buffered. Example: an 8192-byte
     * chunk and a 4096-byte buffer give 4096 now and 4096 on the next call, and only the third
     * call polls the following chunk.
     */
    @Override
    public int readSampleData(@NonNull ByteBuffer byteBuffer) {
         synchronized (sampleBuffer) {
            // Stays empty if nothing is readable, so the call returns 0 without touching
            // byteBuffer.
            byte[] bytes = new byte[0];
            // only take the next queued chunk once the previous one has been fully read
            SampleBuffer sampleBuffer = this.sampleBuffer.size() == 0 ? bufferQueue.poll() : null;
            // A chunk with null samples is still polled, but it is dropped without moving
            // positionUs.
            if (this.sampleBuffer.size() == 0 && sampleBuffer!=null && sampleBuffer.samples!=null) {
                this.sampleBuffer.write(sampleBuffer.samples);
                // The position now follows the chunk just loaded, which drives the end check below
                // and getSampleTime.
                positionUs = sampleBuffer.position;
            }
            if (this.sampleBuffer.size()>0) {
                // The cap is the ByteBuffer's capacity, which assumes the caller hands over an
                // empty buffer positioned at 0.
                final long bytesToRead=Math.min(this.sampleBuffer.size(),byteBuffer.capacity());
                try {
                    bytes = this.sampleBuffer.readByteArray(bytesToRead);
                } catch (EOFException e) {
                    // On this failure bytes stays empty and the call returns 0.
                    L.e(e, "readSampleData(): EOFException occurred. Tried to read %d bytes of %d available",bytesToRead,this.sampleBuffer.size());
                }
            }

            if (bytes.length > 0) {
                 byteBuffer.put(bytes);
            }

            // Resumes decoding once the reader has drained below half the queue limit and below
            // the buffer threshold; copyOutputBuffer pauses it again when a limit is passed.
            if (bufferQueue.size() < MAX_BUFFER_QUEUE_LENGTH/2 && this.sampleBuffer.size() < LOWER_THRESHOLD && player!=null) {
                player.setPlayWhenReady(true);
            }

            if (!hasEnded) {
                // Example: duration 180 and positionUs 179,400,000 give 179.4 s, which is 0.6 s
                // short of the end, so hasEnded turns true.
                double currentPositionInS = positionUs / 1000000d;
                // Requires a positive duration and position, so an unknown duration or a chunk at
                // or before time zero cannot end the track.
                hasEnded = duration - currentPositionInS < 1 && duration > 0 && positionUs > 0;
            }

            if(hasEnded) {
                L.v("readSampleData(): Track ended");
            }
            return bytes.length;
        }
    }

    @Override
    @Nullable
    public MediaFormat getMediaFormat() {
         // Null until configureCodec has assigned a decoder.
         return codec!=null?codec.getOutputFormat():null;
    }

    @Override
    public long getProducedNanoSeconds() {
        return producedNanoSeconds;
    }

    @Override
    public void reportProducedNanoSeconds(long nanoSeconds) {
        this.producedNanoSeconds+=nanoSeconds;
    }

    @Override
    public long getSampleTime() {
        // Microseconds, taken from the last polled chunk or the last seek.
        return positionUs;
    }

    @Override
    public boolean isExhausted() {
        // Ending alone is not enough: queued and buffered chunks stay readable until they are
        // drained.
        boolean isExhausted=hasEnded && sampleBuffer.size()==0 && bufferQueue.size()==0;
        if(isExhausted) {
            L.v("isExhausted(): Sink exhausted");
        }
        return isExhausted;
    }

    /**
     * Sets isReleased first so copyOutputBuffer stops queueing, then stops and frees the player
     * and closes the okio buffer under its lock.
     */
    @Override
    public void release() {
        L.i("release()");
        isReleased=true;
        if (player != null) {
            player.setPlayWhenReady(false);
            player.release();
            player=null;
        }
        synchronized (this.sampleBuffer) {
            this.sampleBuffer.close();
        }
        loadControl=null;
    }

    /**
     * Converts microseconds to the player's milliseconds, e.g. 2,500,000 to 2500, drops what was
     * decoded before the seek, restarts playback and reads positionUs back from the player; mode
     * is not used.
     */
    @Override
    public void seekTo(long positionUs, int mode) {
        if(player!=null) {
            final long position=(long)(positionUs/1000.0);
            synchronized (this.sampleBuffer) {
                // Both are cleared in one locked step, so a reader never sees the buffer emptied
                // while the queue still holds old chunks.
                this.sampleBuffer.clear();
                bufferQueue.clear();
            }
            player.seekTo(position);
            player.setPlayWhenReady(true);
            // getCurrentPosition is in milliseconds, hence the factor of 1000 to get back to
            // microseconds.
            this.positionUs=player.getCurrentPosition()*1000;
        }
    }

    /**
     * Ignores its input; decoded data reaches the sink only through copyOutputBuffer.
     */
    @Override
    public void write(@Nullable Buffer buffer, long byteCount) throws IOException {

    }

    @Override
    public void flush() throws IOException {
        synchronized (this.sampleBuffer) {
            this.sampleBuffer.flush();
        }
    }

    /**
     * Returns 0 without filling sink; readers pull data through readSampleData instead.
     */
    @Override
    public long read(@Nullable Buffer sink, long byteCount) throws IOException {
        return 0;
    }

    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }

    /**
     * Same teardown as release, but it sets isClosed; either flag blocks further copies.
     */
    @Override
    public void close() throws IOException {
        isClosed=true;
        if (player != null) {
            player.setPlayWhenReady(false);
            player.release();
            player=null;
        }
        synchronized (this.sampleBuffer) {
            this.sampleBuffer.close();
        }
        loadControl=null;
    }

    /**
     * Builds a player whose only renderer diverts decoded audio into the sink, points it at
     * streamURL over HTTP and starts it.
     */
    private void init() {
        // Callbacks go to the constructing thread's looper. A thread without one, such as the
        // streaming worker, would never loop a prepared one, so the main looper takes them, as the
        // player itself does then.
        Looper looper=Looper.myLooper();
        if(looper==null) {
            looper=Looper.getMainLooper();
        }
        // Shared by the renderer events and the media source events.
        final Handler handler = new Handler(looper);

        // Keeps an existing load control; release and close set it back to null.
        if (loadControl == null) {
            loadControl = new LoadControl() {

                private final DefaultAllocator allocator;
                private int targetBufferSize;

                {
                    // Hands out 65,536-byte allocations and trims itself on reset.
                    allocator = new DefaultAllocator(true, 65536);
                    targetBufferSize = 0;
                }

                @Override
                public void onPrepared() {
                    L.v("onPrepared()");
                }

                @Override
                public void onTracksSelected(@Nullable Renderer[] renderers, @Nullable TrackGroupArray trackGroups, @Nullable TrackSelectionArray trackSelections) {
                    if(renderers!=null && trackSelections!=null) {
                        // Recomputed on each selection as the sum of the default buffer sizes of
                        // each renderer whose track slot is filled, so the single audio renderer
                        // yields the audio default.
                        this.targetBufferSize = 0;
                        for (int i = 0; i < renderers.length; i++) {
                            if (trackSelections.get(i) != null) {
                                this.targetBufferSize += Util.getDefaultBufferSize(renderers[i].getTrackType());
                            }
                        }
                        this.allocator.setTargetBufferSize(this.targetBufferSize);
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
                    return this.allocator;
                }

                @Override
                public boolean shouldStartPlayback(long bufferedDurationUs, boolean rebuffering) {
                    // Loading and starting are never held back here, so the sink's only brake is
                    // the playWhenReady toggling in the copy and read paths.
                    return true;
                }

                @Override
                public boolean shouldContinueLoading(long bufferedDurationUs) {
                    return true;
                }
            };
        }

        // Only logs; no sink state changes in these callbacks.
        final AudioRendererEventListener audioRendererEventListener=new AudioRendererEventListener() {
            @Override
            public void onAudioEnabled(@Nullable DecoderCounters counters) {
                L.v("onAudioEnabled: %s",counters!=null?counters.decoderInitCount:"--");

            }

            @Override
            public void onAudioSessionId(int audioSessionId) {
                L.v("onAudioSessionId: %s",audioSessionId);
            }

            @Override
            public void onAudioDecoderInitialized(@Nullable String decoderName, long initializedTimestampMs, long initializationDurationMs) {
                L.v("onAudioDecoderInitialized: %s, %s, %s",decoderName,initializedTimestampMs,initializationDurationMs);
            }

            @Override
            public void onAudioInputFormatChanged(@Nullable Format format) {
                L.v("onAudioInputFormatChanged: %s",format!=null?format.bitrate:"--");
            }

            @Override
            public void onAudioSinkUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
                L.v("onAudioSinkUnderrun: %d, %d, %d",bufferSize,bufferSizeMs,elapsedSinceLastFeedMs);
            }

            @Override
            public void onAudioDisabled(@Nullable DecoderCounters counters) {
                L.v("onAudioDisabled: %s",counters!=null?counters.decoderInitCount:"--");
            }
        };

        // Overrides format support, codec configuration and output handling, so decoded audio is
        // copied out instead of played.
        MediaCodecAudioRenderer audioRenderer = new MediaCodecAudioRenderer(MediaCodecSelector.DEFAULT, null, true, handler, audioRendererEventListener) {
            // A non-audio type gives 0 and audio without a decoder gives 1; otherwise the result
            // is 4 if the sample rate and channel count pass and 3 if not, OR'd with 8 either way.
            @Override
            protected int supportsFormat(@NonNull MediaCodecSelector mediaCodecSelector, @Nullable DrmSessionManager<FrameworkMediaCrypto> drmSessionManager,  @NonNull Format format) throws MediaCodecUtil.DecoderQueryException {
                String mimeType = format.sampleMimeType;
                if (!MimeTypes.isAudio(mimeType)) {
                    return 0;
                } else {
                    MediaCodecInfo decoderInfo = mediaCodecSelector.getDecoderInfo(mimeType, false);
                    if (decoderInfo == null) {
                        return 1;
                    } else {
                        boolean decoderCapable = true;
                        // A field of -1 skips its check, and the channel count is checked only
                        // when the sample rate passed.
                        if (format.sampleRate != -1 && !decoderInfo.isAudioSampleRateSupportedV21(format.sampleRate)) {
                            decoderCapable = false;
                        } else if (format.channelCount != -1 && !decoderInfo.isAudioChannelCountSupportedV21(format.channelCount)) {
                            decoderCapable = false;
                        }

                        return (decoderCapable ? 4 : 3) | 8;
                    }
                }
            }

            // Replaces the renderer's own setup: the codec gets the format with no output surface,
            // and the sink keeps it for getMediaFormat and the readiness checks. A null format
            // leaves the codec unconfigured and unassigned.
            @Override
            protected void configureCodec(@Nullable MediaCodecInfo codecInfo, @Nullable MediaCodec codec, @Nullable Format format, @Nullable MediaCrypto crypto) {
                L.v("configureCodec()");
                if(format!=null) {
                    assignAndConfigureCodec(codec, format.getFrameworkMediaFormatV16(), crypto);
                } else {
                    L.w("Mediaformat is null");
                }
            }

            // True tells the renderer the buffer is done, while false, when copying is blocked,
            // leaves the buffer with the renderer. The playback clock and shouldSkip are ignored,
            // so every decoded buffer is offered for copying.
            @Override
            protected boolean processOutputBuffer(long positionUs, long elapsedRealtimeUs,@Nullable MediaCodec codec,@Nullable ByteBuffer buffer, int bufferIndex, int bufferFlags, long bufferPresentationTimeUs, boolean shouldSkip) throws ExoPlaybackException {
                return copyOutputBuffer(bufferPresentationTimeUs, codec, buffer, bufferIndex);
            }
        };

        final Renderer[] renderers = {audioRenderer};
        // Uses default track selection and the load control built above.
        player = ExoPlayerFactory.newInstance(renderers, new DefaultTrackSelector(), loadControl);

        // Extractor source reading streamURL over HTTP with a fixed user agent; load errors are
        // only logged.
        MediaSource mediaSource = new ExtractorMediaSource(Uri.parse(streamURL)
                , new DefaultHttpDataSourceFactory("vwgroup/rhmi"), new DefaultExtractorsFactory(), handler, new ExtractorMediaSource.EventListener() {

            @Override
            public void onLoadError(@NonNull IOException error) {
                L.e(error, "onLoadError");
            }
        });

        player.addListener(new Player.EventListener() {
            @Override
            public void onRepeatModeChanged(@Player.RepeatMode int repeatMode) {
                L.v("Exo State - onRepeatModeChanged(): %d", repeatMode);
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                L.v("Exo State - onShuffleModeEnabledChanged(): %b", shuffleModeEnabled);
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                L.v("Exo State - onLoadingChanged: %b");
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                L.v("Exo State - onPlayerStateChanged(): %b, %d",playWhenReady, playbackState);
                // One of two ways hasEnded becomes true; the other is the position check in
                // readSampleData.
                if(playbackState==Player.STATE_ENDED) {
                    L.v("stream ended");
                    hasEnded=true;
                }
            }

            @Override
            public void onTimelineChanged(@Nullable Timeline timeline, @Nullable Object manifest) {
                L.v("Exo State - onTimelineChanged(): timeLine = %s, object = %s", timeline,manifest);
            }

            @Override
            public void onTracksChanged(@Nullable TrackGroupArray trackGroupArray,@Nullable TrackSelectionArray trackSelectionArray) {
                L.v("Exo State - onTracksChanged(): trackGroupArray = %s, trackSelectionArray = %s",trackGroupArray,trackSelectionArray);
            }

            @Override
            public void onPlayerError(@Nullable ExoPlaybackException error) {
                L.e(error, "Exo State - onPlayerError()");
            }

            @Override
            public void onPositionDiscontinuity(@Player.DiscontinuityReason int reason) {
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

        // Prepared without resetting position or state, then started, so decoding and copying
        // begin before any read.
        player.prepare(mediaSource, false, false);
        player.setPlayWhenReady(true);
    }

    /**
     * setFeatureEnabled exists only from API 21, hence the version guard. The codec reference is
     * stored even when null, and configure flag 0 sets it up as a decoder with no surface.
     */
    private void assignAndConfigureCodec(@Nullable MediaCodec codec, @Nullable MediaFormat mediaFormat,@Nullable MediaCrypto mediaCrypto) {
        if(mediaFormat !=null && Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP) {
            mediaFormat.setFeatureEnabled("durationUs", true);
        }
        this.codec = codec;
        if(codec!=null) {
            codec.configure(mediaFormat, null, mediaCrypto, 0);
        }
    }

    private boolean copyOutputBuffer(long sampleTimestamp, @Nullable MediaCodec codec, @Nullable ByteBuffer buffer, int bufferIndex) {
        // Copying stops once the sink is released or closed or the player is gone, and also for a
        // null codec or buffer.
        boolean doCopy=buffer!=null && codec!=null && this.player!=null && !isReleased && !isClosed;
        if(doCopy) {
            synchronized (this.sampleBuffer) {

                byte[] data = new byte[buffer.remaining()];
                buffer.get(data);
                // Given back to the codec with render false once its bytes are copied, so the
                // decoder can reuse the slot.
                codec.releaseOutputBuffer(bufferIndex, false);
                // Stored 60,000,000 µs (60 s) earlier than the decoder's presentation time;
                // readSampleData and the end check see this shifted value.
                bufferQueue.add(new SampleBuffer(sampleTimestamp-60*1000*1000,data));
                buffer.clear();

                // Pauses when more than 100 chunks wait or the okio buffer reaches 5 MiB; the
                // reader resumes it below 50 chunks and 512 KiB.
                if(bufferQueue.size()>MAX_BUFFER_QUEUE_LENGTH || this.sampleBuffer.size()>=MAX_BUFFER_SIZE) {
                    player.setPlayWhenReady(false);
                }
            }
        }
        return doCopy;
    }
}
