/*
 * Decodes one audio stream with Android's MediaCodec on a dedicated thread and pushes the
 * resulting 16-bit PCM chunks into a shared AudioBuffer for playback. start() creates and
 * configures the decoder on the caller's thread and only launches run() when that succeeds. run()
 * then starts the codec and alternates between feeding compressed samples from the AudioStreamTask
 * into codec input buffers and draining decoded output, until stopDecoding(), a stopped or
 * shut-down AudioStateMachine, or an unrecoverable error ends the loop. Seeks requested from other
 * threads are applied between loop passes, and changes in buffer fill level are reported to the
 * CNC server when it supports that capability.
 */
package de.ixmevex.rhmi.client.audio;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;
import de.ixmevex.rhmi.client.cnc.CNCMessageBuilder;
import de.ixmevex.rhmi.client.cnc.CNCServer;
import de.ixmevex.rhmi.client.cnc.CNCServerCapability;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Locale;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
class DecoderThread extends Thread {
    /**
     * Seconds subtracted from the last presentation time in getPosition().
     */
    private static final int BUFFER_OFFSET = 8;
    /**
     * Maximum bytes per AudioData entry; at 16-bit stereo this is 1024 frames.
     */
    private static final int BUFFER_CHUNK_SIZE = 1024 * 4;
    /**
     * Microseconds each dequeue call may block, so one loop pass waits at most about 5 ms per
     * codec call.
     */
    private static final int TIMEOUT_US = 5000;
    private static final int SUPPORTED_SAMPLE_RATE = 44100; // sampling frequency of audio data
    private static final int LEGACY_SAMPLE_RATE = 48000; // sampling frequency of audio data
    @NonNull
    private final CNCServer server;
    /**
     * Last fill level sent to the server; initCodec() sets it to -1 so the first comparison
     * normally differs and triggers an update.
     */
    private int bufferFillLevel;

    /**
     * Filled from the codec's output format; stays 0 until the first INFO_OUTPUT_FORMAT_CHANGED is
     * seen.
     */
    private int channelCount;
    private int sampleRate;
    private int bitsPerSample;
    /**
     * True when decoded output is not at 44100 Hz and must be downsampled before buffering.
     */
    private boolean shouldResample = false;
    @NonNull
    private final AudioStreamTask audioStreamTask;
    @NonNull
    private final AudioBuffer buffer;
    @NonNull
    private final PCMPlayer.PlayerListener listener;
    @NonNull
    private final AudioStateMachine audioStateMachine;
    /**
     * Timestamp of the most recently extracted sample, passed to canExtractSample() to decide
     * whether the next sample may be read yet.
     */
    private long lastSampleTimeUs;
    private boolean isRunning;
    /**
     * Pending seek target in microseconds; -1 means no seek is pending.
     */
    private long seekToUs = -1;
    private boolean isOutputEOS;
    private boolean isInputEOS;
    @Nullable
    private MediaCodec codec;
    @Nullable
    private MediaCodec.BufferInfo bufferInfo;
    @Nullable
    private ByteBuffer[] inputBuffers;
    @Nullable
    private ByteBuffer[] outputBuffers;
    /**
     * Presentation time, in whole seconds, of the last chunk handed to the buffer.
     */
    private long position;
    /**
     * Set once initCodec() has configured a decoder.
     */
    private boolean started;

    @NonNull
    private static String getStreamName(@Nullable AudioStreamTask audioStreamTask) {
        String streamName = "null";
        if (audioStreamTask != null) {
            streamName = audioStreamTask.getStreamTask().getStream().toString();
        }
        return streamName;
    }

    DecoderThread(@NonNull String applicationName, @NonNull AudioStateMachine audioStateMachine, @NonNull CNCServer server, @NonNull AudioStreamTask audioStreamTask, @NonNull AudioBuffer buffer, @NonNull PCMPlayer.PlayerListener listener) {
        super(String.format(Locale.US, "DecoderThread - %s : Stream = %s", applicationName,
            getStreamName(audioStreamTask)));
        this.audioStateMachine = audioStateMachine;
        this.server = server;
        this.audioStreamTask = audioStreamTask;
        this.buffer = buffer;
        this.listener = listener;

        // Set here rather than in run() so a stopDecoding() call made before the thread starts is
        // detected at the top of run().
        this.isRunning = true;
    }

    @Override
    public void start() {
        // The codec is initialized on the calling thread; the decoding thread is
        // only started if that initialization succeeded.
        boolean shouldContinue = initCodec();
        if (shouldContinue) {
            super.start();
        }
    }

    @Override
    public void run() {
        // Stop requested before the thread began: the configured codec is released without ever
        // being started.
        if (!isRunning) {
            L.w("run(): DecoderThread has been requested to stop before even starting. -> Stop.");

            if (codec != null)
                codec.release();

            return;
        }

        if (codec == null) {
            L.w("run(): No codec set. -> Stop.");
            return;
        }

        L.d("run(): Starting decoding");

        // The codec is only configured by initCodec(), so it is started here and the input and
        // output buffer arrays are fetched for index-based access.
        codec.start();
        inputBuffers = codec.getInputBuffers();
        outputBuffers = codec.getOutputBuffers();

        while (isRunning && !audioStateMachine.isShutdown() && !audioStateMachine.isStopped()) {

            checkBufferState();

            if (!isInputEOS) {
                fillCodecInputBuffer();
            }

            if (!isOutputEOS) {
                readCodecOutputBuffer();
            }

            // The seek is applied on this thread after a full input/output pass; flushing both the
            // codec and the AudioBuffer discards audio decoded for the old position, and clearing
            // both EOS flags lets feeding and draining resume even if the stream had already
            // ended.
            if (seekToUs != -1) {
                audioStreamTask.seekTo(seekToUs);
                isOutputEOS = false;
                isInputEOS = false;

                codec.flush();
                buffer.flush();

                seekToUs = -1;
            }
        }

        L.d("run(): Finished decoding : isRunning = %b, isOutputEOS = %b.", isRunning, isOutputEOS);

        // Data left in the buffer is dropped when playback was stopped or shut down, so it is not
        // played later.
        if (audioStateMachine.isStopped() || audioStateMachine.isShutdown()) {
            L.w("run(): AudioStateMachine is stopped or shutdown, flushing buffer");
            buffer.flush();
        }

        // stop() throws IllegalStateException if the codec is in a state where stopping is not
        // allowed, so that case is logged instead of propagated.
        audioStreamTask.release();
        try {
            codec.stop();
            codec.release();
        } catch (IllegalStateException e) {
            L.e(e, "rund(): IllegalStateException while shutting down codec");
        }
    }

    /**
     * Releases any earlier decoder so it can also serve as recovery after codec errors; returns
     * true only with a configured but not yet started codec, so callers must start it and refetch
     * the buffer arrays. A missing format or an IOException report playback failure, while an
     * IllegalStateException is only logged; every failure leaves codec null.
     */
    private boolean initCodec() {

        if (codec != null) {
            codec.release();
            codec = null;
        }

        bitsPerSample = 16;
        bufferFillLevel = -1;

        try {
            MediaFormat format = audioStreamTask.getMediaFormat();
            if (format == null) {

                L.w("Could not get MediaFormat from stream task. Will not play stream.");
                listener.onPlaybackFailed();
                return false;
            } else {
                String mime = format.getString(MediaFormat.KEY_MIME);

                try {
                    codec = MediaCodec.createDecoderByType(mime);
                    codec.configure(format, null, null, 0);

                    isInputEOS = false;
                    isOutputEOS = false;
                    bufferInfo = new MediaCodec.BufferInfo();

                    started = true;
                    position = 0;
                    return true;
                } catch (IOException e) {
                    L.e(e, "IOException during creating decoder. Will not play stream.");
                    listener.onPlaybackFailed();
                }
            }

        } catch (IllegalStateException e) {
            L.v(e, "IllegalStateException while attempting to retrieve mediaformat. Will not play Stream");
        }
        return false;
    }

    boolean isStarted() {
        return started;
    }

    boolean isRunning() {
        return isRunning;
    }

    private void checkBufferState() {
        // Sends a status message only when the server supports buffer progress and the task's fill
        // level differs from the last value sent.
        if (server.isSupportedServerCapability(CNCServerCapability.BUFFER_PROGRESS) && bufferFillLevel != audioStreamTask.getBufferFillLevel()) {
            bufferFillLevel = audioStreamTask.getBufferFillLevel();
            server.sendMessage(CNCMessageBuilder.createBufferStatusUpdate(bufferFillLevel));
        }
    }

    long getDuration() {
        return audioStreamTask.getDuration();
    }

    boolean isReady() {
        return audioStreamTask.isReadyToPlay();
    }

    void stopDecoding() {
        // The decode loop and any wait in waitForAddingToBuffer() notice this flag on their next
        // check.
        isRunning = false;
    }

    void seekTo(long timeUs) {
        L.d("seekTo(): Time us %d.", timeUs);
        // Only recorded here; run() performs the seek on the decoder thread.
        seekToUs = timeUs;
    }

    int getPosition() {
        // Example: position 20 gives 12, position 5 gives 0 because the result is clamped at zero.
        return (int) Math.max(position - BUFFER_OFFSET, 0);
    }

    private void fillCodecInputBuffer() {
        // Nothing is queued while the task reports that no further sample can be extracted after
        // lastSampleTimeUs.
        if (!audioStreamTask.canExtractSample(lastSampleTimeUs)) {
            return;
        }

        if (codec == null) {
            L.w("fillCodecInputBuffer(): Codec null. -> Notify playback failed.");
            listener.onPlaybackFailed();
            return;
        }

        int inputBufIndex;

        // On a codec error the decoder is rebuilt, started and its buffer arrays refetched, then
        // dequeueing is retried once; a second failure skips this pass.
        try {
            inputBufIndex = codec.dequeueInputBuffer(TIMEOUT_US);
        } catch(IllegalStateException e) {
            L.w(e, "fillCodecInputBuffer(): IllegalStateException while dequeueing input buffer");
            initCodec();

            if (codec == null) {
                listener.onPlaybackFailed();
                return;
            }

            codec.start();
            inputBuffers = codec.getInputBuffers();
            outputBuffers = codec.getOutputBuffers();
            try {
                inputBufIndex = codec.dequeueInputBuffer(TIMEOUT_US);
            } catch (IllegalStateException ise) {
                L.e(ise, "fillCodecInputBuffer(): IllegalStateException during dequeueOutputBuffer.");
                return;
            }
        }

        // A negative index means no input buffer became free within the timeout, so this pass
        // feeds nothing.
        if (inputBufIndex >= 0) {
            ByteBuffer inputBuffer = inputBuffers[inputBufIndex];

            // The sample data is read into the codec buffer first, then exhaustion and timestamp
            // are taken so the queued buffer carries the end-of-stream flag when it is the last
            // one.
            int dataSize = audioStreamTask.readSampleData(inputBuffer);
            isInputEOS = audioStreamTask.isExhausted();
            lastSampleTimeUs = audioStreamTask.getSampleTime();

            if (isInputEOS) {
                L.d("fillCodecInputBuffer(): INPUT EOS");
            }


            try {
                codec.queueInputBuffer(inputBufIndex, 0, dataSize, lastSampleTimeUs, isInputEOS ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
            } catch (IllegalStateException e) {
                L.e(e, "fillCodecInputBuffer(): IllegalStateException during dequeing input buffer. -> Retry.");
                // Same recovery as above; if queueing fails again the decoder loop is stopped.
                initCodec();

                if (codec != null) {
                    codec.start();
                    inputBuffers = codec.getInputBuffers();
                    outputBuffers = codec.getOutputBuffers();

                    try {
                        codec.queueInputBuffer(inputBufIndex, 0, dataSize, lastSampleTimeUs, isInputEOS ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                    } catch (IllegalStateException e1) {
                        L.e(e1, "fillCodecInputBuffer(): IllegalStateException during dequeing buffer. -> Stopping decoder.");
                        isRunning = false;
                    }
                }
            }
        }

    }

    private void readCodecOutputBuffer() {
        if (codec == null || bufferInfo == null) {
            L.w("readCodecOutputBuffer(): Codec (%s) or buffer info (%s) null. -> Notify playback failed.", codec, bufferInfo);
            listener.onPlaybackFailed();
            return;
        }

        int outputBufIndex;

        try {
            outputBufIndex = codec.dequeueOutputBuffer(bufferInfo, TIMEOUT_US);
        } catch (IllegalStateException e) {
            L.e(e, "readCodecOutputBuffer(): IllegalStateException during dequeueOutputBuffer.");
            initCodec();

            if (codec == null) {
                listener.onPlaybackFailed();
                return;
            }

            codec.start();
            inputBuffers = codec.getInputBuffers();
            outputBuffers = codec.getOutputBuffers();

            try {
                outputBufIndex = codec.dequeueOutputBuffer(bufferInfo, TIMEOUT_US);
            } catch (IllegalStateException ise) {
                L.e(ise, "readCodecOutputBuffer(): IllegalStateException during dequeueOutputBuffer.");
                return;
            }
        }

        // End of stream is checked on the flags before the index, yet a valid index still reaches
        // the data branch below, so the final decoded data is buffered and followed by the
        // end-of-stream marker.
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            isOutputEOS = true;
            L.d("readCodecOutputBuffer(): OUTPUT EOS");
        } else if (outputBufIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat sourceMediaFormat = codec.getOutputFormat();

                // Rate and channel count must be known before any output is converted, because
                // addDataToBuffer() uses both.
                sampleRate = sourceMediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                channelCount = sourceMediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);

                String mime = sourceMediaFormat.getString(MediaFormat.KEY_MIME);
                // Resampling is needed for any output that is not 44100 Hz.
                shouldResample = (sampleRate != SUPPORTED_SAMPLE_RATE);

                L.d("readCodecOutputBuffer(): Output format changed, sample rate = %d, channelCount = %d, mime = %s.", sampleRate, channelCount, mime);

                // Only 44100 Hz and 48000 Hz are accepted; any other rate fails playback and ends
                // the loop.
                if (sampleRate != SUPPORTED_SAMPLE_RATE && sampleRate != LEGACY_SAMPLE_RATE) {
                    L.e("readCodecOutputBuffer(): Unsupported sample rate. -> Notify playback failed and stopping decoder.");
                    listener.onPlaybackFailed();
                    isRunning = false;
                }
        } else if (outputBufIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            // The pre-API-21 buffer array becomes invalid on this event, so indices must be
            // resolved against the new array.
            outputBuffers = codec.getOutputBuffers();
        }

        if (outputBufIndex >= 0) {
            ByteBuffer outBuffer = outputBuffers[outputBufIndex];
            // Exactly bufferInfo.size bytes are copied out so the codec buffer can be returned
            // immediately.
            final byte[] chunk = new byte[bufferInfo.size];
            outBuffer.get(chunk);

            addDataToBuffer(chunk, shouldResample, bufferInfo);

            // Resets position and limit before the buffer is handed back to the codec for reuse.
            outBuffer.clear();

            try {
                codec.releaseOutputBuffer(outputBufIndex, false);
            } catch (IllegalStateException e) {
                L.e(e, "readCodecOutputBuffer(): IllegalStateException during releasing output buffer. Stopping decoder.");
            }
        }
    }

    /**
     * Converts the decoded block to stereo and, if needed, 44100 Hz, then splits it into chunks of
     * at most BUFFER_CHUNK_SIZE bytes, each added to the buffer in order.
     */
    private void addDataToBuffer(@NonNull byte[] data, boolean shouldResample, @NonNull MediaCodec.BufferInfo bufferInfo) {

        int pointer = 0;
        int size;
        int dataChannelCount = channelCount;

        // Mono data is duplicated to stereo first, so the downsampler and the frame count below
        // see two channels.
        if (channelCount == 1) {
            data = PCMResampler.naiveMonoToStereo(data, bitsPerSample, channelCount);
            dataChannelCount = 2;
        }

        if (shouldResample) {
            data = PCMResampler.naiveDownsample48100to44100(data, bitsPerSample, dataChannelCount);
        }

        // Stops when fewer than two bytes remain or the decoder has been told to stop.
        while(isRunning && pointer < data.length - 1) {

            // Example: a 10000-byte block yields chunks of 4096, 4096 and 1808 bytes.
            size = Math.min(data.length, pointer + BUFFER_CHUNK_SIZE) - pointer;
            final byte[] subArray = new byte[size];
            System.arraycopy(data, pointer, subArray, 0, size);

            // Number of frames in the chunk; for 4096 bytes of 16-bit stereo this is 4096 / 4 =
            // 1024.
            int numberOfSamples = size / (dataChannelCount * bitsPerSample / 8);
            final AudioBuffer.AudioData audioData = buffer.obtainFromPool();

            audioData.setData(subArray);
            // Presentation time is truncated to whole seconds, e.g. 3,750,000 µs becomes 3.
            audioData.setPresentationTimeSeconds((int) (bufferInfo.presentationTimeUs / 1000000L));
            // Playback length of the chunk: 1024 frames at 44100 Hz give about 23,219,955 ns.
            audioData.setDataPlaybackTimeNs((long) (numberOfSamples / (double) sampleRate * 1000000000.0));
            audioData.setDurationSeconds(audioStreamTask.getDuration());
            audioData.setAudioStreamTask(audioStreamTask);
            audioData.setEndOfStream(false);

            pointer += size;

            waitForAddingToBuffer(audioData);
            // Position advances only after the chunk has been offered to the buffer.
            position = audioData.getPresentationTimeSeconds();
        }

        // When the codec reported end of stream, a marker entry is appended after the last data
        // chunk.
        if (isOutputEOS) {
            addEmptyEndOfStreamFlagToBuffer();
        }

    }

    /**
     * An empty entry carries the end-of-stream flag so the consumer sees it in order, after every
     * preceding data chunk.
     */
    private void addEmptyEndOfStreamFlagToBuffer() {
        L.v("addEmptyEndOfStreamFlagToBuffer(): Adding empty AudioData to buffer to synchronize EOS flag.");
        final AudioBuffer.AudioData audioData = buffer.obtainFromPool();

        audioData.setData(new byte[0]);
        audioData.setPresentationTimeSeconds(0);
        audioData.setDataPlaybackTimeNs(0);
        audioData.setEndOfStream(true);
        audioData.setAudioStreamTask(audioStreamTask);
        audioData.setDurationSeconds(0);

        waitForAddingToBuffer(audioData);
    }

    /**
     * Polls every millisecond until the buffer accepts the entry, reporting fill level changes
     * meanwhile; it gives up without adding when the state machine stops or shuts down or
     * isRunning is cleared, and an interrupt stops the decoder.
     */
    private void waitForAddingToBuffer(@NonNull AudioBuffer.AudioData audioData) {
        try {
            while (isRunning && !buffer.put(audioData)) {
                Thread.sleep(1);
                checkBufferState();
                if (audioStateMachine.isStopped() || audioStateMachine.isShutdown())
                    return;
            }
        } catch (InterruptedException e) {
            isRunning = false;
        }
    }
}
