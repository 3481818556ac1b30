/*
 * Wraps a streaming task whose stream may or may not yet have a MediaExtractorSink assigned, and
 * forwards extractor calls to that sink. Every call looks the sink up again and returns a neutral
 * value (false, 0 or null) while none is assigned. canExtractSample adds buffer-underrun handling:
 * once a read is not yet possible, playback waits until a growing number of seconds beyond the
 * current position are available.
 */
package de.ixmevex.rhmi.client.audio;

import android.annotation.TargetApi;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;
import de.ixmevex.rhmi.client.audio.sink.MediaExtractorSink;
import de.ixmevex.streaming.StreamTask;

import java.nio.ByteBuffer;

/**
 * The AudioStreamTask provides a simple interaction layer between the stream coming in
 * from the server and the MediaCodec.
 */
@TargetApi(16)
class AudioStreamTask {
    /**
     * Lower bound for the seconds of lookahead required before playback continues after an
     * underrun.
     */
    private static final int MINIMUM_BUFFER_UNDERRUN_CONTINUE_SECONDS = 10;

    @NonNull
    private final StreamTask<MediaExtractorSink> streamTask;
    /**
     * A value of 0 or less means unknown; getDuration fills it in from the sink.
     */
    private int duration;
    private boolean isBufferUnderrun;
    private int bufferUnderrunContinueSeconds;
    /**
     * Doubles after each underrun, so the required lookahead grows across repeated underruns.
     */
    private int bufferUnderrunAdditionalSeconds;

    AudioStreamTask(@NonNull StreamTask<MediaExtractorSink> streamTask, int duration) {
        this.streamTask = streamTask;
        this.duration = duration;
        this.bufferUnderrunContinueSeconds = MINIMUM_BUFFER_UNDERRUN_CONTINUE_SECONDS;
        this.bufferUnderrunAdditionalSeconds = 1;
    }

    @NonNull
    StreamTask<MediaExtractorSink> getStreamTask() {
        return streamTask;
    }

    boolean isReadyToPlay() {
        MediaExtractorSink stream = streamTask.getStream().getAssignedSink();
        return stream != null && stream.isReady();
    }

    boolean canExtractSample(long timeUs) {
        boolean result;
        MediaExtractorSink stream = streamTask.getStream().getAssignedSink();
        if (stream == null) {
            // Play is not possible because the stream is not yet available.
            result = false;
        } else if (isBufferUnderrun) {
            // Converts microseconds to whole seconds and adds the lookahead; for example timeUs
            // 65,400,000 gives 65, and with 11 continue seconds the sink must be ready up to 76.
            if (stream.isSaveToReadSample((int) (timeUs / 1000000L) + bufferUnderrunContinueSeconds)) {
                L.w("canExtractSample(): BUFFER UNDERRUN RESOLVED - CONTINUE PLAYBACK - "
                        + bufferUnderrunContinueSeconds + " seconds are available.");
                isBufferUnderrun = false;
                result = true;
            } else {
                result = false;
            }
        } else {
            result = stream.isSaveToReadSample((int) (timeUs / 1000000L));
            if (!result) {
                // Successive underruns need 11, 12, 14, then 18 seconds, since the additional part
                // goes 1, 2, 4, 8.
                bufferUnderrunContinueSeconds = MINIMUM_BUFFER_UNDERRUN_CONTINUE_SECONDS + bufferUnderrunAdditionalSeconds;
                bufferUnderrunAdditionalSeconds *= 2;
                L.w("canExtractSample(): BUFFER UNDERRUN - BUFFERING MORE. Waiting until at least %d seconds are available.", bufferUnderrunContinueSeconds);
                isBufferUnderrun = true;
            }
        }

        return result;
    }

    public int getDuration() {
        // Asks the sink only while the duration is unknown; once it is positive the cached value
        // is returned.
        if (duration <= 0) {
            MediaExtractorSink stream = streamTask.getStream().getAssignedSink();
            if (stream != null) {
                duration = stream.getDuration();
            }
        }
        return duration;
    }

    @Nullable
    MediaFormat getMediaFormat() {
        MediaExtractorSink stream = streamTask.getStream().getAssignedSink();
        return stream != null ? stream.getMediaFormat() : null;
    }

    long getSampleTime() {
        MediaExtractorSink stream = streamTask.getStream().getAssignedSink();
        // Returns 0 when no sink is assigned, which callers cannot tell apart from a real time of
        // 0.
        return stream != null ? stream.getSampleTime() : 0;
    }

    int readSampleData(@NonNull ByteBuffer inputBuffer) {
        MediaExtractorSink stream = streamTask.getStream().getAssignedSink();
        // Returns 0 bytes read while no sink is assigned.
        return stream != null ? stream.readSampleData(inputBuffer) : 0;
    }

    public void seekTo(long seekToUs) {
        MediaExtractorSink stream = streamTask.getStream().getAssignedSink();
        if (stream != null) {
            // Seeks to the nearest sync sample, so playback may resume slightly away from
            // seekToUs.
            stream.seekTo(seekToUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        }
    }

    /**
     * Release no longer needed resources and cancel the task.
     */
    public void release() {
        MediaExtractorSink stream = streamTask.getStream().getAssignedSink();
        // The task is cancelled even when no sink was assigned; the sink looked up just before is
        // released afterwards.
        streamTask.cancel();

        if (stream != null) {
            stream.release();
        }
    }

    public boolean isExhausted() {
        MediaExtractorSink stream = streamTask.getStream().getAssignedSink();
        // Without a sink the stream is not considered exhausted.
        return stream != null && stream.isExhausted();
    }

    int getBufferFillLevel() {
        MediaExtractorSink stream = streamTask.getStream().getAssignedSink();
        return stream != null ? stream.getFillLevel() : 0;
    }
}
