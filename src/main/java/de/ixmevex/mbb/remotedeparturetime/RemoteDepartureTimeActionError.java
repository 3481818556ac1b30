/*
 * Wraps the integer error code of a failed departure timer action and converts it to and from a
 * JSON object with a single errorCode key. Equality and hash depend on the code alone.
 */
package de.ixmevex.mbb.remotedeparturetime;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteDepartureTimeActionError implements JSONSerializable {
    private static final long serialVersionUID = 6987395866453769815L;
    private static final String SERIALIZED_ERROR_CODE = "errorCode";

    @RemoteDepartureTimeErrorCode
    private final int errorCode;

    RemoteDepartureTimeActionError(@RemoteDepartureTimeErrorCode int errorCode) {
        this.errorCode = errorCode;
    }

    @SuppressWarnings({"SimplifiableIfStatement"})
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RemoteDepartureTimeActionError that = (RemoteDepartureTimeActionError) o;

        return errorCode == that.errorCode;
    }

    @Override
    public int hashCode() {
        // The hash is the code itself, consistent with equals comparing only the code; for
        // example, code 7 hashes to 7.
        return errorCode;
    }

    @Override
    public String toString() {
        return "RemoteDepartureTimeActionError{" +
                "errorCode=" + errorCode +
                '}';
    }

    /**
     * Returns null both for a null input and for an object without a readable errorCode. The
     * failure is logged, not thrown, so RemoteDepartureTimeAction.deserialize carries on with no
     * error.
     */
    @Nullable
    static RemoteDepartureTimeActionError deserialize(@Nullable JSONObject serialized) {
        if (serialized != null) {
            try {
                return new RemoteDepartureTimeActionError(JSON.decode(Encodable.INTEGER, serialized, SERIALIZED_ERROR_CODE));
            } catch (JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize remote departure time action error from %s.", serialized);
            }
        }
        return null;
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        // Writes the one-key shape that deserialize reads back.
        return JSON.encode(Encodable.INTEGER, errorCode, SERIALIZED_ERROR_CODE);
    }

    @RemoteDepartureTimeErrorCode
    public int getErrorCode() {
        return errorCode;
    }
}
