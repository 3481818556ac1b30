/*
 * Holds a valet alert setting, made of a circle and a speed limit plus an optional id, status and
 * last-updated time, and converts it between three JSON shapes. The package-private JSONObject
 * constructor reads the server form, where the circle is decoded with the keys area and circle and
 * the speed limit is a bare integer in km/h. deserialize and serialize handle a local form that
 * nests the serialized Circle and SpeedMeasurement. toJsonBody builds a request body in the server
 * form again. The public constructor leaves id, status and lastUpdated null.
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.logger.L;
import de.ixmevex.measurement.SpeedMeasurement;
import de.ixmevex.measurement.SpeedUnit;
import de.ixmevex.utility.util.StringUtil;
import de.ixmevex.utility.util.Timestamp;

import org.json.JSONException;
import org.json.JSONObject;

public class ValetAlertDefinition extends AlertDefinition {
    private static final String SERIALIZED_STATUS = "status";
    private static final String SERIALIZED_LAST_UPDATED = "lastUpdated";
    private static final String SERIALIZED_CIRCLE = "circle";
    private static final String SERIALIZED_SPEED_LIMIT = "speedLimit";

    /**
     * Fixed so that Java-serialized instances stay readable across builds; changing it makes
     * previously serialized data fail to load.
     */
    private static final long serialVersionUID = -117834716864382426L;

    @Nullable
    @AlertStatus
    private final String status;
    @Nullable
    private final Timestamp lastUpdated;
    @NonNull
    private final Circle circle;
    @NonNull
    private final SpeedMeasurement speedLimit;

    public ValetAlertDefinition(@NonNull Circle circle, @NonNull SpeedMeasurement speedLimit) {
        // id, status and lastUpdated start null; serialize then omits status and lastUpdated, and
        // toJsonBody omits status.
        this(null, null, null, circle, speedLimit);
    }

    /**
     * Used only by deserialize, which restores every field, including the id passed to the parent.
     */
    private ValetAlertDefinition(@Nullable String id, @Nullable @AlertStatus String status,
                                 @Nullable Timestamp lastUpdated, @NonNull Circle circle, @NonNull SpeedMeasurement speedLimit) {
        super(id);
        this.status = status;
        this.lastUpdated = lastUpdated;
        this.circle = circle;
        this.speedLimit = speedLimit;
    }

    /**
     * @throws JSONException if the passed {@link JSONObject} doesn't contain valid data.
     */
    ValetAlertDefinition(@NonNull JSONObject jsonObject) throws JSONException {
        super(jsonObject);
        // Status is optional in the server form and becomes null when the key is absent.
        status = JSON.decodeOptional(Encodable.STRING, jsonObject, SERIALIZED_STATUS);

        try {
            // Here lastUpdated is required, unlike in deserialize. A format error is turned into a
            // JSONException so that callers handle one failure type.
            lastUpdated = Timestamp.fromUtcString(JSON.decode(Encodable.STRING, jsonObject, SERIALIZED_LAST_UPDATED));
        } catch (Timestamp.TimestampFormatException e) {
            L.e(e, "ValetAlertDefinition(): lastUpdated has wrong format.");
            throw new JSONException("lastUpdated has wrong format.");
        }

        circle = new Circle(JSON.decode(Encodable.JSON_OBJECT, jsonObject, "area", SERIALIZED_CIRCLE));
        // The bare integer is taken as km/h, so a value of 50 becomes a 50 km/h measurement.
        speedLimit = new SpeedMeasurement(JSON.decode(Encodable.INTEGER, jsonObject, SERIALIZED_SPEED_LIMIT), SpeedUnit.KM_PER_H);
    }

    /**
     * Deserializes an instance of {@link ValetAlertDefinition} that was previously serialized.
     *
     * @param serialized The serialized data as JSON.
     * @return An instance of a {@link  ValetAlertDefinition} or {@code null} if passed data was wrong/invalid/etc.
     */
    @Nullable
    static ValetAlertDefinition deserialize(@Nullable JSONObject serialized) {
        // Stays null when the input is null or any decode fails, so callers get null rather than
        // an exception.
        ValetAlertDefinition valetAlertDefinition = null;
        if (null != serialized) {
            try {
                // The speed limit is a nested serialized SpeedMeasurement here. A null result is
                // turned into a JSONException so that it falls into the same catch and logging
                // path.
                final SpeedMeasurement speedLimit = SpeedMeasurement.deserialize(JSON.decode(Encodable.JSON_OBJECT, serialized, SERIALIZED_SPEED_LIMIT));
                if (null == speedLimit) {
                    throw new JSONException("Field speedLimit not found.");
                }

                // id and status are decoded as required, lastUpdated as optional.
                valetAlertDefinition = new ValetAlertDefinition(
                        JSON.decode(Encodable.STRING, serialized, "id"),
                        JSON.decode(Encodable.STRING, serialized, SERIALIZED_STATUS),
                        JSON.decodeOptional(Encodable.TIMESTAMP, serialized, SERIALIZED_LAST_UPDATED),
                        Circle.deserialize(JSON.decode(Encodable.JSON_OBJECT, serialized, SERIALIZED_CIRCLE)),
                        speedLimit);
            } catch (JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize valet alert definition from %s.", serialized);
            }
        }

        return valetAlertDefinition;
    }

    /**
     * Serializes this {@link ValetAlertDefinition} instance.
     *
     * @return THe serialized representation as JSON.
     */
    @Override
    @NonNull
    public JSONObject serialize() {
        final JSONObject serialized = super.serialize();

        // Null status or lastUpdated is left out of the output rather than written as null.
        JSON.encodeNonNull(Encodable.STRING, serialized, status, SERIALIZED_STATUS);
        JSON.encodeNonNull(Encodable.TIMESTAMP, serialized, lastUpdated, SERIALIZED_LAST_UPDATED);
        JSON.encode(Encodable.JSON_SERIALIZABLE, serialized, circle, SERIALIZED_CIRCLE);
        JSON.encode(Encodable.JSON_SERIALIZABLE, serialized, speedLimit, SERIALIZED_SPEED_LIMIT);

        return serialized;
    }

    @Nullable
    @AlertStatus
    public String getStatus() {
        return status;
    }

    @Nullable
    public Timestamp getLastUpdated() {
        return lastUpdated;
    }

    @NonNull
    public Circle getCircle() {
        return circle;
    }

    @NonNull
    public SpeedMeasurement getSpeedLimit() {
        return speedLimit;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        boolean result;

        // A matching runtime class is required, so an instance never equals a subclass instance
        // even if their fields match.
        if (this == o) result = true;
        else if (null == o || getClass() != o.getClass()) result = false;
        else if (!super.equals(o)) result = false;
        else {
            ValetAlertDefinition that = (ValetAlertDefinition) o;

            // Null-safe comparison: two null statuses count as equal, while null and non-null do
            // not.
            if (null != status ? !status.equals(that.status) : null != that.status)
                result = false;
            else if (null != lastUpdated ? !lastUpdated.equals(that.lastUpdated) : null != that.lastUpdated)
                result = false;
            else if (!circle.equals(that.circle)) result = false;
            else result = speedLimit.equals(that.speedLimit);
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares, so equal instances produce equal hashes.
        int result = super.hashCode();
        result = 31 * result + (null != status ? status.hashCode() : 0);
        result = 31 * result + (null != lastUpdated ? lastUpdated.hashCode() : 0);
        result = 31 * result + circle.hashCode();
        result = 31 * result + speedLimit.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ValetAlertDefinition{" +
                "id='" + getId() + '\'' +
                ", status='" + status + '\'' +
                ", lastUpdated=" + lastUpdated +
                ", circle=" + circle +
                ", speedLimit=" + speedLimit +
                '}';
    }

    @Override
    @NonNull
    JSONObject toJsonBody() {
        JSONObject jsonObject = super.toJsonBody();

        // A null or blank status is left out of the request body.
        if (!StringUtil.isBlank(status)) {
            JSON.encode(Encodable.STRING, jsonObject, status, SERIALIZED_STATUS);
        }

        JSON.encode(Encodable.JSON_OBJECT, jsonObject, circle.toJsonBody(),
                "area", SERIALIZED_CIRCLE);
        // The limit is converted to km/h and cast to int, matching the integer that the JSONObject
        // constructor reads back as km/h.
        JSON.encode(Encodable.INTEGER, jsonObject, (int) speedLimit.getValue(SpeedUnit.KM_PER_H), SERIALIZED_SPEED_LIMIT);

        return jsonObject;
    }
}
