/*
 * Wraps one numeric error code reported for a honk-and-flash request and converts it to and from a
 * JSON object with a single errorCode key. The ErrorCode constants list the known values. The
 * IntDef annotation only drives lint checks, and the constructor stores whatever int it is given.
 * Equality and hash depend on the code alone.
 */
package de.ixmevex.mbb.remotehonkandflash;

import android.support.annotation.IntDef;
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

public class RemoteHonkAndFlashActionError implements JSONSerializable {
    private static final String SERIALIZED_ERROR_CODE = "errorCode";

    private static final long serialVersionUID = -5485436038343315728L;

    @ErrorCode
    private final int errorCode;

    RemoteHonkAndFlashActionError(@ErrorCode int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Returns null for null input or when errorCode cannot be decoded; that JSONException is
     * logged here and does not reach the caller.
     */
    @Nullable
    static RemoteHonkAndFlashActionError deserialize(@Nullable JSONObject serialized) throws JSONException {
        RemoteHonkAndFlashActionError result = null;

        if (serialized != null) {
            try {
                result = new RemoteHonkAndFlashActionError(JSON.decode(Encodable.INTEGER, serialized, SERIALIZED_ERROR_CODE));
            } catch (JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize remote honk and flash action error from %s.", serialized);
            }
        }

        return result;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        // Example: error code 5 (DOOR_OPEN) becomes {"errorCode":5}, the form deserialize reads
        // back.
        return JSON.encode(Encodable.INTEGER, errorCode, SERIALIZED_ERROR_CODE);
    }

    @ErrorCode
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RemoteHonkAndFlashActionError that = (RemoteHonkAndFlashActionError) o;

        return errorCode == that.errorCode;
    }

    @Override
    public int hashCode() {
        // The code itself serves as the hash and stays consistent with equals, which compares only
        // errorCode.
        return errorCode;
    }

    @Override
    public String toString() {
        return "RemoteHonkAndFlashActionError{" +
                "errorCode=" + errorCode +
                '}';
    }

    /**
     * Restricts annotated ints to these names for lint; the order listed here does not matter to
     * IntDef.
     */
    @IntDef({
            ErrorCode.NO_ERROR,
            ErrorCode.VEHICLE_MOVING,
            ErrorCode.DEFECT,
            ErrorCode.KEY_LEFT_IN_LOCK,
            ErrorCode.IGNITION_ON,
            ErrorCode.DOOR_OPEN,
            ErrorCode.BONNET_OPEN,
            ErrorCode.TRUNK_OPEN,
            ErrorCode.CONVERTIBLE_ROOF_NOT_LOCKED,
            ErrorCode.USER_ACTIVATED_HONK,
            ErrorCode.CENTRAL_LOCKING_STATE,
            ErrorCode.FUNCTION_OVERRIDDEN,
            ErrorCode.REQUEST_DROPPED_BY_REQUESTER,
            ErrorCode.SERVICE_DURATION_EXPIRED,
            ErrorCode.CODING_ERROR,
            ErrorCode.UNKNOWN_TIMEOUT,
            ErrorCode.VEHICLE_NOT_RESPONDING,
            ErrorCode.SERVICE_NOT_AVAILABLE,
            ErrorCode.SERVICE_NOT_CODED,
            ErrorCode.SERVICE_NOT_ENABLED,
            ErrorCode.VEHICLE_CANNOT_BE_REACHED,
            ErrorCode.UNKNOWN,
            ErrorCode.FUNCTION_ALREADY_ACTIVE,

    })
    @Retention(RetentionPolicy.RUNTIME)
    public @interface ErrorCode {
        // Known values cover 0 to 15 and 94 to 100; a code outside these, such as 42 from the
        // server, is still stored unchanged.
        int NO_ERROR = 0;
        int VEHICLE_MOVING = 1;
        int DEFECT = 2;
        int KEY_LEFT_IN_LOCK = 3;
        int IGNITION_ON = 4;
        int DOOR_OPEN = 5;
        int BONNET_OPEN = 6;
        int TRUNK_OPEN = 7;
        int CONVERTIBLE_ROOF_NOT_LOCKED = 8;
        int USER_ACTIVATED_HONK = 9;
        int FUNCTION_OVERRIDDEN = 10;
        int CENTRAL_LOCKING_STATE = 11;
        int REQUEST_DROPPED_BY_REQUESTER = 12;
        int SERVICE_DURATION_EXPIRED = 13;
        int CODING_ERROR = 14;
        int UNKNOWN_TIMEOUT = 15;
        int VEHICLE_NOT_RESPONDING = 94;
        int SERVICE_NOT_AVAILABLE = 95;
        int SERVICE_NOT_CODED = 96;
        int SERVICE_NOT_ENABLED = 97;
        int VEHICLE_CANNOT_BE_REACHED = 98;
        int FUNCTION_ALREADY_ACTIVE = 99;
        int UNKNOWN = 100;
    }
}
