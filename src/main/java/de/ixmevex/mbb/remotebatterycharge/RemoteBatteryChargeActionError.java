/*
 * Wraps the integer error code the server reports for a charge action and converts it to and from
 * a JSON object with a single errorCode entry. deserialize returns null both for a null object and
 * for one that cannot be decoded, and logs only the second case.
 */
package de.ixmevex.mbb.remotebatterycharge;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;

import org.json.JSONException;
import org.json.JSONObject;

import static de.ixmevex.jsonutility.Encodable.INTEGER;

public class RemoteBatteryChargeActionError implements JSONSerializable {

    private static final long serialVersionUID = 4373833331670928775L;

    private static final String SERIALIZED_ERROR_CODE = "errorCode";

    /**
     * Stored as given; ChargeErrorCode documents the expected codes, but nothing here validates
     * them.
     */
    @ChargeErrorCode
    private final int errorCode;

    RemoteBatteryChargeActionError(@ChargeErrorCode int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * RemoteBatteryChargeAction.deserialize calls this with an optional lookup, so a missing error
     * entry arrives here as null and gives a null error without logging.
     */
    @Nullable
    static RemoteBatteryChargeActionError deserialize(@Nullable JSONObject serialized) {
        RemoteBatteryChargeActionError result = null;
        if (serialized != null) {
            try {
                result = new RemoteBatteryChargeActionError(JSON.decode(INTEGER, serialized, SERIALIZED_ERROR_CODE));
            } catch (JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize remote battery charge action error from %s.", serialized);
            }
        }
        return result;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        return JSON.encode(INTEGER, errorCode, SERIALIZED_ERROR_CODE);
    }

    /**
     * The error code returned by the server to explain the error.
     *
     * @return The error code.
     */
    @ChargeErrorCode
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RemoteBatteryChargeActionError that = (RemoteBatteryChargeActionError) o;

        return errorCode == that.errorCode;
    }

    @Override
    public int hashCode() {
        // Returns the code itself, which matches equals comparing only the code; an error with
        // code 3 hashes to 3.
        return errorCode;
    }

    @Override
    public String toString() {
        return "RemoteBatteryChargeActionError{" +
                "errorCode=" + errorCode +
                '}';
    }
}
