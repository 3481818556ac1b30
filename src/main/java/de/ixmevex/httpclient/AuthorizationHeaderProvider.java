package de.ixmevex.httpclient;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

/**
 * Provides the authorization HTTP header for each request which will be put into the
 * {@link Request#request(java.util.Map)} Method parameter.
 */
public interface AuthorizationHeaderProvider {
    /**
     * Will be called on worker thread whenever a new request will be performed.
     * <p>
     * If you want to implement the simplest version of an AuthorizationHeaderProvider you can use this code:
     * <pre>
     * public void authorizationHeader(AuthorizationHeaderProviderResult authorizationHeaderProviderResult) {
     *     Map&lt;String, String&gt; header = new HashMap&lt;&gt;();
     *     header.put(HttpHeader.KEY_AUTHORIZATION, "Bearer MySecretKey");
     *     authorizationHeaderProviderResult.authorized(header);
     * }
     * </pre>
     * @param authorizationHeaderProviderResult AuthorizationHeaderProviderResult called when authorization header
     *                                          ready to use
     */
    @WorkerThread
    void authorizationHeader(@NonNull AuthorizationHeaderProviderResult authorizationHeaderProviderResult);
}
