/*
 * Downloads a whole media file into a fixed-size memory file and opens a MediaExtractor on it once
 * enough bytes are present. Byte rate is derived as length divided by duration and is used for the
 * readiness, safe-read and fill-level checks. The extractor is created lazily and selects track 0.
 * The sink is marked exhausted at the end of samples, and seekTo clears that flag. close() shrinks
 * the logical length to the bytes written, and release() frees both the extractor and the memory
 * file.
 */
package de.ixmevex.rhmi.client.audio.sink;

import android.annotation.TargetApi;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;
import de.ixmevex.streaming.sink.MemoryFileSink;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Locale;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MediaExtractorMemoryFileSink extends MemoryFileSink implements MediaExtractorSink {

    /**
     * A sample may be read only when data four seconds past it has arrived.
     */
    private static final int SECONDS_AHEAD_FOR_EXTRACTING = 4;
    /**
     * Twelve seconds of bytes by which the reported fill level lags the write position.
     */
    private static final int REMOTE_BUFFER_SECONDS_AHEAD = SECONDS_AHEAD_FOR_EXTRACTING + 8;

    private static final int MINIMUM_SECONDS_TO_BE_READY = 10;
    private static final int MINIMUM_PERCENT_TO_BE_READY = 2;

    private final int lengthSeconds;
    private final int bytesPerSecond;
    /**
     * Not final: close() may shrink it to the written position.
     */
    private long lengthBytes;
    private long minimumBytesToBeReady;

    @Nullable
    private MediaExtractor mediaExtractor;
    private boolean isExhausted;
    private long producedNanoSeconds;

    public MediaExtractorMemoryFileSink(int lengthBytes, int lengthSeconds)
            throws IOException {
        super(lengthBytes);

        this.lengthBytes = lengthBytes;
        this.lengthSeconds = lengthSeconds;
        // Integer division, so a lengthSeconds of zero throws ArithmeticException. Example:
        // 4,800,000 bytes over 300 s gives 16,000 bytes per second.
        this.bytesPerSecond = lengthBytes / lengthSeconds;
        long minimumBytesSeconds = MINIMUM_SECONDS_TO_BE_READY * bytesPerSecond;
        long minimumBytesPercent = (long)(lengthBytes / 100D * MINIMUM_PERCENT_TO_BE_READY);
        // Continuing the example: 10 s gives 160,000 bytes and 2% gives 96,000 bytes, so 160,000
        // bytes must arrive first.
        this.minimumBytesToBeReady = Math.max(minimumBytesSeconds, minimumBytesPercent);

        L.i("Created memory file buffer (%d bytes, %d seconds = %d bytes per second)",
                lengthBytes, lengthSeconds, bytesPerSecond);
        L.d("Needs to buffer %d bytes to be ready (seconds=%d, percent=%d)",
                minimumBytesToBeReady, minimumBytesSeconds, minimumBytesPercent);
    }

    @Override
    public boolean isReady() {
        // Strictly more than the minimum is required unless the file is complete.
        return isFull() || getPosition() > minimumBytesToBeReady;
    }

    @Override
    public boolean isSaveToReadSample(long lastSampleTime) {
        // The formula treats lastSampleTime as seconds. Example: 10 at 16,000 bytes per second
        // needs a position of at least 224,000.
        return isFull() || getPosition() >= ((SECONDS_AHEAD_FOR_EXTRACTING + lastSampleTime) * bytesPerSecond);
    }

    @Override
    public int getDuration() {
        return lengthSeconds;
    }

    @Override
    public int readSampleData(@NonNull ByteBuffer buffer) {
        int sampleSize = 0;
        MediaExtractor mediaExtractor = getMediaExtractor();
        if (mediaExtractor != null) {
            sampleSize = mediaExtractor.readSampleData(buffer, 0);
        }

        // A negative size marks the end. A false result from advance also marks the end, but the
        // sample just read is still returned. A null extractor, such as before isReady, sets the
        // flag too.
        if (sampleSize < 0) {
            isExhausted = true;
            sampleSize = 0;
        } else if(mediaExtractor == null || !mediaExtractor.advance()) {
            isExhausted = true;
        }

        return sampleSize;
    }

    @Override
    @Nullable
    public synchronized MediaFormat getMediaFormat() {
        MediaFormat mediaFormat = null;
        MediaExtractor mediaExtractor = getMediaExtractor();
        if (mediaExtractor != null) {
            try {
                mediaFormat = mediaExtractor.getTrackFormat(0);
            } catch (IllegalArgumentException | IllegalStateException e) {
                L.w(e, "getMediaFormat(): Unable to get MediaFormat from Extractor");
            }
        }
        return mediaFormat;
    }

    /**
     * Created only once isReady holds. From API 23 (M) it reads through the MemoryFileSink data
     * source, and on older versions through its file descriptor.
     */
    @Nullable
    private synchronized MediaExtractor getMediaExtractor() {
        if (mediaExtractor == null && isReady()) {
            try {
                mediaExtractor = new MediaExtractor();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mediaExtractor.setDataSource(getMediaDataSource());
                } else {
                    mediaExtractor.setDataSource(getFileDescriptor());
                }
                L.d("getMediaExtractor(): Track count: %d with bytes available: %d",
                        mediaExtractor.getTrackCount(), getPosition());
                for (int trackIndex = 0; trackIndex < mediaExtractor.getTrackCount(); trackIndex++) {
                    MediaFormat trackFormat = mediaExtractor.getTrackFormat(trackIndex);
                    L.d("getMediaExtractor(): Format track %d: %s", trackIndex, trackFormat.toString());
                }
                mediaExtractor.selectTrack(0);
            } catch (IllegalArgumentException | IllegalStateException | IOException e) {
                L.e(e, "Could not create MediaExtractor. -> Mark sink as exhausted.");
                isExhausted = true;
            }
        }
        return mediaExtractor;
    }

    @Override
    public long getProducedNanoSeconds() {
        return producedNanoSeconds;
    }

    @Override
    public void reportProducedNanoSeconds(long nanoSeconds) {
        producedNanoSeconds += nanoSeconds;
    }

    @Override
    public long getSampleTime() {
        long sampleTime = 0;
        // Unlike the streaming sink, this may create the extractor.
        MediaExtractor mediaExtractor = getMediaExtractor();
        if (mediaExtractor != null) {
            sampleTime = mediaExtractor.getSampleTime();
        }
        return sampleTime;
    }

    @Override
    public boolean isExhausted() {
        return isExhausted;
    }

    @Override
    public void seekTo(long timeUs, int seekMode) {
        MediaExtractor mediaExtractor = getMediaExtractor();
        if (mediaExtractor != null) {
            mediaExtractor.seekTo(timeUs, seekMode);
            // Clearing the flag lets reading resume after the end was reached.
            isExhausted = false;
        }
    }
    @NonNull
    public String getReadableBufferState() {
        return String.format(Locale.US, "%d%% %d/%d (bytesPerSecond=%s, minimum=%d) [%d]",
                getFillLevel(), getPosition(), lengthBytes, bytesPerSecond, minimumBytesToBeReady,
                hashCode());
    }

    @Override
    public int getFillLevel() {
        if (isFull()) {
            return 100;
        }
        // Example: with 16,000 bytes per second, 192,000 bytes are subtracted; a position of
        // 672,000 leaves 480,000, which is 10% of 4,800,000.
        long positionRelative = getPosition() - (bytesPerSecond * REMOTE_BUFFER_SECONDS_AHEAD);
        if (positionRelative < 0) {
            return 0;
        }
        int percent = (int) Math.ceil(100D / lengthBytes * positionRelative);
        return percent > 100 ? 100 : percent;
    }

    @Override
    public void close() throws IOException {
        L.i("close()");

        long position = getPosition();
        if (position < lengthBytes) {
            L.w("close(): Sink is getting closed and is not completely filled. " +
                    "Pretending sink would be smaller. (Position: %d, Length: %d)", getPosition(),
                    lengthBytes);
            // After shrinking, isFull is true, so the readiness and fill checks treat the partial
            // download as the whole file.
            lengthBytes = position;
        }
    }

    @Override
    public void release() {
        L.i("release()");
        MediaExtractor mediaExtractor = getMediaExtractor();
        if (mediaExtractor != null) {
            mediaExtractor.release();
        }
        try {
            // The memory file is freed here because this class's close() only adjusts the length.
            super.close();
        } catch (IOException e) {
            L.e(e, "release(): IOException during closing MemoryFileSink");
        }
    }

    private boolean isFull() {
        return getPosition() >= lengthBytes;
    }

    public long getFreeSpace() {
        // Becomes 0 once close() has shrunk the length.
        return lengthBytes - getPosition();
    }

}
