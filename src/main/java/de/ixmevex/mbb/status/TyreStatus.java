/*
 * Groups one tyre's three pressure readings (current, desired and difference), each a TyrePressure
 * or null. create builds all three from report fields through TyrePressure.create and returns null
 * when none of them exists. An MBBException from any one field propagates, so the tyre is lost as
 * a whole. serialize and deserialize carry the readings under three JSON keys, and PressureStatus
 * defines the int codes that TyrePressure stores.
 */
package de.ixmevex.mbb.status;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.exceptions.MBBException;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

public class TyreStatus implements JSONSerializable {
    private static final long serialVersionUID = -6188462743377894632L;

    private static final String SERIALIZED_CURRENT_PRESSURE = "currentPressure";
    private static final String SERIALIZED_DESIRED_PRESSURE = "desiredPressure";
    private static final String SERIALIZED_PRESSURE_DIFFERENCE = "pressureDifference";

    /**
     * Text ids matched against Field.getTextId in TyrePressure.create; each selects one
     * PressureStatus code.
     */
    static final String TEXT_ID_TYRE_VALID = "tyre_valid";
    static final String TEXT_ID_TYRE_UNSUPPORTED = "tyre_unsupported";
    static final String TEXT_ID_TYRE_INVALID = "tyre_invalid";

    /**
     * PressureStatus acts as an int enum with runtime retention; TyrePressure writes these numbers
     * into its JSON, so changing a value changes the meaning of data already serialized.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface PressureStatus {
        int UNSUPPORTED = 0;
        int INVALID = 1;
        int VALID = 2;
    }

    @Nullable
    private final TyrePressure currentPressure;
    @Nullable
    private final TyrePressure desiredPressure;
    @Nullable
    private final TyrePressure pressureDifference;

    private TyreStatus(@Nullable TyrePressure currentPressure, @Nullable TyrePressure desiredPressure, @Nullable TyrePressure pressureDifference) {
        this.currentPressure = currentPressure;
        this.desiredPressure = desiredPressure;
        this.pressureDifference = pressureDifference;
    }

    @Nullable
    static TyreStatus create(@Nullable Field currentPressureField, @Nullable Field desiredPressureField, @Nullable Field differenceField) throws MBBException {
        TyreStatus status = null;

        // The three fields are parsed in order, and the first MBBException stops the rest, so one
        // bad field loses the whole tyre.
        TyrePressure currentPressure = TyrePressure.create(currentPressureField);
        TyrePressure desiredPressure = TyrePressure.create(desiredPressureField);
        TyrePressure pressureDifference = TyrePressure.create(differenceField);

        // Null comes back only when all three readings are absent; a tyre with just a desired
        // pressure still gets a TyreStatus.
        if (currentPressure != null || desiredPressure != null || pressureDifference != null) {
            status = new TyreStatus(currentPressure, desiredPressure, pressureDifference);
        }
        return status;
    }

    @Nullable
    static TyreStatus deserialize(@Nullable JSONObject serialized) {
        TyreStatus deserialized = null;
        if (serialized != null) {
            try {
                // Unlike create, any non-null object yields a TyreStatus here, even when all three
                // keys are missing.
                deserialized = new TyreStatus(
                        TyrePressure.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_CURRENT_PRESSURE)),
                        TyrePressure.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_DESIRED_PRESSURE)),
                        TyrePressure.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_PRESSURE_DIFFERENCE))
                );
            } catch (JSONException e) {
                // A JSONException from any of the three key reads is logged, and null is returned
                // for the whole tyre.
                L.w(e, "deserialize(): Unable to deserialize tyre status from %s.", serialized);
            }
        }
        return deserialized;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        JSONObject serialized = new JSONObject();
        // The keys written here must match the ones deserialize reads.
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, this.currentPressure, SERIALIZED_CURRENT_PRESSURE);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, this.desiredPressure, SERIALIZED_DESIRED_PRESSURE);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, this.pressureDifference, SERIALIZED_PRESSURE_DIFFERENCE);
        return serialized;
    }

    @Nullable
    public TyrePressure getCurrentPressure() {
        return currentPressure;
    }

    @Nullable
    public TyrePressure getDesiredPressure() {
        return desiredPressure;
    }

    @Nullable
    public TyrePressure getPressureDifference() {
        return pressureDifference;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TyreStatus that = (TyreStatus) o;

        // All three readings are compared null-safely, matching the fields that hashCode combines.
        return (this.currentPressure != null ? this.currentPressure.equals(that.currentPressure) : that.currentPressure == null)
                && (this.desiredPressure != null ? this.desiredPressure.equals(that.desiredPressure) : that.desiredPressure == null)
                && (this.pressureDifference != null ? this.pressureDifference.equals(that.pressureDifference) : that.pressureDifference == null);
    }

    @Override
    public int hashCode() {
        // With only a current pressure of hash h, the result is h * 31 * 31 = 961h; absent
        // readings add 0.
        int result = this.currentPressure != null ? this.currentPressure.hashCode() : 0;
        result = 31 * result + (this.desiredPressure != null ? this.desiredPressure.hashCode() : 0);
        result = 31 * result + (this.pressureDifference != null ? this.pressureDifference.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TyreStatus{" +
                "currentPressure=" + currentPressure +
                ", desiredPressure=" + desiredPressure +
                ", pressureDifference=" + pressureDifference +
                '}';
    }
}
