/*
 * Answers requests from MockRequestHandler instances instead of a real transport. performRequest
 * builds the URL for logging, asks each handler in array order and keeps the first non-null
 * response, or a 501 NOT_IMPLEMENTED response when none answers. The result is logged and then
 * passed to the callback through AsyncCallbackUtil, with a delay when the configured delay is zero
 * or more and directly when it is negative. Fields are final and set only in the constructor, so
 * shutdown has nothing to release.
 */
package de.ixmevex.httpclient.requestmanager.mock;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.AsyncCallbackUtil;
import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.httpclient.exceptions.HttpException;
import de.ixmevex.httpclient.requestmanager.RequestManager;
import de.ixmevex.logger.L;
import de.ixmevex.utility.constants.Charsets;
import de.ixmevex.utility.util.StringUtil;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class MockRequestManager implements RequestManager {
    @NonNull
    private final MockRequestHandler[] mockRequestHandlers;
    /**
     * The delay is converted once at construction, for example (2, SECONDS) gives 2000 and (-1,
     * SECONDS) gives -1000, and a negative value selects the undelayed path.
     */
    private final long delayMillis;

    /**
     * The array is kept as passed, so its order sets which handler takes priority.
     */
    public MockRequestManager(@NonNull MockRequestHandler[] mockRequestHandlers, long delay, @NonNull TimeUnit delayTimeUnit) {
        this.mockRequestHandlers = mockRequestHandlers;
        this.delayMillis = delayTimeUnit.toMillis(delay);
    }

    @Override
    @WorkerThread
    public void performRequest(@NonNull HttpRequest httpRequest, @Nullable final CompletionHandler completionHandler, @NonNull final AsyncCallback<HttpResponse, HttpException> callback) {
        final String url;

        // A non-blank endpoint is appended to the base Uri as a path segment; otherwise the base
        // URL is used alone. The URL feeds only the two log calls.
        if (!StringUtil.isBlank(httpRequest.getEndpoint())) {
            url = Uri.withAppendedPath(httpRequest.getBaseUrl(), httpRequest.getEndpoint()).toString();
        } else {
            url = httpRequest.getBaseUrl().toString();
        }

        logRequest(httpRequest, url);

        HttpResponse httpResponse = null;
        // Later handlers are not asked once one returns a response; an empty array leaves
        // httpResponse null.
        for (MockRequestHandler mockRequestHandler : mockRequestHandlers) {
            httpResponse = mockRequestHandler.getMockResponse(httpRequest);
            if (httpResponse != null) {
                break;
            }
        }

        // When no handler matched, the caller still receives a response, with status 501, an empty
        // header map and null data, rather than an HttpException.
        if (httpResponse == null) {
            httpResponse = new HttpResponse(HttpStatus.NOT_IMPLEMENTED, new HashMap<>(), null);
        }

        logResponse(httpRequest, url, httpResponse);

        {
            // A delay of zero still goes through postResultDelayed; only a negative value uses
            // postResult.
            if (this.delayMillis >= 0) {
                AsyncCallbackUtil.postResultDelayed(httpResponse, completionHandler, this.delayMillis, TimeUnit.MILLISECONDS, callback);
            } else {
                AsyncCallbackUtil.postResult(httpResponse, completionHandler, callback);
            }
        }
    }

    /**
     * The manager holds no connections or threads of its own, so there is nothing to stop.
     */
    @Override
    public void shutdown() {
        // Noop
    }

    /**
     * Writes URL, method, headers (via the map's toString) and body into dash-separated sections
     * and emits them as one debug log entry.
     */
    private void logRequest(@NonNull HttpRequest httpRequest, @NonNull String url) {
        final StringBuilder logBuilder = new StringBuilder(StringUtil.NEWLINE);
        logBuilder.append("--------------------------------").append(StringUtil.NEWLINE);
        logBuilder.append("Url: ").append(url).append(StringUtil.NEWLINE);
        logBuilder.append("--------------------------------").append(StringUtil.NEWLINE);
        logBuilder.append("Method: ").append(httpRequest.getMethod()).append(StringUtil.NEWLINE);
        logBuilder.append("--------------------------------").append(StringUtil.NEWLINE);
        logBuilder.append("Headers: ").append(StringUtil.NEWLINE).append(httpRequest.getHeaders().toString());
        logBuilder.append("--------------------------------").append(StringUtil.NEWLINE);
        logBuilder.append("Body: ").append(httpRequest.getBody()).append(StringUtil.NEWLINE);
        logBuilder.append("--------------------------------").append(StringUtil.NEWLINE);
        L.d("performRequest(): Sending request: %s.", logBuilder.toString());
    }

    /**
     * Content-Length here is the byte count of the data, 0 when it is null as in the 501 fallback,
     * and the body is decoded as UTF-8 whatever the headers say.
     */
    private void logResponse(@NonNull HttpRequest httpRequest, @NonNull String url, @NonNull HttpResponse httpResponse) {
        final byte[] responseData = httpResponse.getData();
        final StringBuilder logBuilder = new StringBuilder(StringUtil.NEWLINE);
        logBuilder.append("--------------------------------").append(StringUtil.NEWLINE);
        logBuilder.append("Url: ").append(url).append(StringUtil.NEWLINE);
        logBuilder.append("--------------------------------").append(StringUtil.NEWLINE);
        logBuilder.append("Method: ").append(httpRequest.getMethod()).append(StringUtil.NEWLINE);
        logBuilder.append("--------------------------------").append(StringUtil.NEWLINE);
        logBuilder.append("Status: ").append(httpResponse.getStatus().getStatusCode()).append(StringUtil.NEWLINE);
        logBuilder.append("--------------------------------").append(StringUtil.NEWLINE);
        logBuilder.append("Headers: ").append(StringUtil.NEWLINE).append(httpResponse.getHeaders().toString());
        logBuilder.append("--------------------------------").append(StringUtil.NEWLINE);
        logBuilder.append("Content-Length: ").append(responseData == null ? 0 : responseData.length).append(StringUtil.NEWLINE);
        logBuilder.append("--------------------------------").append(StringUtil.NEWLINE);
        logBuilder.append("Body: ").append(StringUtil.NEWLINE).append(responseData != null ? new String(responseData, Charsets.UTF_8) : "null").append(StringUtil.NEWLINE);
        logBuilder.append("--------------------------------").append(StringUtil.NEWLINE);
        L.d("performRequest(): Got response: %s.", logBuilder.toString());
    }
}
