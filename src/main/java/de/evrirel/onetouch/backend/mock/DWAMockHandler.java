/*
 * Fakes the clearing of a vehicle error for one fixed vehicle path. A DELETE on the history path
 * answers 204 after half a second and sets a flag, and from then on the history/last path answers
 * 404. Any other request gets null.
 */
package de.evrirel.onetouch.backend.mock;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.httpclient.requestmanager.mock.MockRequestHandler;

import java.util.HashMap;

public class DWAMockHandler implements MockRequestHandler {

    /**
     * Only ever set to true, so the 404 lasts for the lifetime of this handler instance.
     */
    private boolean errorIsCleared = false;

    @Nullable
    @Override
    public HttpResponse getMockResponse(final @NonNull HttpRequest httpRequest) {

        HttpResponse httpResponse = null;
        // Checked before the DELETE branch and for any method, so once the error is cleared, a
        // DELETE on history/last also gets 404.
        if (errorIsCleared && httpRequest.getEndpoint().contains("bs/dwap/v1/Audi/DE/vehicles/WAUZZZ4MZGD000000/history/last")) {
            // return 404 i.e. no status information available after the user cleared the error
            httpResponse = new HttpResponse(HttpStatus.NOT_FOUND, new HashMap<>(), null);
        }
        // When the user clears the error, we respond with 204
        else if (httpRequest.getMethod().equals("DELETE") && httpRequest.getEndpoint().contains("bs/dwap/v1/Audi/DE/vehicles/WAUZZZ4MZGD000000/history")) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            httpResponse = new HttpResponse(HttpStatus.NO_CONTENT, new HashMap<>(), null);
            errorIsCleared = true;
        }
        return httpResponse;
    }
}
