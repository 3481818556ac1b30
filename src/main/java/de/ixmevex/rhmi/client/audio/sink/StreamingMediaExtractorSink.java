/*
 * Streams audio from a URL through an ExoPlayer whose only renderer decodes with MediaCodec but
 * plays nothing, copying each decoded output buffer into an in-memory okio buffer that the
 * consumer drains through readSampleData. The constructor and reset both call init, which builds
 * the player, an audio source over an ICY-aware HTTP data source, and a shared LoadControl that
 * keeps loading while neither the sink nor the control is released, closed or stopped. The
 * consumer is expected to poll isSaveToReadSample repeatedly: each poll may rebuild a stalled
 * player, resumes buffering and restarts a timer that pauses buffering if polling stops. Decoding
 * runs on the player's threads while reading runs on the caller's, so buffer access is
 * synchronized on sampleBuffer.
 */
package de.ixmevex.rhmi.client.audio.sink;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.FixedTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.MimeTypes;

import de.ixmevex.logger.L;
import de.ixmevex.rhmi.client.audio.icy.IcyDataSource;
import de.ixmevex.rhmi.client.audio.sink.provider.StreamingMediaExtractorSinkProvider;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;

import okio.Buffer;
import okio.Timeout;

/**
 * Implementation of the extractor sink which can read a stream from the internet.
 */

@SuppressWarnings("FieldCanBeLocal")
@TargetApi(23)
public class StreamingMediaExtractorSink implements MediaExtractorSink {

    /**
     * Delay after the most recent isSaveToReadSample call before the timer pauses the player;
     * every poll restarts it.
     */
    private static final int BUFFER_TIMEOUT_IN_MS = 30 * 1000;
    /**
     * A player counts as stalled once no decoded buffer has arrived for longer than this.
     */
    private static final int RESET_TIMEOUT_IN_MS = 10 * 1000;
    /**
     * Minimum spacing between two automatic resets, so a rebuilt player gets time to deliver data
     * before being torn down again.
     */
    private static final int RESET_WAIT_IN_MS = 10 * 1000;
    /**
     * DefaultAllocator pre-allocates this many segments of BUFFER_SEGMENT_SIZE bytes, 2048 × 1024
     * = 2,097,152 bytes in all.
     */
    private static final int BUFFER_ALLOCATION_COUNT = 2048;
    private static final int BUFFER_SEGMENT_SIZE = 1024;

    /**
     * Both thresholds are seconds of stream at the given bitrate and are turned into byte counts
     * in the constructor.
     */
    private static final int LOWER_BUFFER_THRESHOLD_IN_SECONDS = 4;
    private static final int UPPER_BUFFER_THRESHOLD_IN_SECONDS = 20;

    @NonNull
    private final String url;

    @Nullable
    private final StreamingMediaExtractorSinkProvider.MetadataCallback metadataCallback;

    /**
     * Holds decoded output written by the renderer thread and drained by readSampleData; every
     * access in this class locks on the buffer itself.
     */
    @NonNull
    private final Buffer sampleBuffer;
    private final int upperBufferThresholdInBytes;

    /**
     * Stays null until the renderer configures its decoder, and readiness, fill level and media
     * format all report nothing ready until then.
     */
    @Nullable
    private MediaCodec codec;
    @Nullable
    private LoadControl loadControl;
    @Nullable
    private ExoPlayer player;
    @Nullable
    private Allocator allocator;
    @Nullable
    private Timer readTimeoutTimer;

    /**
     * Renderer playback position in microseconds at the moment the latest decoded buffer was
     * copied, not that buffer's presentation time.
     */
    private long position;

    private long producedNanoSeconds;
    private long timeStampOfLastReset;
    /**
     * Refreshed on every copied buffer; isSaveToReadSample compares it against RESET_TIMEOUT_IN_MS
     * to detect a stall.
     */
    private long timeStampOfLastDataReceived;
    /**
     * Checked by the LoadControl and by copyOutputBuffer so that no further data is loaded or
     * stored after release or close.
     */
    private boolean isReleased;
    private boolean isClosed;

    public StreamingMediaExtractorSink(@NonNull final String url, final int bitrate, @Nullable final StreamingMediaExtractorSinkProvider.MetadataCallback metadataCallback) {
        isReleased = false;

        this.url = url;
        this.metadataCallback = metadataCallback;
        this.sampleBuffer = new Buffer();

        // Treats bitrate as kilobits per second: 128 gives 128 × 1000 / 8 = 16000 bytes per
        // second, so 64000 bytes here and 320000 bytes for the upper threshold.
        final int lowerBufferThresholdInBytes = bitrate * 1000 / 8 * LOWER_BUFFER_THRESHOLD_IN_SECONDS;
        this.upperBufferThresholdInBytes = bitrate * 1000 / 8 * UPPER_BUFFER_THRESHOLD_IN_SECONDS;

        L.v("StreamingMediaExtractorSink (bitrate=%d, ready at %d bytes)", bitrate, lowerBufferThresholdInBytes);

        // Starting both timestamps now keeps the first reset from firing until the stall and
        // spacing windows have run.
        this.timeStampOfLastReset = System.currentTimeMillis();
        this.timeStampOfLastDataReceived = System.currentTimeMillis();

        // Runs last because the player callbacks it installs read url, the thresholds and the
        // buffer.
        init();
    }

    @Override
    public boolean isReady() {
        // Ready only once more decoded bytes are buffered than the upper threshold, e.g. over
        // 320000 bytes at 128 kbit/s.
        return (sampleBuffer.size() > upperBufferThresholdInBytes) && (codec != null);
    }

    @Override
    public boolean isSaveToReadSample(long duration) {
        boolean isReady = (sampleBuffer.size() > upperBufferThresholdInBytes) && (codec != null);
        long now = System.currentTimeMillis();
        // Example: no data for 11 s and no reset for 20 s while the buffer is below the threshold,
        // so the player is rebuilt below.
        boolean isTimedOut = now - timeStampOfLastDataReceived > RESET_TIMEOUT_IN_MS;
        boolean waitedEnough = now - timeStampOfLastReset > RESET_WAIT_IN_MS;

        // A sink that is already filled, released or closed is never reset.
        if (!isReady && isTimedOut && waitedEnough && !isReleased && !isClosed) {
            reset();
            timeStampOfLastReset = System.currentTimeMillis();
        }

        // The previous pause timer is cancelled before a new one is scheduled, so at most one
        // timer is pending and each poll pushes the pause back by another 30 s.
        closeReadtimeoutTimer();

        // Restarts a player that the timer paused because polling had stopped.
        if (player != null && !player.getPlayWhenReady()) {
            L.v("isSaveToReadSample(): Resume buffering");
            player.setPlayWhenReady(true);
        }

        // Locks on this to match the synchronized closeReadtimeoutTimer, so creating and
        // cancelling the timer do not interleave.
        synchronized (this) {
            readTimeoutTimer = new Timer();
            readTimeoutTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    L.v("isSaveToReadSample(): Pause buffering");
                    player.setPlayWhenReady(false);
                }
            }, BUFFER_TIMEOUT_IN_MS);
        }

        return isReady;
    }

    @Override
    public int getDuration() {
        // A live stream has no known duration, so -1 is always returned.
        return -1;
    }

    @Override
    public int getFillLevel() {
        synchronized (sampleBuffer) {
            // Percentage of the upper threshold, clamped to 0..100: 160000 of 320000 bytes gives
            // 50, anything above the threshold gives 100, and 0 while no codec exists.
            return (codec == null) ? 0 : (int) (100 * Math.max(0, Math.min((double) sampleBuffer.size() / upperBufferThresholdInBytes, 1)));
        }
    }

    @Override
    public int readSampleData(@NonNull final ByteBuffer byteBuffer) {
        synchronized (sampleBuffer) {
            // Starting from an empty array makes the method return 0 when nothing is buffered or
            // the read fails.
            byte[] bytes = new byte[0];

            if (sampleBuffer.size() > 0) {
                // Takes at most the ByteBuffer's capacity so a single call never pulls more than
                // the target can hold.
                final long numBytesToRead = Math.min(sampleBuffer.size(), byteBuffer.capacity());

                try {
                    bytes = sampleBuffer.readByteArray(numBytesToRead);
                } catch (EOFException e) {
                    L.e(e, "readSampleData(): EOFException while reading samples: tried to read %d bytes of %d available", numBytesToRead, sampleBuffer.size());
                }
            }
            if (bytes.length > 0) {
                byteBuffer.put(bytes);
            }

            return bytes.length;
        }
    }

    @Override
    @Nullable
    public MediaFormat getMediaFormat() {
        // Reflects the decoder's current output format, which only exists after configureCodec has
        // run.
        return (codec != null) ? codec.getOutputFormat() : null;
    }

    @Override
    public long getProducedNanoSeconds() {
        return producedNanoSeconds;
    }

    @Override
    public void reportProducedNanoSeconds(long nanoSeconds) {
        // Accumulates playback time that the consumer reports for the audio it has produced.
        this.producedNanoSeconds += nanoSeconds;
    }

    @Override
    public long getSampleTime() {
        return position;
    }

    @Override
    public boolean isExhausted() {
        // A live stream never ends, so the sink never reports itself exhausted.
        return false;
    }

    @Override
    public void release() {
        L.i("release()");

        // Set first so the LoadControl and copyOutputBuffer stop taking data while the player
        // shuts down.
        isReleased = true;

        if (player != null) {
            player.setPlayWhenReady(false);
            player.release();
        }

        closeReadtimeoutTimer();

        // Clearing these makes a later init build a fresh LoadControl and allocator instead of
        // reusing the released ones.
        allocator = null;
        loadControl = null;
    }

    @Override
    public void seekTo(long timeUs, int mode) {
        L.e("seekTo(): Seek not supported");
    }

    @Override
    public void write(@NonNull Buffer source, long byteCount) throws IOException {
        //NOP
    }

    @Override
    public void flush() throws IOException {
        synchronized (sampleBuffer) {
            sampleBuffer.flush();
        }
    }

    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public void close() throws IOException {
        // Unlike release, close also closes the sample buffer, and the flag stops further copying
        // and loading.
        isClosed = true;

        if (player != null) {
            player.setPlayWhenReady(false);
            player.release();
        }

        closeReadtimeoutTimer();

        synchronized (sampleBuffer) {
            sampleBuffer.close();
        }
    }

    /**
     * Cancel stops the pending pause task and purge drops it from the timer's queue before the
     * reference is cleared.
     */
    private synchronized void closeReadtimeoutTimer() {
        if (readTimeoutTimer != null) {
            readTimeoutTimer.cancel();
            readTimeoutTimer.purge();
            readTimeoutTimer = null;
        }
    }

    /**
     * Tears down the stalled player and builds a new one; the existing LoadControl and allocator
     * are kept because init only creates them when null.
     */
    private void reset() {
        L.v("reset()");

        if (player != null) {
            player.setPlayWhenReady(false);
            player.release();
            closeReadtimeoutTimer();
        }

        init();
    }

    private void init() {
        // Callbacks go to the current thread's Looper. A thread without one, such as the streaming
        // worker, would never loop a prepared one, so the main Looper takes them, as ExoPlayer
        // itself does then. This applies to the constructor and to reset alike.
        Looper looper = Looper.myLooper();
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        Handler mainHandler = new Handler(looper);

        TrackSelection.Factory fixedTrackSelectionFactory = new FixedTrackSelection.Factory();
        TrackSelector trackSelector = new DefaultTrackSelector(fixedTrackSelectionFactory);

        // Reused across resets; onPrepared and onTracksSelected clear its stopped and released
        // flags for the new player.
        if (loadControl == null) {
            loadControl = new LoadControl() {
                private boolean isTrackSelected;
                private boolean isReleased;
                private boolean isStopped;

                @Override
                public void onPrepared() {
                    isStopped = false;
                    isReleased = false;
                }

                @Override
                public void onTracksSelected(@Nullable Renderer[] rendererArray, @Nullable TrackGroupArray trackGroupArray, @Nullable TrackSelectionArray trackSelectionArray) {
                    isTrackSelected = true;
                    isStopped = false;
                    isReleased = false;
                }

                @Override
                public void onStopped() {
                    isStopped = true;
                }

                @Override
                public void onReleased() {
                    isReleased = true;
                }

                @Override
                public Allocator getAllocator() {
                    // Created lazily on first request, so after a reset the same allocator keeps
                    // serving the new player.
                    if (allocator == null) {
                        allocator = new DefaultAllocator(false, BUFFER_SEGMENT_SIZE, BUFFER_ALLOCATION_COUNT);
                    }
                    return allocator;
                }

                @Override
                public boolean shouldStartPlayback(long bufferedDurationUs, boolean rebufferOnset) {
                    return isReady();
                }

                @Override
                public boolean shouldContinueLoading(long bufferedDurationUs) {
                    return isReady();
                }

                private boolean isReady() {
                    return !StreamingMediaExtractorSink.this.isReleased && !this.isReleased && !StreamingMediaExtractorSink.this.isClosed && !this.isStopped && this.isTrackSelected;
                }
            };
        }

        // The renderer takes a null DRM session manager and hooks codec configuration and output
        // handling, so decoded audio never reaches an output device.
        player = ExoPlayerFactory.newInstance(new Renderer[]{new MediaCodecRenderer(C.TRACK_TYPE_AUDIO, MediaCodecSelector.DEFAULT, null, true) {

            @Override
            protected int supportsFormat(@NonNull MediaCodecSelector mediaCodecSelector, @Nullable DrmSessionManager<FrameworkMediaCrypto> drmSessionManager, @NonNull Format format) throws MediaCodecUtil.DecoderQueryException {
                // Non-audio formats keep this value; audio without a matching decoder becomes an
                // unsupported subtype.
                int result = FORMAT_UNSUPPORTED_TYPE;

                String mimeType = format.sampleMimeType;

                if (MimeTypes.isAudio(mimeType)) {
                    MediaCodecInfo decoderInfo = mediaCodecSelector.getDecoderInfo(mimeType, false);

                    if (decoderInfo == null) {
                        result = FORMAT_UNSUPPORTED_SUBTYPE;
                    } else {
                        // An unknown sample rate or channel count counts as supported; a known one
                        // must be accepted by the decoder.
                        boolean isPropertiesSupported = (format.sampleRate == Format.NO_VALUE || decoderInfo.isAudioSampleRateSupportedV21(format.sampleRate)) && (format.channelCount == Format.NO_VALUE || decoderInfo.isAudioChannelCountSupportedV21(format.channelCount));

                        result = (isPropertiesSupported ? FORMAT_HANDLED : FORMAT_EXCEEDS_CAPABILITIES) | ADAPTIVE_NOT_SEAMLESS;
                    }
                }

                return result;
            }

            @Override
            protected void configureCodec(MediaCodecInfo codecInfo, MediaCodec codec, Format format, MediaCrypto crypto) throws MediaCodecUtil.DecoderQueryException {
                // Stores the renderer's codec so this class can inspect its output format and
                // readiness.
                assignAndConfigureCodec(codec, format.getFrameworkMediaFormatV16(), crypto);
            }

            @Override
            protected boolean processOutputBuffer(long positionUs, long elapsedRealtimeUs, MediaCodec codec, ByteBuffer buffer, int bufferIndex, int bufferFlags, long bufferPresentationTimeUs, boolean shouldSkip) throws ExoPlaybackException {
                // Always reports the buffer as consumed, so the renderer moves straight on to the
                // next output buffer.
                return copyOutputBuffer(positionUs, codec, buffer, bufferIndex);
            }

        }}, trackSelector, loadControl);

        final DataSource.Factory dataSourceFactory = new DataSource.Factory() {
            @Override
            public DataSource createDataSource() {
                // Each call wraps a new ICY data source, so every load attempt after a reset gets
                // its own connection.
                return createIcySource();
            }
        };

        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        final MediaSource audioSource = new ExtractorMediaSource(Uri.parse(url), dataSourceFactory, extractorsFactory, mainHandler, new ExtractorMediaSource.EventListener() {
            @Override
            public void onLoadError(IOException error) {
                L.e(error, "onLoadError");
            }

        });

        player.prepare(audioSource);
        player.setPlayWhenReady(true);
    }

    private void assignAndConfigureCodec(MediaCodec codec, MediaFormat mediaFormat, MediaCrypto crypto) {
        this.codec = codec;
        // No surface and flags 0 configure the codec as a decoder whose output stays in byte
        // buffers.
        this.codec.configure(mediaFormat, null, crypto, 0);
    }

    private boolean copyOutputBuffer(long positionUs, MediaCodec codec, ByteBuffer buffer, int bufferIndex) {
        if (!isReleased && !isClosed) {
            synchronized (sampleBuffer) {
                // Copies only the remaining bytes between the buffer's position and limit.
                byte[] bytes = new byte[buffer.remaining()];
                buffer.get(bytes);
                this.sampleBuffer.write(bytes);
                // The output buffer is handed back without rendering once its bytes are copied.
                codec.releaseOutputBuffer(bufferIndex, false);
                this.position = positionUs;
                this.timeStampOfLastDataReceived = System.currentTimeMillis();
            }
        }

        return true;
    }

    private DataSource createIcySource() {
        return new DataSource() {

            private final IcyDataSource actualDataSource = new IcyDataSource("audio-rhmi", null, new TransferListener<HttpDataSource>() {

                @Override
                public void onTransferStart(HttpDataSource source, DataSpec dataSpec) {
                    L.v("onTransferStart");

                }

                @Override
                public void onBytesTransferred(HttpDataSource source, int bytesTransferred) {
                    //NOP
                }

                @Override
                public void onTransferEnd(HttpDataSource source) {
                    L.v("onTransferEnd");
                }

            });

            @Override
            public long open(DataSpec dataSpec) throws IOException {
                // Attaches the stream metadata callback each time a connection is opened.
                actualDataSource.setMetadataCallback(metadataCallback);
                return actualDataSource.open(dataSpec);
            }

            @Override
            public void close() throws IOException {
                actualDataSource.close();
            }

            @Override
            public int read(byte[] buffer, int offset, int readLength) throws IOException {
                return actualDataSource.read(buffer, offset, readLength);
            }

            @Override
            public Uri getUri() {
                // Always reports the sink's configured URL rather than the URI of the opened
                // DataSpec.
                return Uri.parse(url);
            }
        };
    }

}
