/*
 * Contract of the two sinks above: an okio Sink whose media is read back sample by sample through
 * a MediaExtractor, with queries for readiness, fill level, duration and exhaustion.
 */
package de.ixmevex.rhmi.client.audio.sink;

import android.media.MediaFormat;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.nio.ByteBuffer;

import okio.Sink;

public interface MediaExtractorSink extends Sink {

    boolean isReady();
    boolean isSaveToReadSample(long lastSampleTime);
    int getDuration();
    int getFillLevel();
    int readSampleData(@NonNull ByteBuffer buffer);
    @Nullable
    MediaFormat getMediaFormat();
    void seekTo(long timeUs, int seekMode);
    long getProducedNanoSeconds();
    void reportProducedNanoSeconds(long nanoSeconds);
    long getSampleTime();
    boolean isExhausted();
    void release();

}
