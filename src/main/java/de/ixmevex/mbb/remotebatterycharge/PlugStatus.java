/*
 * Holds whether the charging plug is connected and whether it is locked, as two strings. The
 * JSONObject constructor reads them from the backend's plugState and lockState content entries.
 * serialize and deserialize use a flat object with the same key names, but store the values
 * directly under them. Both values are required in each direction.
 */
package de.ixmevex.mbb.remotebatterycharge;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;

import org.json.JSONException;
import org.json.JSONObject;

import static de.ixmevex.jsonutility.Encodable.STRING;

public class PlugStatus implements JSONSerializable {

    private static final long serialVersionUID = 4024980095296188917L;

    /**
     * These keys have the same names as the backend keys, but the serialized form holds plain
     * strings under them rather than content entries.
     */
    private static final String SERIALIZED_PLUG_STATE = "plugState";
    private static final String SERIALIZED_LOCK_STATE = "lockState";

    @PlugState
    @NonNull
    private final String plugState;
    @LockState
    @NonNull
    private final String lockState;

    PlugStatus(@PlugState @NonNull String plugState, @LockState @NonNull String lockState) {
        this.plugState = plugState;
        this.lockState = lockState;
    }

    /**
     * Any JSONException from decoding either entry propagates to the caller.
     */
    PlugStatus(@NonNull JSONObject jsonBody) throws JSONException {
        this(
                JSON.decode(STRING, jsonBody, "plugState", "content"),
                JSON.decode(STRING, jsonBody, "lockState", "content"));
    }

    @NonNull
    static PlugStatus deserialize(@NonNull JSONObject serialized) throws JSONException {
        return new PlugStatus(
                JSON.decode(STRING, serialized, SERIALIZED_PLUG_STATE),
                JSON.decode(STRING, serialized, SERIALIZED_LOCK_STATE));
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        // The object created for plugState is reused, so both entries land in one JSON object.
        JSONObject serialized = JSON.encode(STRING, plugState, SERIALIZED_PLUG_STATE);
        JSON.encode(STRING, serialized, lockState, SERIALIZED_LOCK_STATE);
        return serialized;
    }

    /**
     * The plug state.
     *
     * @return The plug state.
     */
    @PlugState
    @NonNull
    public String getPlugState() {
        return plugState;
    }

    /**
     * The lock state.
     *
     * @return The lock state.
     */
    @LockState
    @NonNull
    public String getLockState() {
        return lockState;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PlugStatus that = (PlugStatus) o;

        // Both fields are non-null, so they are compared directly without null checks.
        return plugState.equals(that.plugState) &&
                lockState.equals(that.lockState);
    }

    @Override
    public int hashCode() {
        int result = plugState.hashCode();
        // For example, a plugState hash of 2 and a lockState hash of 7 give 31 * 2 + 7 = 69.
        result = 31 * result + lockState.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "PlugStatus{" +
                "plugState='" + plugState + '\'' +
                ", lockState='" + lockState + '\'' +
                '}';
    }
}
