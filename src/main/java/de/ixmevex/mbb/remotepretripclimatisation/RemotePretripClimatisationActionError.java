/*
 * Wraps one integer error code for a climatisation action and converts it to and from a JSON
 * object with a single errorCode member. Equality and hashing depend on the code alone, so two
 * errors with the same code are interchangeable, including inside the enclosing action's equals
 * and hashCode.
 */
package de.ixmevex.mbb.remotepretripclimatisation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

public class RemotePretripClimatisationActionError implements JSONSerializable {
    private static final long serialVersionUID = 7892346396078998106L;

    private static final String SERIALIZED_ERROR_CODE = "errorCode";

    @ErrorCode
    private final int errorCode;

    RemotePretripClimatisationActionError(@ErrorCode final int errorCode) {
        this.errorCode = errorCode;
    }

    @Nullable
    static RemotePretripClimatisationActionError deserialize(@Nullable final JSONObject json) {
        RemotePretripClimatisationActionError result = null;

        if (json != null) {
            try {
                result = new RemotePretripClimatisationActionError(JSON.decode(Encodable.INTEGER, json, SERIALIZED_ERROR_CODE));
            } catch (JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize remote pretrip climatisation action error from %s.", json);
            }
        }

        return result;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        // Builds a fresh object with the code stored under errorCode, the same key deserialize
        // reads back.
        return JSON.encode(Encodable.INTEGER, this.errorCode, SERIALIZED_ERROR_CODE);
    }

    @ErrorCode
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        final RemotePretripClimatisationActionError that = (RemotePretripClimatisationActionError) o;

        return this.errorCode == that.errorCode;
    }

    @Override
    public int hashCode() {
        // The code itself serves as the hash, which is consistent with equals comparing only
        // errorCode.
        return this.errorCode;
    }

    @Override
    public String toString() {
        return "RemotePretripClimatisationActionError{" +
                "errorCode=" + this.errorCode +
                '}';
    }

    /**
     * Known codes. The constructor accepts any int, so UNKNOWN (999) and values outside this set
     * are stored unchanged.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface ErrorCode {
        int NO_ERROR = 0;
        int FAILED_UNKNOWN = 1;
        int FAILED_TIMEOUT = 2;
        int FAILED_REJECTED = 3;
        int FAILED_SYNC_ERROR = 4;
        int FAILED_CLAMP_15 = 5;
        int FAILED_CHARGE_PLUG = 6;
        int FAILED_BODY_SHELL = 7;
        int FAILED_EXTERNAL_POWER = 8;
        int FAILED_CONTROL_DEVICE = 9;
        int FAILED_BATTERY_LOW = 10;
        int FAILED_NOT_IN_PARKING_POSITION = 11;
        int FAILED_POWER_REDUCTION = 12;
        int FAILED_NO_FUEL = 13;
        int FAILED_MAX_OPERATIONS = 14;
        int FAILED_CHARGING_HAS_PRIORITY = 15;
        int FAILED_BATTERY_CONDITIONING_HAS_PRIORITY = 16;
        int UNKNOWN = 999;
    }
}
