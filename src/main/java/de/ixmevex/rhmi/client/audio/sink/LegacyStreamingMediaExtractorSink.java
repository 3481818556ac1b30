/*
 * Plays audio directly from a URL through a MediaExtractor, so nothing is buffered locally and
 * written data is ignored. Reads and format queries go through a lazily created extractor that
 * opens the current path and selects track 0. When a read reports the end of samples, the
 * extractor is released and a new one is opened on the same path. If opening fails with an
 * IOException, a GET without redirect-following is sent and the blocking caller takes the Location
 * header as the new path, then tries once more. Duration is reported as -1, fill level as 100, and
 * seeking is ignored.
 */
package de.ixmevex.rhmi.client.audio.sink;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.asynckit.BlockingResultCallback;
import de.ixmevex.asynckit.ScheduledExecutorServiceCompletionHandler;
import de.ixmevex.httpclient.ConnectorError;
import de.ixmevex.httpclient.HttpClient;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.httpclient.Request;
import de.ixmevex.httpclient.exceptions.HttpException;
import de.ixmevex.httpclient.requestmanager.web.WebRequestManager;
import de.ixmevex.logger.L;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.Timeout;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class LegacyStreamingMediaExtractorSink implements MediaExtractorSink {

    /**
     * Response header read by RelocatePathRequest; only its first value is used.
     */
    private static final String HEADER_LOCATION = "Location";
    @NonNull
    private final HttpClient httpClient;
    /**
     * Guards creation of the extractor in getMediaExtractor, which also synchronizes on this.
     */
    @NonNull
    private final Object extractorWriteLock = new Object();
    /**
     * Serializes readSampleData and getMediaFormat, so a read cannot overlap the release and
     * recreation of the extractor.
     */
    @NonNull
    private final Object extractorReadLock = new Object();
    @NonNull
    private final ScheduledExecutorServiceCompletionHandler completionHandler;
    @Nullable
    private MediaExtractor mediaExtractor;
    /**
     * Not final because tryRelocate replaces it; later extractors and relocation requests use the
     * new value.
     */
    @NonNull
    private String path;
    /**
     * Only ever set to true in this class, once extractor setup fails.
     */
    private boolean isExhausted;
    /**
     * Running total kept for callers; nothing in this class resets it.
     */
    private long producedNanoSeconds;

    public LegacyStreamingMediaExtractorSink(@NonNull Context context, @NonNull String path) {
        this.path = path;
        // Redirects are not followed, so a 301 response reaches RelocatePathRequest intact and its
        // Location header can be read.
        this.httpClient = new HttpClient(new
                WebRequestManager.Builder(context).followRedirects(false).build());
        // Single thread on which relocation responses complete; stopped in close().
        this.completionHandler = new ScheduledExecutorServiceCompletionHandler(1);
    }

    @Override
    public boolean isReady() {
        // There is no data buffering in streaming mode
        return true;
    }

    @Override
    public boolean isSaveToReadSample(long lastSampleTime) {
        // There is no "saveToReadSample" in streaming case
        return true;
    }

    @Override
    public int getDuration() {
        // No length is known for a stream, so -1 is returned instead of seconds as the memory-file
        // sink does.
        return -1;
    }

    @Override
    public int getFillLevel() {
        return 100;
    }

    @Override
    public int readSampleData(@NonNull ByteBuffer buffer) {
        synchronized (extractorReadLock) {
            int sampleSize;
            MediaExtractor mediaExtractor = getMediaExtractor();
            if (mediaExtractor == null) {
                sampleSize = 0;
            } else {
                sampleSize = mediaExtractor.readSampleData(buffer, 0);
                // A negative size means the extractor has no more samples: it is released, and a
                // fresh one is opened on the current path so the next read continues; this read
                // reports 0 bytes.
                if (sampleSize < 0) {
                    sampleSize = 0;
                    if (this.mediaExtractor != null) {
                        this.mediaExtractor.release();
                    }
                    this.mediaExtractor = null;
                    // The return value is not needed; the field is checked below.
                    getMediaExtractor();
                } else {
                    mediaExtractor.advance();
                }

                // If recreation failed the field stays null, and the read reports 0 bytes.
                if (this.mediaExtractor == null) {
                    sampleSize = 0;
                }
            }
            return sampleSize;
        }
    }

    /**
     * Builds the extractor on first use. Because isReady is always true here, creation is
     * attempted whenever the field is null. After an IOException it relocates and retries once.
     * Example: the URL answers 301 with Location B, so path becomes B and the retry opens B.
     */
    @Nullable
    private synchronized MediaExtractor getMediaExtractor() {
        synchronized (extractorWriteLock) {
            if (mediaExtractor == null && isReady()) {
                try {
                    initializeMediaExtractor();
                } catch (IOException e) {
                    // Try new relocated path if exists
                    L.e(e, "getMediaExtractor(): IOException when initializing the media extractor. " +
                            "-> Try relocate and retry initialization.");
                    // initializeMediaExtractor assigns the field before setDataSource, so a failed
                    // attempt leaves an unconfigured extractor behind; clearing it lets the retry
                    // start fresh.
                    mediaExtractor = null;
                    tryRelocate();

                    // Retry initialization
                    try {
                        initializeMediaExtractor();
                    } catch (IOException ioe) {
                        L.e(ioe, "getMediaExtractor(): IOException when initializing after relocation. " +
                                "-> Mark as exhausted.");
                        this.isExhausted = true;
                    }

                    if (mediaExtractor == null) {
                        L.v("getMediaExtractor(): Relocate failed. -> Mark as exhausted.");
                        this.isExhausted = true;
                    }
                } catch (IllegalArgumentException | IllegalStateException e) {
                    mediaExtractor = null;
                    L.e(e, "getMediaExtractor(): " +
                            "Could not create MediaExtractor. -> Mark as exhausted");
                    this.isExhausted = true;
                }
            }
            return mediaExtractor;
        }
    }

    /**
     * Assigns the field before configuring it. Only track 0 is selected; the other tracks are just
     * logged.
     */
    private void initializeMediaExtractor() throws IOException {
        mediaExtractor = new MediaExtractor();
        L.v("initializeMediaExtractor(): Creating MediaExtractor for URI %s", path);
        mediaExtractor.setDataSource(path);
        L.d("initializeMediaExtractor(): Track count: %d for URI %s",
                mediaExtractor.getTrackCount(), path);
        for (int trackIndex = 0; trackIndex < mediaExtractor.getTrackCount(); trackIndex++) {
            MediaFormat trackFormat = mediaExtractor.getTrackFormat(trackIndex);
            L.d("initializeMediaExtractor(): Format track %d: %s", trackIndex, trackFormat.toString());
        }
        mediaExtractor.selectTrack(0);
    }

    /**
     * Sends a GET to the current path and waits for the result. The path changes only when the
     * response carries a Location value. A failure or a missing header keeps the old path, so the
     * retry uses the same URL.
     */
    private void tryRelocate() {
        L.v("tryRelocate()");
        BlockingResultCallback<String, RelocatePathRequestException> blockingResultCallback =
            new BlockingResultCallback<>();
        // The request runs asynchronously and getResult blocks this thread, which still holds the
        // write lock and the object monitor.
        httpClient.executeRequest(new RelocatePathRequest(), completionHandler, blockingResultCallback);
        BlockingResultCallback.Result<String, RelocatePathRequestException> result = blockingResultCallback.getResult();

        if (result.wasSuccessful()) {
            String newPath = result.getResult();
            if (newPath != null) {
                L.v("tryRelocate(): Stream URL %s redirected to %s", path, newPath);
                path = newPath;
            } else {
                L.v("tryRelocate(): No redirect");
            }
        } else {
            L.v("tryRelocate(): No redirect");
        }
    }

    @Override
    @Nullable
    public MediaFormat getMediaFormat() {
        MediaFormat mediaFormat = null;
        synchronized (extractorReadLock) {
            MediaExtractor mediaExtractor = getMediaExtractor();
            if (mediaExtractor != null) {
                try {
                    // Track 0 is the track selected in initializeMediaExtractor.
                    mediaFormat = mediaExtractor.getTrackFormat(0);
                } catch (IllegalArgumentException | IllegalStateException e) {
                    // Dropping the reference makes the next getMediaExtractor call build a new
                    // extractor.
                    this.mediaExtractor = null;
                    L.w(e, "getMediaFormat(): Unable to get MediaFormat from Extractor");
                }
            }
            return mediaFormat;
        }
    }

    @Override
    public long getProducedNanoSeconds() {
        return producedNanoSeconds;
    }

    @Override
    public void reportProducedNanoSeconds(long nanoSeconds) {
        // Accumulates, for example two reports of 20,000,000 ns give a total of 40,000,000.
        producedNanoSeconds += nanoSeconds;
    }

    @Override
    public long getSampleTime() {
        long sampleTime = 0;
        // Reads the field directly, without creating an extractor or taking a lock; returns 0 when
        // no extractor exists.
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
        L.v("seekTo(): Seek not supported");
    }

    /**
     * Incoming data is ignored; samples come from the URL through MediaExtractor.
     */
    @Override
    public void write(@NonNull Buffer buffer, long byteCount)
        throws IOException {
        // Cannot write
    }

    @Override
    public void flush() throws IOException {
        // Cannot flush
    }

    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public void close() throws IOException {
        // Shuts down the relocation executor and HTTP client; the extractor is freed by release()
        // instead.
        completionHandler.stop(true);
        httpClient.stop(true);
    }

    @Override
    public void release() {
        L.i("release()");
        MediaExtractor mediaExtractor = getMediaExtractor();
        if (mediaExtractor != null) {
            mediaExtractor.release();
        }
    }

    /**
     * Error type for RelocatePathRequest. getCause is narrowed to HttpException, which holds
     * because the only constructor takes one.
     */
    static class RelocatePathRequestException extends Exception implements ConnectorError {

        private static final long serialVersionUID = -8009422404672227402L;

        private RelocatePathRequestException(@NonNull HttpException cause) {
            super(cause);
        }

        @Override
        public synchronized HttpException getCause() {
            return (HttpException) super.getCause();
        }

    }

    /**
     * Inner class so that request() reads the enclosing sink's current path at send time.
     */
    class RelocatePathRequest extends Request<String, Void, RelocatePathRequestException> {

        @Override
        @Nullable
        protected String createResult(@NonNull HttpResponse response) throws Exception {
            // When the header is absent this returns null, which tryRelocate treats as no
            // redirect, for example for a plain 200 response.
            List<String> relocatedPathList = response.getHeaders().get(HEADER_LOCATION);
            String relocatedPath = null;
            if (relocatedPathList != null) {
                relocatedPath = relocatedPathList.get(0);
            }
            return relocatedPath;
        }

        @Override
        @NonNull
        protected Void createError(@NonNull HttpResponse response) throws Exception {
            return null;
        }

        @Override
        @NonNull
        protected Class<RelocatePathRequestException> getConnectorErrorClass() {
            return RelocatePathRequestException.class;
        }

        @Override
        @NonNull
        protected RelocatePathRequestException getConnectorError(@NonNull HttpException httpException) {
            return new RelocatePathRequestException(httpException);
        }

        @Override
        @NonNull
        protected HttpStatus[] getAcceptedHttpStatus() {
            // Only 200 and 301 count as success, so createResult runs for both; only a 301 is
            // expected to carry a Location header.
            return new HttpStatus[] { HttpStatus.OK, HttpStatus.MOVED_PERMANENTLY } ;
        }

        @Override
        @NonNull
        protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
            // Plain GET with no authorization headers.
            return new HttpRequest.Builder("GET", Uri.parse(path)).build();
        }

    }

}
