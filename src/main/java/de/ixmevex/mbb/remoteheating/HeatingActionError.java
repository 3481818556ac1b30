/*
 * Wraps the integer status code reported for a heating action and converts it to and from a JSON
 * object that holds the code under a single key. deserialize returns null for a null object, and
 * it also returns null, after logging a warning, when decoding throws a JSONException. serialize
 * writes the code back under the same key, so a serialized error deserializes to an equal
 * instance.
 */
package de.ixmevex.mbb.remoteheating;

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

/**
 * This class represents the error i.e. status code received during a heating action.
 */
public class HeatingActionError implements JSONSerializable {

    private static final long serialVersionUID = -5006902548462048312L;

    private static final String SERIALIZED_ERROR_CODE = "errorCode";

    /**
     * Named codes the errorCode field is expected to hold, used as a marker on int fields,
     * parameters and return values. Nothing in this class checks a value against the list, so any
     * integer decoded from JSON is stored as it is.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface ErrorCode {
        int NONE = 0;
        int GATEWAY_TIMEOUT = 100;
        int GATEWAY_ERROR = 200;
        int VEHICLE_IGNITION_ON = 5;
        int VEHICLE_BATTERY_LEVEL_LOW = 10;
        int VEHICLE_CONTROL_DEVICE_ERROR = 9;
        int TECHNICAL_ERROR_1 = 1;
        int TECHNICAL_ERROR_2 = 2;
        int TECHNICAL_ERROR_3 = 3;
        int TECHNICAL_ERROR_4 = 4;
        int TECHNICAL_ERROR_6 = 6;
        int TECHNICAL_ERROR_7 = 7;
        int TECHNICAL_ERROR_8 = 8;
        int TECHNICAL_ERROR_11 = 11;
        int TECHNICAL_ERROR_12 = 12;
        int VEHICLE_FUEL_LEVEL_LOW = 13;
        int TECHNICAL_ERROR_14 = 14;
        int TECHNICAL_ERROR_15 = 15;
        int TECHNICAL_ERROR_16 = 16;
        int UNKNOWN = 999;
    }

    @ErrorCode
    private final int errorCode;

    /**
     * Package-private: instances come from here, from deserialize, or from HeatingActionStatus
     * when it reads a bare integer code from a server response.
     */
    HeatingActionError(@ErrorCode int errorCode) {
        this.errorCode = errorCode;
    }

    @Nullable
    static HeatingActionError deserialize(@Nullable JSONObject jsonObject) {
        HeatingActionError actionError = null;

        if (jsonObject != null) {
            // A JSONException from the decode is caught and logged, so the caller gets null
            // instead of an exception.
            try {
                actionError = new HeatingActionError(JSON.decode(Encodable.INTEGER, jsonObject, SERIALIZED_ERROR_CODE));
            } catch (JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize heating action error from %s.", jsonObject);
            }
        }

        return actionError;
    }

    @ErrorCode
    public int getErrorCode() {
        return errorCode;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        // Writes the code under the same key that deserialize reads back.
        return JSON.encode(Encodable.INTEGER, errorCode, SERIALIZED_ERROR_CODE);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        boolean result = true;

        if (this != o) {
            if (o == null || getClass() != o.getClass()) {
                result = false;
            } else {
                HeatingActionError that = (HeatingActionError) o;
                if (errorCode != that.errorCode) {
                    result = false;
                }
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        // The code itself serves as the hash, consistent with equals comparing nothing but
        // errorCode.
        return errorCode;
    }

    @Override
    public String toString() {
        return "HeatingActionError{" +
                "errorCode=" + errorCode +
                "}";
    }
}
