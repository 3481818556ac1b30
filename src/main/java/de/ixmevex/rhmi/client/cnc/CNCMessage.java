/*
 * Holds one protocol message as a header map plus raw body bytes, and reads the JSON fields type,
 * name, jobId and payload from the body on demand. The body is decoded as UTF-8 and parsed once,
 * and the result is cached in jsonBody so that each later getter reuses it. A missing key or
 * malformed JSON surfaces as an AssertionError instead of a checked exception. isCncMessage
 * separates CnC messages from the others by their Content-Type header.
 */
package de.ixmevex.rhmi.client.cnc;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CNCMessage {

    static final String HEADER_AUDI_CONTROL = "Audi-Control";
    static final String HEADER_CONTENT_TYPE = "Content-Type";
    static final String HEADER_CONTENT_LENGTH = "Content-Length";

    static final String CONTENT_TYPE_CNC = "CnC";
    static final String CONTENT_TYPE_PCM = "PCM";

    static final String JSON_KEY_TYPE = "type";
    static final String JSON_KEY_NAME = "name";
    static final String JSON_KEY_JOB_ID = "jobId";
    static final String JSON_KEY_PAYLOAD = "payload";

    @NonNull
    static CNCMessage create(@NonNull Map<String, String> headers, @NonNull byte[] body) {
        CNCMessage message = new CNCMessage(headers, body);
        message.headers.put(HEADER_CONTENT_LENGTH, String.valueOf(body.length));
        return message;
    }

    @NonNull
    private final Map<String, String> headers;
    @NonNull
    private final byte[] body;
    /**
     * Null until the first getter call; getJSONBody fills it.
     */
    @Nullable
    private JSONObject jsonBody;

    private CNCMessage(@NonNull Map<String, String> headers, @NonNull byte[] body) {
        this.headers = headers;
        this.body = body;
    }

    @NonNull
    public Map<String, String> getHeaders() {
        return headers;
    }

    @NonNull
    public byte[] getBody() {
        return body;
    }

    @NonNull
    public CNCType getType() {
        try {
            // A PCM body holds audio bytes, not JSON. Calling these getters on such a message ends
            // in an AssertionError unless its bytes happen to parse as JSON.
            JSONObject json = getJSONBody();
            String type = json.getString(JSON_KEY_TYPE);
            return CNCType.fromValue(type);
        } catch (JSONException e) {
            return CNCHelper.throwAssertionError(e);
        }
    }

    @NonNull
    public CNCName getName() {
        try {
            JSONObject json = getJSONBody();
            String name = json.getString(JSON_KEY_NAME);
            return CNCName.fromValue(name);
        } catch (JSONException e) {
            return CNCHelper.throwAssertionError(e);
        }
    }

    public int getJobId() {
        try {
            JSONObject json = getJSONBody();
            return json.getInt(JSON_KEY_JOB_ID);
        } catch (JSONException e) {
            return CNCHelper.throwAssertionError(e);
        }
    }

    @NonNull
    public CNCPayload getPayload() {
        try {
            JSONObject json = getJSONBody();
            return new CNCPayload(json.getJSONObject(JSON_KEY_PAYLOAD));
        } catch (JSONException e) {
            return CNCHelper.throwAssertionError(e);
        }
    }

    @NonNull
    private JSONObject getJSONBody() {
        if (jsonBody == null) {
            String jsonString = getBodyAsString();
            try {
                jsonBody = new JSONObject(jsonString);
            } catch (JSONException e) {
                // The helper always throws, so jsonBody is never returned as null.
                CNCHelper.throwAssertionError(e);
            }
        }
        return jsonBody;
    }

    @NonNull
    private String getBodyAsString() {
        try {
            return new String(body, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError("Should never happen: UTF-8 unsupported", e);
        }
    }

    boolean isCncMessage() {
        // Matching is exact and case-sensitive, so "cnc" or a missing header gives false.
        return getHeaders().containsKey(HEADER_CONTENT_TYPE) && CONTENT_TYPE_CNC.equals(getHeaders().get(HEADER_CONTENT_TYPE));
    }
}
