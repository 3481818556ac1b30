/*
 * Wraps one JSONObject as the body of a CNC message. Typed put overloads write through JSON.encode
 * with a matching Encodable tag. The getters turn JSON lookup failures into AssertionError, so
 * callers handle no checked exception. append merges another payload's keys into this one.
 */
package de.ixmevex.rhmi.client.cnc;

import android.support.annotation.NonNull;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.logger.L;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CNCPayload {

    @NonNull
    private final JSONObject payload;

    /**
     * Package-private; wraps the given object as is, so later puts change the caller's JSONObject
     * too.
     */
    CNCPayload(@NonNull JSONObject payload) {
        this.payload = payload;
    }

    public CNCPayload() {
        this.payload = new JSONObject();
    }

    public boolean has(@NonNull String property) {
        return payload.has(property);
    }

    public void put(@NonNull String property, @NonNull String value) {
        JSON.encode(Encodable.STRING, payload, value, property);
    }

    public void put(@NonNull String property, int value) {
        JSON.encode(Encodable.INTEGER, payload, value, property);
    }

    /**
     * Nests the other payload's underlying JSONObject under the property, not its string form.
     */
    public void put(@NonNull String property, @NonNull CNCPayload value) {
        JSON.encode(Encodable.JSON_OBJECT, payload, value.payload, property);
    }

    public void put(@NonNull String property, boolean value) {
        JSON.encode(Encodable.BOOLEAN, payload, value, property);
    }

    @NonNull
    public String getString(@NonNull String property) throws AssertionError {
        String result;
        // A missing property or a value of the wrong type raises JSONException. It is handed to
        // CNCHelper.throwAssertionError, matching the AssertionError this method declares. getInt
        // and getBoolean below follow the same pattern.
        try {
            result = payload.getString(property);
        } catch (JSONException exception) {
            result = CNCHelper.throwAssertionError(exception);
        }
        return result;
    }

    public int getInt(@NonNull String property) throws AssertionError {
        int result;
        try {
            result = payload.getInt(property);
        } catch (JSONException exception) {
            result = CNCHelper.throwAssertionError(exception);
        }
        return result;
    }

    public boolean getBoolean(@NonNull String property) throws AssertionError {
        boolean result;
        try {
            result = payload.getBoolean(property);
        } catch (JSONException exception) {
            result = CNCHelper.throwAssertionError(exception);
        }
        return result;
    }

    /**
     * Copies every top-level key of the given payload into this one and overwrites keys both
     * share. Nested objects are stored by reference, not deep-copied. A key that fails is logged
     * and skipped, and the remaining keys are still copied.
     */
    public void append(@NonNull CNCPayload payload) {
        //noinspection unchecked
        Iterator<String> keys = payload.payload.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                this.payload.put(key, payload.payload.get(key));
            } catch (JSONException e) {
                L.e(e, "Failed to extract key: %s", key);
            }
        }
    }
    @Override
    public String toString() {
        return payload.toString();
    }

    @NonNull
    JSONObject toJSONObject() {
        return payload;
    }
}
