/*
 * A single source of canned responses: it returns a mock HttpResponse for a request, or null when
 * it has none, so a caller can try several sources in turn.
 */
package de.ixmevex.httpclient.requestmanager.mock;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;

public interface MockRequestHandler {
    @Nullable
    @WorkerThread
    HttpResponse getMockResponse(@NonNull HttpRequest httpRequest);
}
