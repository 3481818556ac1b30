/*
 * Models one recorded speed alert violation: its type, the speed limit, an optional maximum speed
 * and an optional time spent over the limit, on top of the base violation fields. There are two
 * ways to build it. The package constructor reads the server's JSON, where speeds are plain
 * integers in km/h, durations are integer seconds and the type sits under "alertType". deserialize
 * reads the format that serialize writes, with nested measurement objects and the type under
 * "violationType". The key sets differ, so each format must go through its own path.
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.logger.L;
import de.ixmevex.measurement.SpeedMeasurement;
import de.ixmevex.measurement.SpeedUnit;
import de.ixmevex.measurement.TimeMeasurement;
import de.ixmevex.measurement.TimeUnit;
import de.ixmevex.utility.util.Timestamp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeedAlertViolation extends AlertViolation {
    private static final long serialVersionUID = -2723124082398158136L;

    /**
     * These keys are used only by serialize and deserialize; the server constructor uses its own
     * literal keys.
     */
    private static final String SERIALIZED_SPEED_LIMIT = "speedLimit";
    private static final String SERIALIZED_MAXIMUM_SPEED = "maximumSpeed";
    private static final String SERIALIZED_DURATION_OF_EXCEEDING = "durationOfExceeding";
    private static final String SERIALIZED_VIOLATION_TYPE = "violationType";

    @ViolationType
    @NonNull
    private final String violationType;
    @NonNull
    private final SpeedMeasurement speedLimit;
    @Nullable
    private final SpeedMeasurement maximumSpeed;
    @Nullable
    private final TimeMeasurement durationOfExceeding;

    /**
     * Example: "speedLimit": 120 becomes a SpeedMeasurement of 120 KM_PER_H, and
     * "durationOfExceeding": 45 becomes a TimeMeasurement of 45 SECOND.
     */
    SpeedAlertViolation(@NonNull final JSONObject jsonObject) throws JSONException {
        super(jsonObject);
        violationType = JSON.decode(Encodable.STRING, jsonObject, "alertType");

        int speedLimitVal = JSON.decode(Encodable.INTEGER, jsonObject, "speedLimit");
        speedLimit = new SpeedMeasurement(speedLimitVal, SpeedUnit.KM_PER_H);

        // The two optional values are fetched as boxed Integers, so a null from decodeOptional
        // maps to a null field instead of being unboxed.
        Integer maximumSpeedVal = JSON.decodeOptional(Encodable.INTEGER, jsonObject,
                "maximumSpeed");
        maximumSpeed = maximumSpeedVal == null ? null : new SpeedMeasurement(maximumSpeedVal, SpeedUnit.KM_PER_H);

        Integer durationOfExceedingVal = JSON.decodeOptional(Encodable.INTEGER, jsonObject,
                "durationOfExceeding");
        durationOfExceeding = durationOfExceedingVal != null ?
                new TimeMeasurement(durationOfExceedingVal, TimeUnit.SECOND) : null;
    }

    /**
     * Used only by deserialize, which has already built the measurement objects.
     */
    private SpeedAlertViolation(@NonNull final String id, @NonNull final String definitionId,
                                @Nullable final String definitionName, @Nullable final Location location,
                                @NonNull final Timestamp occurenceDate, @ViolationType @NonNull final String violationType,
                                @NonNull final SpeedMeasurement speedLimit, @Nullable final SpeedMeasurement maximumSpeed,
                                @Nullable final TimeMeasurement durationOfExceeding) {
        super(id, definitionId, definitionName, location, occurenceDate);
        this.violationType = violationType;
        this.speedLimit = speedLimit;
        this.maximumSpeed = maximumSpeed;
        this.durationOfExceeding = durationOfExceeding;
    }

    /**
     * Returns null instead of throwing on a JSONException, so callers must handle a null
     * violation.
     */
    @Nullable
    public static SpeedAlertViolation deserialize(@NonNull final JSONObject serialized) {
        SpeedAlertViolation violation = null;

        try {
            SpeedMeasurement speedLimit = SpeedMeasurement.deserialize(JSON.decode(Encodable.JSON_OBJECT, serialized,
                    SERIALIZED_SPEED_LIMIT));
            // A null speed limit becomes a JSONException, which keeps the non-null speedLimit
            // field from ever holding null.
            if (speedLimit == null) throw new JSONException("Field speedLimit not found.");

            violation = new SpeedAlertViolation(JSON.decode(Encodable.STRING, serialized, "id"),
                    JSON.decode(Encodable.STRING, serialized, "definitionId"),
                    JSON.decodeOptional(Encodable.STRING, serialized, "definitionName"),
                    Location.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized,
                            "locationOfAlert")),
                    JSON.decode(Encodable.TIMESTAMP, serialized, "occurenceDateTime"),
                    JSON.decode(Encodable.STRING, serialized, SERIALIZED_VIOLATION_TYPE),
                    speedLimit,
                    SpeedMeasurement.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized,
                            SERIALIZED_MAXIMUM_SPEED)),
                    TimeMeasurement.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized,
                            SERIALIZED_DURATION_OF_EXCEEDING)));
        } catch (final JSONException e) {
            L.w(e, "deserialize(): Unable to deserialize speed alert violation from %s.", serialized);
        }

        return violation;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        // Required fields are always written; the two optional measurements are written only when
        // present, matching the decodeOptional reads in deserialize.
        JSONObject serialized = super.serialize();
        JSON.encode(Encodable.STRING, serialized, violationType, SERIALIZED_VIOLATION_TYPE);
        JSON.encode(Encodable.JSON_SERIALIZABLE, serialized, speedLimit, SERIALIZED_SPEED_LIMIT);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, maximumSpeed, SERIALIZED_MAXIMUM_SPEED);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, durationOfExceeding,
                SERIALIZED_DURATION_OF_EXCEEDING);
        return serialized;
    }

    //region Getter
    @NonNull
    @ViolationType
    public String getViolationType() {
        return violationType;
    }

    @NonNull
    public SpeedMeasurement getSpeedLimit() {
        return speedLimit;
    }

    @Nullable
    public SpeedMeasurement getMaximumSpeed() {
        return maximumSpeed;
    }

    @Nullable
    public TimeMeasurement getDurationOfExceeding() {
        return durationOfExceeding;
    }
    //endregion

    //region Equality
    @Override
    public boolean equals(@Nullable final Object o) {
        // Compares base fields, then type and speed limit directly (both non-null), then the two
        // nullable measurements, where two nulls count as equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        SpeedAlertViolation that = (SpeedAlertViolation) o;

        if (!violationType.equals(that.violationType)) return false;
        if (!speedLimit.equals(that.speedLimit)) return false;
        if (maximumSpeed != null ? !maximumSpeed.equals(that.maximumSpeed) : that.maximumSpeed != null) return false;
        return durationOfExceeding != null ? durationOfExceeding.equals(that.durationOfExceeding) : that.durationOfExceeding == null;

    }

    @Override
    public int hashCode() {
        // Mixes the same fields as equals with factor 31; null optional fields contribute 0.
        int result = super.hashCode();
        result = 31 * result + violationType.hashCode();
        result = 31 * result + speedLimit.hashCode();
        result = 31 * result + (maximumSpeed != null ? maximumSpeed.hashCode() : 0);
        result = 31 * result + (durationOfExceeding != null ? durationOfExceeding.hashCode() : 0);
        return result;
    }
    //endregion

    //region To String
    @NonNull
    @Override
    public String toString() {
        return "SpeedAlertViolation{" +
                "id='" + getId() + '\'' +
                ", definitionId='" + getDefinitionId() + '\'' +
                ", location=" + getLocation() +
                ", occurrenceDate=" + getOccurrenceDate() +
                ", violationType='" + violationType + '\'' +
                ", definitionName='" + getDefinitionName() + '\'' +
                ", speedLimit=" + speedLimit +
                ", maximumSpeed=" + maximumSpeed +
                ", durationOfExceeding=" + durationOfExceeding +
                '}';
    }
    //endregion

    @Retention(RetentionPolicy.RUNTIME)
    @StringDef({ViolationType.START_EXCEEDING, ViolationType.END_EXCEEDING})
    public @interface ViolationType {
        // The two allowed type strings, which mark the start and the end of an exceeding.
        String START_EXCEEDING = "START_EXCEEDING";
        String END_EXCEEDING = "END_EXCEEDING";
    }
}
