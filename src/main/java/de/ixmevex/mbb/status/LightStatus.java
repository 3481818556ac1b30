/*
 * Wraps one integer light state. The value comes either from a Field of a vehicle report or from
 * this class's own serialized JSON, stored under the key lightStatus. Both create and deserialize
 * return null instead of an instance when no value is available, so callers must handle a missing
 * status. The value is meant to be one of the Type constants, but neither path checks its range.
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

public class LightStatus implements JSONSerializable {

    private static final long serialVersionUID = 5177833166432038091L;

    private static final String SERIALIZED_LIGHT_STATUS = "lightStatus";

    @Type
    private final int lightStatus;

    /**
     * A null field, or a field without an integer value, gives null. For example, a field holding
     * 4 yields a status equal to Type.RIGHT_ON.
     */
    @Nullable
    static LightStatus create(@Nullable Field lightStatusField) {
        Integer lightStatusValue = (lightStatusField != null) ? lightStatusField.getOptionalIntegerValue() : null;
        return lightStatusValue == null ? null : new LightStatus(lightStatusValue);
    }

    /**
     * Null input gives null without any logging. An object that lacks an integer lightStatus is
     * logged and also gives null.
     */
    @Nullable
    static LightStatus deserialize(@Nullable JSONObject serialized) {
        LightStatus lightStatus = null;
        if (serialized != null) {
            try {
                int lightStatusValue = JSON.decode(Encodable.INTEGER, serialized, SERIALIZED_LIGHT_STATUS);
                lightStatus = new LightStatus(lightStatusValue);
            } catch (JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize light status from %s.", serialized);
            }
        }
        return lightStatus;
    }

    /**
     * RUNTIME retention keeps the annotation readable through reflection. The constants are the
     * values that getLightStatus is expected to return.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Type {
        int UNSUPPORTED = 0;
        int INVALID = 1;
        int OFF = 2;
        int LEFT_ON = 3;
        int RIGHT_ON = 4;
        int BOTH_ON = 5;
    }

    private LightStatus(@Type int lightStatus) {
        this.lightStatus = lightStatus;
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        return JSON.encode(Encodable.INTEGER, lightStatus, SERIALIZED_LIGHT_STATUS);
    }

    @Type
    public int getLightStatus() {
        return lightStatus;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        LightStatus that = (LightStatus) o;
        return lightStatus == that.lightStatus;
    }

    @Override
    public int hashCode() {
        // The raw value serves as the hash, which matches equals comparing only that value.
        return lightStatus;
    }

    @Override
    public String toString() {
        return "LightStatus{" +
            "lightStatus=" + lightStatus +
            '}';
    }
}
