/*
 * Contract for running an HttpRequest and reporting its outcome, either an HttpResponse or an
 * HttpException, through an AsyncCallback, with shutdown to end the manager's use.
 */
package de.ixmevex.httpclient.requestmanager;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.exceptions.HttpException;

public interface RequestManager {
    /**
     * Meant to be called on a worker thread; the completion handler may be null, while the
     * callback is required.
     */
    @WorkerThread
    void performRequest(@NonNull HttpRequest httpRequest, @Nullable CompletionHandler completionHandler,
                        @NonNull AsyncCallback<HttpResponse, HttpException> callback);

    void shutdown();
}
