/*
 * Pairs a drive type code with a remaining range in kilometres, taken from two status report
 * fields by create or restored from its JSON form by deserialize. create accepts the range only
 * when its field's textId marks it valid, and returns null when neither part is available.
 * serialize nests the range as a JSON object under "range", which deserialize hands back to
 * DistanceMeasurement.deserialize.
 */
package de.ixmevex.mbb.status;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.measurement.DistanceMeasurement;
import de.ixmevex.measurement.DistanceUnit;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

public class DriveStatus implements JSONSerializable {
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Type {
        int UNSUPPORTED = 0;
        int INVALID = 1;
        int PETROL = 2;
        int ELECTRIC = 3;
        int GAS = 4;
        int DIESEL = 5;
        int GASOLINE = 6;
        int CNG = 7;
        int LPG = 8;
    }

    private static final String SERIALIZED_DRIVE_TYPE = "driveType";
    private static final String SERIALIZED_RANGE = "range";

    private static final long serialVersionUID = -5137623423315881276L;

    @Type
    @Nullable
    private final Integer driveType;

    @Nullable
    private final DistanceMeasurement range;

    private DriveStatus(@Type @Nullable Integer driveType, @Nullable DistanceMeasurement range) {
        this.driveType = driveType;
        this.range = range;
    }

    @Nullable
    static DriveStatus create(@Nullable Field driveTypeField, @Nullable Field rangeField) {
        DistanceMeasurement range = null;
        if (rangeField != null) {
            Integer rangeValue = rangeField.getOptionalIntegerValue();
            // The range is only taken over when the vehicle reports it as valid
            if ("range_ok".equals(rangeField.getTextId()) && (rangeValue != null))
                range = new DistanceMeasurement(rangeValue, DistanceUnit.KILOMETER);
        }

        Integer driveType = null;
        if (driveTypeField != null)
            driveType = driveTypeField.getOptionalIntegerValue();

        // A drive type alone or a range alone is enough to build an object; the caller gets null
        // only when both are absent.
        if ((driveType == null) && (range == null))
            return null;

        return new DriveStatus(driveType, range);
    }

    @Nullable
    static DriveStatus deserialize(@Nullable JSONObject serialized) {
        DriveStatus driveStatus = null;
        if (serialized != null) {
            try {
                driveStatus = new DriveStatus(
                        JSON.decodeOptional(Encodable.INTEGER, serialized, SERIALIZED_DRIVE_TYPE),
                        DistanceMeasurement.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_RANGE)));
            } catch (JSONException exception) {
                L.w(exception, "deserialize(): Unable to deserialize drive status from %s.", serialized);
            }
        }

        return driveStatus;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        JSONObject serialized = new JSONObject();

        JSON.encodeNonNull(Encodable.INTEGER, serialized, driveType, SERIALIZED_DRIVE_TYPE);
        // The range is stored as a nested JSON object, the form deserialize reads back with
        // Encodable.JSON_OBJECT.
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, range, SERIALIZED_RANGE);

        return serialized;
    }

    @Type
    @Nullable
    public Integer getDriveType() {
        return driveType;
    }

    @Nullable
    public DistanceMeasurement getRange() {
        return range;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DriveStatus that = (DriveStatus) o;

        if (driveType != null ? !driveType.equals(that.driveType) : that.driveType != null)
            return false;
        return range != null ? range.equals(that.range) : that.range == null;

    }

    @Override
    public int hashCode() {
        // Combines the same two fields equals compares, with 31 as multiplier; for driveType 3 and
        // no range the result is 31*3+0 = 93.
        int result = (driveType != null ? driveType.hashCode() : 0);
        result = 31 * result + (range != null ? range.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DriveStatus{" +
                "driveType=" + driveType +
                ", range=" + range +
                '}';
    }
}
