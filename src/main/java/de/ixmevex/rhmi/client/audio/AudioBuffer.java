/*
 * Couples a bounded queue for handing AudioData between threads with a stack of reusable AudioData
 * instances. An instance can be taken with obtainFromPool, filled through its setters, queued with
 * put, taken out with poll and handed back with releaseToPool. The queue holds at most 20 items
 * and both queue operations wait at most 500 ms. The pool keeps up to 25 instances, and access to
 * it is serialized by locking on the array.
 */
package de.ixmevex.rhmi.client.audio;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

class AudioBuffer {

    private static final int BUFFER_CAPACITY = 20;
    private static final int POOL_SIZE = 25;
    private static final int BUFFER_TIMEOUT_MS = 500;
    @NonNull
    private final ArrayBlockingQueue<AudioData> buffer;
    @NonNull
    private final AudioData[] pool;
    /**
     * Index of the top pooled instance: -1 means empty and 24 means full.
     */
    private int poolPointer;

    AudioBuffer() {
        this.buffer = new ArrayBlockingQueue<>(BUFFER_CAPACITY);
        this.pool = new AudioData[POOL_SIZE];
        this.poolPointer = -1;
    }

    /**
     * Returns false if the queue stays full for 500 ms, in which case audioData is not queued and
     * stays with the caller.
     */
    boolean put(@NonNull AudioData audioData) throws InterruptedException {
        return buffer.offer(audioData, BUFFER_TIMEOUT_MS, TimeUnit.MILLISECONDS);
    }

    /**
     * Returns null when nothing arrives within 500 ms, so callers must tell a timeout apart from
     * data.
     */
    AudioData poll() throws InterruptedException {
        return buffer.poll(BUFFER_TIMEOUT_MS, TimeUnit.MILLISECONDS);
    }

    /**
     * Queued instances are discarded rather than released to the pool.
     */
    void flush() {
        buffer.clear();
    }

    // reuses a pooled instance if one is available
    @NonNull
    AudioData obtainFromPool() {
        // Pops the top instance, so with poolPointer at 2 it returns pool[2] and leaves 1. A
        // reused instance still holds the field values set by its previous user, so every field
        // needs to be set again before use.
        synchronized (pool) {
            if (poolPointer > -1 && pool[poolPointer] != null) {
                return pool[poolPointer--];
            }
            return new AudioData();
        }
    }

    // instances beyond the pool size are dropped
    void releaseToPool(@NonNull AudioData audioData) {
        // With poolPointer at 24, the test 25 < 25 fails and nothing is stored.
        synchronized (pool) {
            if (poolPointer + 1 < pool.length) {
                pool[++poolPointer] = audioData;
            }
        }
    }

    /**
     * Outside AudioBuffer, instances can only be obtained through obtainFromPool, because the
     * constructor is private.
     */
    static class AudioData {
        @Nullable
        private AudioStreamTask audioStreamTask;
        private boolean isEndOfStream;
        @Nullable
        private byte[] data;
        private long dataPlaybackTimeNs;
        private int presentationTimeSeconds;
        private int durationSeconds;

        private AudioData() {
        }

        @Nullable
        AudioStreamTask getAudioStreamTask() {
            return audioStreamTask;
        }

        void setAudioStreamTask(@Nullable AudioStreamTask audioStreamTask) {
            this.audioStreamTask = audioStreamTask;
        }

        boolean isEndOfStream() {
            return isEndOfStream;
        }

        void setEndOfStream(boolean endOfStream) {
            isEndOfStream = endOfStream;
        }

        @Nullable
        byte[] getData() {
            return data;
        }

        void setData(@Nullable byte[] data) {
            this.data = data;
        }

        long getDataPlaybackTimeNs() {
            return dataPlaybackTimeNs;
        }

        void setDataPlaybackTimeNs(long dataPlaybackTimeNs) {
            this.dataPlaybackTimeNs = dataPlaybackTimeNs;
        }

        int getPresentationTimeSeconds() {
            return presentationTimeSeconds;
        }

        void setPresentationTimeSeconds(int presentationTimeSeconds) {
            this.presentationTimeSeconds = presentationTimeSeconds;
        }

        int getDurationSeconds() {
            return durationSeconds;
        }

        void setDurationSeconds(int durationSeconds) {
            this.durationSeconds = durationSeconds;
        }

    }
}
