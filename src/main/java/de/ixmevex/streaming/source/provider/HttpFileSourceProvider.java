/*
 * Streams one remote file with HTTP GET, accepting only the given content types, with retries and
 * byte-range resumption. start() and resume() each make up to five attempts three seconds apart,
 * and each attempt goes through performRequest(), which blocks the worker thread on a
 * BlockingResultCallback until the HttpClient delivers a result through the completion handler. A
 * first open reads Content-Length into fileSize and, once a source is obtained, wakes threads
 * waiting in getExpectedSize(). resume() sends a Range header starting at the bytes already read
 * and accepts a 206 response. fileSize is the state shared by these paths, and it also decides
 * isExhausted().
 */
package de.ixmevex.streaming.source.provider;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import de.ixmevex.asynckit.BlockingResultCallback;
import de.ixmevex.asynckit.ResultCallback;
import de.ixmevex.asynckit.ScheduledExecutorServiceCompletionHandler;
import de.ixmevex.httpclient.ConnectorError;
import de.ixmevex.httpclient.HttpClient;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.httpclient.Request;
import de.ixmevex.httpclient.SourceHttpRequest;
import de.ixmevex.httpclient.SourceHttpResponse;
import de.ixmevex.httpclient.exceptions.HttpException;
import de.ixmevex.httpclient.exceptions.HttpUnrecognizedResponseException;
import de.ixmevex.httpclient.requestmanager.web.WebRequestManager;
import de.ixmevex.logger.L;
import de.ixmevex.streaming.SourceProvider;
import de.ixmevex.utility.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okio.Source;

/**
 * SourceProvider that streams a file over HTTP, accepting the given content types.
 */
public class HttpFileSourceProvider implements SourceProvider {
    /**
     * Header name used by ResumeStreamRequest to ask for the rest of the file.
     */
    private static final String HEADER_RANGER = "Range";
    /**
     * Attempts per start() or resume() call before SourceDriedUpException is thrown.
     */
    private static final int TRIES = 5;
    /**
     * Pause after each failed attempt.
     */
    private static final int RETRY_WAIT_TIME = 3000; // milliseconds

    /**
     * The url of the file
     */
    @NonNull
    private final String url;

    /**
     * The file's size in bytes
     */
    private long fileSize;

    /**
     * The accepted content types
     */
    @NonNull
    private final Set<String> contentTypes;

    /**
     * The HttpClient for streaming from
     */
    @NonNull
    private final HttpClient httpClient;

    /**
     * The CompletionHandler used to handle results of HttpClient
     */
    @NonNull
    private final ScheduledExecutorServiceCompletionHandler completionHandler;

    /**
     * Each provider builds its own HttpClient and completion handler, and close() stops both; the
     * content type set is kept by reference, not copied.
     */
    public HttpFileSourceProvider(@NonNull Context context, @NonNull String url, @NonNull Set<String> contentTypes) {
        this.url = url;
        this.contentTypes = contentTypes;

        httpClient = new HttpClient(new WebRequestManager.Builder(context).build());
        completionHandler = new ScheduledExecutorServiceCompletionHandler(1);
    }

    /**
     * Sets the expected file size.
     */
    public void setExpectedFileSize(long expectedFileSize) {
        // Only seeds fileSize: a successful start() overwrites it with the response's
        // Content-Length. A positive value set here lets getExpectedSize() return at once instead
        // of waiting.
        fileSize = expectedFileSize;
    }

    @Nullable
    @WorkerThread
    @Override
    public Source start() throws SourceDriedUpException {
        Source source = null;
        int tries = TRIES; // Try opening the http stream 5 time if it does not work
        // The loop ends on the first non-null source, after five attempts, or when the interrupt
        // flag is found set; Thread.interrupted() also clears that flag.
        while (source == null && tries-- > 0 && !Thread.interrupted()) {
            source = openStream();
            if (source == null) {
                // A pause also follows the last failed attempt, so a start() that fails five times
                // spends 5 × 3000 = 15000 ms sleeping. sleep() swallows interrupts and clears the
                // flag, so an interrupt during the pause does not stop the next attempt.
                sleep(RETRY_WAIT_TIME);
            }
        }
        if (source == null) {
            // Also reached when an interrupt ended the loop early; the message still names all
            // five tries.
            throw new SourceDriedUpException("Unable to open source after " + TRIES + " tries");
        }
        return source;
    }

    @Nullable
    @WorkerThread
    @Override
    public Source resume(long bytesRead) throws SourceDriedUpException {
        Source source = null;
        int tries = TRIES; // Try opening the http stream 5 time if it does not work
        // Same retry rules as start(), but every attempt asks for the file from offset bytesRead
        // onward, leaves fileSize unchanged and wakes no waiters.
        while (source == null && tries-- > 0 && !Thread.interrupted()) {
            source = resumeStream(bytesRead);
            if (source == null) {
                sleep(RETRY_WAIT_TIME);
            }
        }
        if (source == null) {
            throw new SourceDriedUpException("Unable to open source after " + TRIES + " tries");
        }
        return source;
    }

    @Override
    public boolean isExhausted(long bytesRead) {
        // With no positive size known this never reports exhaustion; with fileSize 1000 it is true
        // only when bytesRead is exactly 1000, so 999 or 1200 both return false.
        return fileSize > 0 && fileSize == bytesRead;
    }

    @Override
    public synchronized long getExpectedSize() {
        // Blocks until fileSize is non-zero. The notifyAll() in openStream() wakes this wait.
        // An interrupt ends the wait, keeps the interrupt flag set and returns the current size,
        // which is 0 while no size is known.
        while (fileSize == 0) {
            try {
                L.i("getExpectedSize(): Haven't received a file size yet. -> Waiting until stream has been opened.");
                // wait() releases the monitor, which lets the synchronized openStream() run
                // meanwhile. If the response's Content-Length was 0, fileSize stays 0 after the
                // wake-up and the loop waits again.
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return fileSize;
            }
        }
        return fileSize;
    }

    @Override
    public void close() {
        // Stops the two helpers created in the constructor; nothing else is held here.
        httpClient.stop(true);
        completionHandler.stop(true);
    }

    /**
     * Synchronized on the provider, so the monitor is held for the whole blocking request and a
     * getExpectedSize() call from another thread waits to enter until the attempt ends.
     */
    @WorkerThread
    @Nullable
    private synchronized Source openStream() {
        L.d("openStream(): Url = %s", url);

        Source source = performRequest(new OpenStreamRequest());
        if (source != null) {
            // fileSize was parsed while the response was handled, so waiters woken here see the
            // new value.
            notifyAll();
        }
        return source;
    }

    @WorkerThread
    @Nullable
    private Source resumeStream(long bytesRead) {
        L.d("resumeStream(): Url = %s, bytesRead = %d.", url, bytesRead);

        // Unlike openStream() this is not synchronized and notifies nobody.
        return performRequest(new ResumeStreamRequest(bytesRead));
    }

    @Nullable
    private Source performRequest(@NonNull HttpFileSourceRequest request) {
        BlockingResultCallback<SourceHttpResponse, HttpFileSourceException> resultCallback = new BlockingResultCallback<>();
        // The request runs asynchronously; getResult() below blocks this thread until the callback
        // receives a result or an error.
        httpClient.executeRequest(request, completionHandler, resultCallback);
        ResultCallback.Result<SourceHttpResponse, HttpFileSourceException> result = resultCallback.getResult();

        // A missing response means the request failed, and its error is logged. A response without
        // a source also yields null, so in both cases the caller retries.
        SourceHttpResponse response = result.getResult();
        Source source = null;
        if (response != null) {
            source = response.getSource();
            if (source == null) {
                L.w("openStream(): Failed to get source.");
            }
        } else {
            L.e(result.getError(), "openStream(): Failed open stream.");
        }
        return source;
    }

    /**
     * Swallows InterruptedException, which leaves the interrupt flag cleared; the pause just ends
     * early.
     */
    private void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Inner class so the requests can read url and contentTypes and OpenStreamRequest can write
     * fileSize. Failures are wrapped as HttpFileSourceException.
     */
    abstract class HttpFileSourceRequest extends Request<SourceHttpResponse, Void, HttpFileSourceException> {
        @Override
        @NonNull
        protected Class<HttpFileSourceException> getConnectorErrorClass() {
            return HttpFileSourceException.class;
        }

        @NonNull
        @Override
        protected HttpFileSourceException getConnectorError(@NonNull HttpException cause) {
            return new HttpFileSourceException(cause);
        }

        @Nullable
        @Override
        protected Void createError(@NonNull HttpResponse response) throws Exception {
            // No error value is built from an unsuccessful response.
            return null;
        }

        @Nullable
        @Override
        protected SourceHttpResponse createResult(@NonNull HttpResponse response) throws Exception {
            // Any response that does not carry a Source is turned into an
            // HttpUnrecognizedResponseException.
            if (!(response instanceof SourceHttpResponse)) {
                throw new HttpUnrecognizedResponseException(response);
            }
            return (SourceHttpResponse) response;
        }

        @NonNull
        @Override
        protected final HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
            // Final, so every request is a GET of url that accepts only contentTypes; subclasses
            // change the builder through the overload below. Authorization headers are ignored and
            // no accepted charset is set.
            return request(new SourceHttpRequest.Builder("GET", Uri.parse(url), "")
                    .acceptedContentTypes(contentTypes)
                    .acceptedCharset(null));
        }

        /**
         * Hook that subclasses override to add to the builder; the base version only builds it.
         */
        @NonNull
        HttpRequest request(@NonNull HttpRequest.Builder builder) throws Exception {
            return builder.build();
        }
    }

    /**
     * Request for the first open; besides the base checks it records the file size.
     */
    class OpenStreamRequest extends HttpFileSourceRequest {
        @Nullable
        @Override
        protected SourceHttpResponse createResult(@NonNull HttpResponse httpResponse) throws Exception {
            //parse fileSize
            List<String> contentLengthHeaders = httpResponse.getHeaders().get("Content-Length");
            // A missing Content-Length fails the attempt even if setExpectedFileSize() was called.
            if (contentLengthHeaders == null || contentLengthHeaders.isEmpty()) {
                throw new HttpUnrecognizedResponseException("File size not specified and content length header not sent by server", httpResponse);
            }
            // Only the first Content-Length value is read.
            String contentLength = contentLengthHeaders.get(0);
            if (StringUtil.isNumeric(contentLength)) {
                // For example, a header of 52428800 sets fileSize to 52428800. A value that
                // isNumeric() rejects fails the attempt instead.
                fileSize = Long.parseLong(contentLength);
            } else {
                throw new HttpUnrecognizedResponseException("Received Content-Length header " + contentLength + " is not numeric.", httpResponse);
            }
            // fileSize is already assigned here, so it keeps the new value even if the Source
            // check in super.createResult() throws.
            return super.createResult(httpResponse);
        }
    }

    /**
     * Request used by resume() to continue from the given offset.
     */
    class ResumeStreamRequest extends HttpFileSourceRequest {
        private final long bytesRead;

        ResumeStreamRequest(long bytesRead) {
            this.bytesRead = bytesRead;
        }

        @NonNull
        @Override
        protected HttpStatus[] getAcceptedHttpStatus() {
            // Lists 206 Partial Content as the only accepted status for this ranged request.
            return new HttpStatus[]{HttpStatus.PARTIAL_CONTENT};
        }

        @NonNull
        @Override
        HttpRequest request(@NonNull HttpRequest.Builder builder) throws Exception {
            Map<String, String> header = new HashMap<>();
            // Open-ended range: with bytesRead 4096 the header is "bytes=4096-", which asks for
            // byte 4096 through the end. Locale.US keeps the digits ASCII.
            header.put(HEADER_RANGER, String.format(Locale.US, "bytes=%d-", bytesRead));
            builder.headers(header);
            return super.request(builder);
        }
    }

    /**
     * Error type that failed results carry, wrapping the HttpException from the client.
     */
    static class HttpFileSourceException extends Exception implements ConnectorError {
        private static final long serialVersionUID = -8009422404672227402L;

        private HttpFileSourceException(@NonNull HttpException cause) {
            super(cause);
        }

        @Override
        public synchronized HttpException getCause() {
            // The cast holds because the only constructor takes an HttpException as the cause.
            return (HttpException) super.getCause();
        }
    }
}
