/*
 * Returns a fixed status report for device management status requests: not eligible, with the
 * cardlet neither installed nor personalized. The body is JSON serialized to UTF-8 bytes and sent
 * with status 200, and requests that do not match get null.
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

import org.json.JSONArray;
import org.json.JSONObject;

public class StatusInformationMockRequestHandler implements MockRequestHandler {
    @Nullable
    @Override
    public HttpResponse getMockResponse(final @NonNull HttpRequest httpRequest) {
        HttpResponse httpResponse = null;
        // Both substrings must appear, in any order and for any HTTP method.
        if (httpRequest.getEndpoint().contains("mobiledevicemgmt") &&
                httpRequest.getEndpoint().contains("status/information")
                ) {
            JSONObject responseBody;

            // Each element is its own single-key object from JSON.encode, so the array holds three
            // objects rather than one object with three fields.
            JSONArray statusInfoItem = new JSONArray();
            statusInfoItem.put(JSON.encode(Encodable.STRING, "NOT_ELIGIBLE", "eligibilityStatus"));
            statusInfoItem.put(JSON.encode(Encodable.BOOLEAN, false , "cardletInstalled"));
            statusInfoItem.put(JSON.encode(Encodable.BOOLEAN, false , "cardletPersonalized"));
            responseBody = JSON.encode(Encodable.JSON_ARRAY, statusInfoItem, "statusInformation", "statusInfoItem");

            httpResponse = new HttpResponse(HttpStatus.OK, new HashMap<>(), responseBody.toString().getBytes(Charsets.UTF_8));
        }
        return httpResponse;
    }
}
