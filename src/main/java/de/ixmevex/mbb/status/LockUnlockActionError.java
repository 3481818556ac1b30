/*
 * Holds the numeric error code of a failed lock or unlock request and stores it as JSON under the
 * key errorCode. Instances come from the status poll in LockUnlockActionStatusRequest, or from
 * deserialize when a saved LockUnlockActionStatus is restored. Equality and the hash depend only
 * on the code.
 */
package de.ixmevex.mbb.status;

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

public class LockUnlockActionError implements JSONSerializable {

    private static final long serialVersionUID = -9007953552814020383L;

    private static final String SERIALIZED_ERROR_CODE = "errorCode";

    @ErrorCode
    private final int errorCode;

    /**
     * Null input gives null without logging. An object without an integer errorCode is logged and
     * also gives null, so a corrupt error never stops its enclosing status from loading.
     */
    @Nullable
    static LockUnlockActionError deserialize(@Nullable JSONObject serialized) {
        LockUnlockActionError lockUnlockActionError = null;

        if (serialized != null) {
            try {
                lockUnlockActionError = new LockUnlockActionError(
                    JSON.decode(Encodable.INTEGER, serialized, SERIALIZED_ERROR_CODE)
                );
            } catch (JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize lock unlock error from %s.", serialized);
            }
        }

        return lockUnlockActionError;
    }

    /**
     * The constants are not contiguous: the values 0 to 11 sit alongside 100, 200 and 999. The
     * constructor accepts any integer, so a code outside this list is kept exactly as received.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface ErrorCode {
        int GATEWAY_TIMEOUT = 100;
        int VEHICLE_UNREACHABLE = 0;
        int NONE = 1;
        int VEHICLE_IGNITION_ON = 2;
        int TECHNICAL_ERROR_3 = 3;
        int TECHNICAL_ERROR_4 = 4;
        int TECHNICAL_ERROR_5 = 5;
        int TECHNICAL_ERROR_6 = 6;
        int TECHNICAL_ERROR_7 = 7;
        int VEHICLE_NOT_IN_PARKING_OR_DOOR_OPEN = 8;
        int VEHICLE_DOOR_OPEN = 9;
        int VEHICLE_NOT_IN_PARKING = 10;
        int TECHNICAL_ERROR_11 = 11;
        int GATEWAY_ERROR = 200;
        int UNKNOWN = 999;
    }

    /**
     * Package-private, so only code in this package creates errors, and no validation is done.
     */
    LockUnlockActionError(@ErrorCode int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        return JSON.encode(Encodable.INTEGER, errorCode, SERIALIZED_ERROR_CODE);
    }

    @ErrorCode
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        LockUnlockActionError that = (LockUnlockActionError) o;

        return errorCode == that.errorCode;

    }

    @Override
    public int hashCode() {
        // Returning the code itself as the hash matches equals, which compares only the code.
        return errorCode;
    }

    @Override
    public String toString() {
        return "LockUnlockActionError{" +
            "errorCode=" + errorCode +
            '}';
    }
}
