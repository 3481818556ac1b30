/*
 * Holds the integer code describing why a vehicle status report action failed, and converts it to
 * and from a JSON object keyed errorCode. Instances are immutable, and equality and hashing depend
 * on the code alone.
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

public class VehicleStatusReportActionError implements JSONSerializable {

    @Retention(RetentionPolicy.RUNTIME)
    public @interface ErrorCode {
        int ACTION_FAILED = 1;
        int PICKUP_FAILED = 2;
    }

    private static final long serialVersionUID = -3658864251506099731L;
    private static final String SERIALIZED_ERROR_CODE = "errorCode";

    @ErrorCode
    private final int errorCode;

    VehicleStatusReportActionError(@ErrorCode int errorCode) {
        this.errorCode = errorCode;
    }

    @Nullable
    static VehicleStatusReportActionError deserialize(@Nullable JSONObject serialized) {
        VehicleStatusReportActionError deserialized = null;

        if (serialized != null) {
            try {
                deserialized = new VehicleStatusReportActionError(
                        JSON.decode(Encodable.INTEGER, serialized, SERIALIZED_ERROR_CODE).intValue()
                );
            } catch (JSONException e) {
                L.w(
                        e, "deserialize(): Unable to deserialize vehicle status report error from %s.", serialized
                );
            }
        }

        return deserialized;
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
        boolean isEqual = this == o;

        if (!isEqual) {
            isEqual = (o != null) && (getClass() == o.getClass());

            if (isEqual) {
                VehicleStatusReportActionError that = (VehicleStatusReportActionError)o;
                isEqual = (errorCode == that.errorCode);
            }
        }

        return isEqual;
    }

    @Override
    public int hashCode() {
        // The code itself is the hash, which keeps hashCode consistent with equals: two errors
        // with code 2 both hash to 2.
        return errorCode;
    }

    @Override
    public String toString() {
        return "VehicleStatusReportActionError{" +
                "errorCode=" + errorCode +
                '}';
    }
}
