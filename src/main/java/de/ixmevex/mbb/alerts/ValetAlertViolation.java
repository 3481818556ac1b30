/*
 * Holds one recorded valet alert violation: its type plus an optional duration of exceeding, speed
 * limit and maximum speed, on top of the base violation fields. It can be built in two ways: the
 * package constructor parses server JSON, where the measurements are plain integers in seconds and
 * km/h, and deserialize reads the form that serialize writes, where they are nested measurement
 * objects. equals, hashCode and toString cover all four fields of this class.
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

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

public class ValetAlertViolation extends AlertViolation {
    /**
     * Keys of this class's own serialized form; the server form that the JSON constructor parses
     * takes the type from "alertType" instead.
     */
    private static final String SERIALIZED_VIOLATION_TYPE = "violationType";
    private static final String SERIALIZED_DURATION_OF_EXCEEDING = "durationOfExceeding";
    private static final String SERIALIZED_SPEED_LIMIT = "speedLimit";
    private static final String SERIALIZED_MAXIMUM_SPEED = "maximumSpeed";

    private static final long serialVersionUID = -1722415074878188202L;

    @ViolationType
    @NonNull
    private final String violationType;

    @Nullable
    private final TimeMeasurement durationOfExceeding;

    @Nullable
    private final SpeedMeasurement speedLimit;

    @Nullable
    private final SpeedMeasurement maximumSpeed;

    /**
     * Used for server responses through ValetAlertViolationsRequest. The base constructor reads
     * the shared fields first; each optional integer becomes a measurement only when it is not
     * null, for example durationOfExceeding 90 gives a 90-second TimeMeasurement and speedLimit 50
     * a 50 km/h SpeedMeasurement.
     */
    ValetAlertViolation(@NonNull JSONObject jsonObject) throws JSONException {
        super(jsonObject);

        violationType = JSON.decode(Encodable.STRING, jsonObject, "alertType");
        Integer durationOfExceedingSec = JSON.decodeOptional(Encodable.INTEGER, jsonObject, "durationOfExceeding");
        durationOfExceeding = (durationOfExceedingSec == null) ? null : new TimeMeasurement(durationOfExceedingSec.intValue(), TimeUnit.SECOND);
        Integer speedLimitKmh = JSON.decodeOptional(Encodable.INTEGER, jsonObject, "speedLimit");
        speedLimit = (speedLimitKmh == null) ? null : new SpeedMeasurement(speedLimitKmh.intValue(), SpeedUnit.KM_PER_H);
        Integer maxSpeedKmh = JSON.decodeOptional(Encodable.INTEGER, jsonObject, "maximumSpeed");
        maximumSpeed = (maxSpeedKmh == null) ? null : new SpeedMeasurement(maxSpeedKmh.intValue(), SpeedUnit.KM_PER_H);
    }

    /**
     * Takes the already decoded values; deserialize is the only caller.
     */
    private ValetAlertViolation(
            @NonNull String id,
            @NonNull String definitionId,
            @Nullable String definitionName,
            @Nullable Location location,
            @NonNull Timestamp occurrenceDate,
            @NonNull String violationType,
            @Nullable TimeMeasurement durationOfExceeding,
            @Nullable SpeedMeasurement speedLimit,
            @Nullable SpeedMeasurement maximumSpeed
    ) {
        super(id, definitionId, definitionName, location, occurrenceDate);

        this.violationType = violationType;
        this.durationOfExceeding = durationOfExceeding;
        this.speedLimit = speedLimit;
        this.maximumSpeed = maximumSpeed;
    }

    @Nullable
    public static ValetAlertViolation deserialize(@NonNull JSONObject jsonObject) {
        ValetAlertViolation alertViolation = null;

        try {
            alertViolation = new ValetAlertViolation(
                    JSON.decode(Encodable.STRING, jsonObject, "id"),
                    JSON.decode(Encodable.STRING, jsonObject, "definitionId"),
                    JSON.decodeOptional(Encodable.STRING, jsonObject, "definitionName"),
                    Location.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, "locationOfAlert")),
                    JSON.decode(Encodable.TIMESTAMP, jsonObject, "occurenceDateTime"),
                    JSON.decode(Encodable.STRING, jsonObject, SERIALIZED_VIOLATION_TYPE),
                    TimeMeasurement.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, SERIALIZED_DURATION_OF_EXCEEDING)),
                    SpeedMeasurement.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, SERIALIZED_SPEED_LIMIT)),
                    SpeedMeasurement.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, SERIALIZED_MAXIMUM_SPEED))
            );
        } catch (JSONException e) {
            L.w(e, "deserialize(): Unable to deserialize valet alert violation from %s.", jsonObject);
        }

        return alertViolation;
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        // The base fields are written first, then the type, which is always present, and the three
        // optional measurements, which use encodeNonNull.
        JSONObject jsonObject = super.serialize();

        JSON.encode(Encodable.STRING, jsonObject, violationType, SERIALIZED_VIOLATION_TYPE);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, jsonObject, durationOfExceeding, SERIALIZED_DURATION_OF_EXCEEDING);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, jsonObject, speedLimit, SERIALIZED_SPEED_LIMIT);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, jsonObject, maximumSpeed, SERIALIZED_MAXIMUM_SPEED);

        return jsonObject;
    }

    @NonNull
    public String getViolationType() {
        return violationType;
    }

    @Nullable
    public TimeMeasurement getDurationOfExceeding() {
        return durationOfExceeding;
    }

    @Nullable
    public SpeedMeasurement getSpeedLimit() {
        return speedLimit;
    }

    @Nullable
    public SpeedMeasurement getMaximumSpeed() {
        return maximumSpeed;
    }

    /**
     * Compares the class and the base fields first, then the type and each optional measurement,
     * where two nulls count as equal and a null on only one side does not.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        if (!super.equals(o)) {
            return false;
        }

        ValetAlertViolation that = (ValetAlertViolation) o;

        // When the types match, the chain goes on to the duration; a non-null duration must equal
        // the other one, and a null duration requires the other one to be null as well.
        if (!violationType.equals(that.violationType)) {
            return false;
        } else if (durationOfExceeding != null) {
            if (!durationOfExceeding.equals(that.durationOfExceeding)) {
                return false;
            }
        } else if (that.durationOfExceeding != null) {
            return false;
        }

        if (maximumSpeed != null) {
            if (!maximumSpeed.equals(that.maximumSpeed)) {
                return false;
            }
        } else if (that.maximumSpeed != null) {
            return false;
        }

        // Last comparison: true when both speed limits are null or when they are equal.
        return speedLimit != null ? speedLimit.equals(that.speedLimit) : that.speedLimit == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Hashes the same fields that equals compares, in the same order, with 0 for a missing
        // measurement; a field added to equals must be added here too.
        result = 31 * result + violationType.hashCode();
        result = 31 * result + (durationOfExceeding != null ? durationOfExceeding.hashCode() : 0);
        result = 31 * result + (maximumSpeed != null ? maximumSpeed.hashCode() : 0);
        result = 31 * result + (speedLimit != null ? speedLimit.hashCode() : 0);

        return result;
    }

    @Override
    public String toString() {
        // Prints the base fields through their getters next to this class's fields.
        return "ValetAlertViolation{" +
                "id='" + getId() + '\'' +
                ", definitionId='" + getDefinitionId() + '\'' +
                ", location=" + getLocation() +
                ", occurrenceDate=" + getOccurrenceDate() +
                ", violationType='" + violationType + '\'' +
                ", definitionName='" + getDefinitionName() + '\'' +
                ", durationOfExceeding=" + durationOfExceeding +
                ", maximumSpeed=" + maximumSpeed +
                ", speedLimit=" + speedLimit +
                '}';
    }

    /**
     * Lists the expected violation type strings; neither constructor checks the value against
     * them, so other strings from the server are kept as they are.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface ViolationType {
        String START_EXCEEDING = "START_EXCEEDING";
        String END_EXCEEDING = "END_EXCEEDING";
        /**
         * The constant names differ from the values: the "allowed zone" constants carry the
         * GREENZONE strings that are compared with the data.
         */
        String ENTER_ALLOWED_ZONE = "ENTER_GREENZONE";
        String EXIT_ALLOWED_ZONE = "EXIT_GREENZONE";
    }
}
