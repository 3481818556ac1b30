/*
 * Answers subscription requests and client deletions with an empty 204, and returns null for every
 * other request so it stays unmatched.
 */
package de.evrirel.onetouch.backend.mock;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.httpclient.requestmanager.mock.MockRequestHandler;

import java.util.HashMap;

public class PushNotificationMockRequestHandler implements MockRequestHandler {

    @Nullable
    @Override
    public HttpResponse getMockResponse(final @NonNull HttpRequest httpRequest) {
        HttpResponse httpResponse = null;
        // Any method counts for fns/subscription, but a pns/client endpoint matches only with
        // DELETE, so a GET there yields null.
        if (httpRequest.getEndpoint().contains("fns/subscription")
                || (httpRequest.getEndpoint().contains("pns/client") && httpRequest.getMethod().equals("DELETE"))) {
            httpResponse = new HttpResponse(HttpStatus.NO_CONTENT, new HashMap<>(), null);
        }
        return httpResponse;
    }
}
