/*
 * Answers key system view requests that carry a timestamp query with a 200 body whose
 * userViewKeySystem field is encoded from null; other requests get null.
 */
package de.evrirel.onetouch.backend.mock;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.httpclient.requestmanager.mock.MockRequestHandler;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.utility.constants.Charsets;

import java.util.HashMap;

import org.json.JSONObject;

public class UserKeyViewSystemTimestampedMockRequestHandler implements MockRequestHandler {
    @Nullable
    @Override
    public HttpResponse getMockResponse(@NonNull HttpRequest httpRequest) {
        HttpResponse httpResponse = null;
        // Matches on the query prefix only, so any timestamp value and any method qualify.
        if (httpRequest.getEndpoint().contains("view_keysystem?timestamp=")
                ) {
            JSONObject responseBody;
            // Passes null as the string value, so how the field is written depends on JSON.encode.
            responseBody = JSON.encode(Encodable.STRING, null, "userViewKeySystem");
            httpResponse = new HttpResponse(HttpStatus.OK, new HashMap<>(), responseBody.toString().getBytes(Charsets.UTF_8));
        }
        return httpResponse;
    }
}
