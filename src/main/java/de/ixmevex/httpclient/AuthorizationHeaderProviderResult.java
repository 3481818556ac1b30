package de.ixmevex.httpclient;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import java.util.Map;

/**
 * Callback handed to an AuthorizationHeaderProvider; calling authorized starts the request,
 * calling error fails it with an authorization error.
 */
public interface AuthorizationHeaderProviderResult {
    /**
     * Call this method for adding an authorization header to your http requests to be executed.
     * @param headers http headers to add to the http request
     */
    @WorkerThread
    void authorized(@NonNull Map<String, String> headers);

    /**
     * Call this method when no authorization header can be acquired.
     * @param exception occurred exception
     */
    @WorkerThread
    void error(@NonNull Exception exception);
}
