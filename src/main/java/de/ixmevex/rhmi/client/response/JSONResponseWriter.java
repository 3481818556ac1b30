/*
 * Builds a JSON tree from the writer calls, using a stack of objects with the root at the bottom
 * and a stack of open arrays. Tag-value calls write into the top object. Closing an object pops it
 * and attaches it either to the innermost open array or to the object below it. Closing an array
 * pops it into the top object. Every close must match an earlier open, and toString serializes the
 * root, unwrapping it when it has a single key.
 */
package de.ixmevex.rhmi.client.response;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.logger.L;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONResponseWriter implements ResponseWriter {
    /**
     * This stays at the bottom of the objects stack for the writer's whole life, and toString
     * reads it.
     */
    @NonNull
    private final JSONObject rootObject;
    /**
     * Holds arrays that have been opened but not yet closed, with the innermost on top.
     */
    @NonNull
    private final Stack<JSONArray> arrays;
    @NonNull
    private final Stack<JSONObject> objects;

    public JSONResponseWriter() {
        this.rootObject = new JSONObject();
        this.arrays = new Stack<>();
        this.objects = new Stack<>();

        // The root is pushed first, so tag-value calls made before any emitObjectOpeningTag land
        // in it.
        objects.push(rootObject);
    }

    @NonNull
    @Override
    public ResponseWriter begin() throws IOException {
        return this;
    }

    @NonNull
    @Override
    public ResponseWriter end() throws IOException {
        return this;
    }

    @NonNull
    @Override
    public ResponseWriter beginDataUpdate() throws IOException {
        return this;
    }

    @NonNull
    @Override
    public ResponseWriter endDataUpdate() throws IOException {
        return this;
    }

    @NonNull
    @Override
    public ResponseWriter emitRaw(@NonNull String rawString) throws IOException {
        L.e("emitRaw() not implemented for JSON responses");
        return this;
    }

    @NonNull
    @Override
    public ResponseWriter emitRawTagWithValue(@NonNull String tag, @NonNull String value) throws IOException {
        JSON.encode(Encodable.STRING, objects.peek(), value, tag);
        return this;
    }

    @NonNull
    @Override
    public ResponseWriter emitRawTagWithValue(@NonNull String tag, boolean value) throws IOException {
        JSON.encode(Encodable.BOOLEAN, objects.peek(), value, tag);
        return this;
    }

    @NonNull
    @Override
    public ResponseWriter emitRawTagWithValue(@NonNull String tag, long value) throws IOException {
        JSON.encode(Encodable.LONG, objects.peek(), value, tag);
        return this;
    }

    @NonNull
    @Override
    public ResponseWriter emitRawTagWithValue(@NonNull String tag, int value) throws IOException {
        JSON.encode(Encodable.INTEGER, objects.peek(), value, tag);
        return this;
    }

    @NonNull
    @Override
    public ResponseWriter emitRawTagWithValue(@NonNull String tag, double value) throws IOException {
        JSON.encode(Encodable.DOUBLE, objects.peek(), value, tag);
        return this;
    }

    @NonNull
    @Override
    public ResponseWriter emitRawTagWithValue(@NonNull String tag, float value) throws IOException {
        // Floats are widened to double and stored with the same encoding kind as double values.
        JSON.encode(Encodable.DOUBLE, objects.peek(), (double) value, tag);
        return this;
    }

    @NonNull
    @Override
    public ResponseWriter emitRawTagWithValueOrEmpty(@NonNull String tag, @Nullable String value) throws IOException {
        // A null value leaves the tag out entirely rather than writing an empty string.
        if (value != null) {
            emitRawTagWithValue(tag, value);
        }
        return this;
    }

    @NonNull
    @Override
    public ResponseWriter emitEmptyTag(@NonNull String tag) throws IOException {
        L.e("emitEmptyTag() not implemented for JSON responses");
        return this;
    }

    @NonNull
    @Override
    public ResponseWriter emitArrayOpeningTag(@NonNull String tag) throws IOException {
        // The tag is not used here; the matching closing call uses its own tag when it encodes the
        // array into the current top object.
        arrays.push(new JSONArray());
        return this;
    }

    @NonNull
    @Override
    public ResponseWriter emitArrayClosingTag(@NonNull String tag) throws IOException {
        // Throws EmptyStackException if no array is open.
        JSON.encode(Encodable.JSON_ARRAY, objects.peek(), arrays.pop(), tag);
        return this;
    }

    @NonNull
    @Override
    public ResponseWriter emitObjectOpeningTag(@NonNull String tag) throws IOException {
        objects.push(new JSONObject());
        return this;
    }

    @NonNull
    @Override
    public ResponseWriter emitObjectClosingTag(@NonNull String tag) throws IOException {
        // While any array is open, the closed object is appended to the innermost array and the
        // tag is ignored. This holds even if the object was opened inside another object within
        // that array.
        if (!arrays.isEmpty()) {
            arrays.peek().put(objects.pop());
        } else {
            try {
                JSONObject object = objects.pop();
                // accumulate turns a repeated tag into an array, so closing two objects tagged
                // item under the same parent gives item: [{...}, {...}]. Closing when only the
                // root is left pops the root, and peek then throws EmptyStackException.
                objects.peek().accumulate(tag, object);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
        return this;
    }

    @NonNull
    @Override
    public ResponseWriter emitOpeningTagWithAttributes(@NonNull String tag, @NonNull List<Pair<String, String>> attributes) throws IOException {
        L.e("emitOpeningTagWithAttributes() not implemented for JSON responses");
        return this;
    }

    @NonNull
    @SafeVarargs
    @Override
    public final ResponseWriter emitOpeningTagWithAttributes(@NonNull String tag, @NonNull Pair<String, String>... attributes) throws IOException {
        L.e("emitOpeningTagWithAttributes() not implemented for JSON responses");
        return this;
    }

    @NonNull
    @Override
    public RHMIResponse toResponse() throws IOException {
        // The serialized string is encoded as UTF-8 and sent with status 200.
        String jsonString = toString();
        L.v("toResponse(): Response: %s", jsonString);
        return new RHMIResponse(HttpURLConnection.HTTP_OK, RHMIResponse.MIME_TYPE_TEXT_XML, jsonString.getBytes("UTF-8"));
    }

    @NonNull
    @Override
    public String toString() {
        String jsonString;
        // With exactly one top-level key the wrapper is dropped, so a root of {"data":{"a":1}} is
        // returned as {"a":1}. With zero or several keys, the whole root is serialized.
        if (rootObject.length() == 1) {
            try {
                jsonString = rootObject.get(rootObject.keys().next()).toString();
            } catch (JSONException e) {
                L.e(e, "toString(): Failed to remove only child");
                jsonString = rootObject.toString();
            }
        } else {
            jsonString = rootObject.toString();
        }
        return jsonString;
    }
}
