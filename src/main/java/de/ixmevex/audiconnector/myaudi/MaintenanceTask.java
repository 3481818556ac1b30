/*
 * Holds one maintenance item: an optional description plus optional distance and time intervals,
 * each split into an initial value and a repeated value. The public constructor reads the
 * service's flat JSON, where intervals are bare integers and the units come from the caller.
 * deserialize reads instead the nested objects that serialize writes under the SERIALIZED_ keys.
 * Both routes end in the private constructor, and equals, hashCode and toString all cover the same
 * five fields.
 */
package de.ixmevex.audiconnector.myaudi;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.measurement.DistanceMeasurement;
import de.ixmevex.measurement.DistanceUnit;
import de.ixmevex.measurement.TimeMeasurement;
import de.ixmevex.measurement.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class MaintenanceTask implements JSONSerializable {
    /**
     * Keys of the stored format written by serialize and read by deserialize; the odometer keys
     * differ from the odometerInitial and odometerRepeated keys the public constructor reads, so
     * the two JSON shapes are not interchangeable.
     */
    private static final String SERIALIZED_DESCRIPTION = "description";
    private static final String SERIALIZED_INTERNAL_ODOMETER_INITIAL = "internalOdometerInitial";
    private static final String SERIALIZED_INTERNAL_ODOMETER_REPEATED = "internalOdometerRepeated";
    private static final String SERIALIZED_TIME_INITIAL = "timeInitial";
    private static final String SERIALIZED_TIME_REPEATED = "timeRepeated";

    private static final long serialVersionUID = -2036108744612150461L;

    /**
     * Every field is final and may be null; equals and hashCode treat two null fields as matching.
     */
    @Nullable
    private final DistanceMeasurement internalOdometerInitial;

    @Nullable
    private final DistanceMeasurement internalOdometerRepeated;

    @Nullable
    private final TimeMeasurement timeInitial;

    @Nullable
    private final TimeMeasurement timeRepeated;

    @Nullable
    private final String description;

    /**
     * Argument order is description, odometer initial, odometer repeated, time initial, time
     * repeated; both other construction paths pass their values in exactly this order.
     */
    private MaintenanceTask(@Nullable String description, @Nullable DistanceMeasurement internalOdometerInitial,
                            @Nullable DistanceMeasurement internalOdometerRepeated, @Nullable TimeMeasurement
                                    timeInitial,
                            @Nullable TimeMeasurement timeRepeated) {
        this.internalOdometerInitial = internalOdometerInitial;
        this.internalOdometerRepeated = internalOdometerRepeated;
        this.timeInitial = timeInitial;
        this.timeRepeated = timeRepeated;
        this.description = description;
    }

    /**
     * Every key is optional: a key with no integer leaves that measurement null, and the same
     * odometerUnit or timeUnit is attached to both the initial and the repeated value. A
     * JSONException from decoding reaches the caller.
     */
    public MaintenanceTask(@NonNull JSONObject jsonObject, @DistanceUnit int odometerUnit, @TimeUnit int timeUnit) throws
            JSONException {
        // The literal key equals SERIALIZED_DESCRIPTION, so the description sits under the same
        // key in both formats.
        this(JSON.decodeOptional(Encodable.STRING, jsonObject, "description"),
                getDistanceMeasurement(jsonObject, odometerUnit, "odometerInitial"),
                getDistanceMeasurement(jsonObject, odometerUnit, "odometerRepeated"),
                getTimeMeasurement(jsonObject, timeUnit, "timeInitial"),
                getTimeMeasurement(jsonObject, timeUnit, "timeRepeated"));
    }

    /**
     * Reverses serialize: each measurement is rebuilt by its own deserialize from a nested object,
     * not from a bare integer plus an outside unit.
     */
    @Nullable
    public static MaintenanceTask deserialize(@NonNull JSONObject jsonObject) {
        MaintenanceTask task = null;

        // Any JSONException below is logged together with the input and turns into a null return
        // instead of propagating, so callers must handle null.
        try {
            task = new MaintenanceTask(JSON.decodeOptional(Encodable.STRING, jsonObject, SERIALIZED_DESCRIPTION),
                    DistanceMeasurement.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject,
                            SERIALIZED_INTERNAL_ODOMETER_INITIAL)),
                    DistanceMeasurement.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject,
                            SERIALIZED_INTERNAL_ODOMETER_REPEATED)),
                    TimeMeasurement.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject,
                            SERIALIZED_TIME_INITIAL)),
                    TimeMeasurement.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject,
                            SERIALIZED_TIME_REPEATED)));
        } catch (JSONException e) {
            L.w(e, "deserialize(): Unable to deserialize maintenance task from %s.", jsonObject);
        }

        return task;
    }

    /**
     * Returns null when decodeOptional yields no integer for the key; otherwise pairs the number
     * with the given unit, e.g. 15000 under odometerInitial with the caller's distance unit
     * becomes one DistanceMeasurement of 15000 in that unit.
     */
    @Nullable
    private static DistanceMeasurement getDistanceMeasurement(@NonNull JSONObject jsonObject, @DistanceUnit int unit,
                                                              @NonNull String identifier) throws JSONException {
        Integer distance = JSON.decodeOptional(Encodable.INTEGER, jsonObject, identifier);
        return (distance != null) ? new DistanceMeasurement(distance, unit) : null;
    }

    @Nullable
    private static TimeMeasurement getTimeMeasurement(@NonNull JSONObject jsonObject, @TimeUnit int unit,
                                                      @NonNull String identifier) throws JSONException {
        // Same rule as for distances: no integer under the key gives null, otherwise the value is
        // wrapped with the caller's time unit.
        Integer time = JSON.decodeOptional(Encodable.INTEGER, jsonObject, identifier);
        return (time != null) ? new TimeMeasurement(time, unit) : null;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        // The first call creates the object holding the description; the later calls add each
        // measurement's own serialized form into that same object under its key.
        JSONObject json = JSON.encodeNonNull(Encodable.STRING, description, SERIALIZED_DESCRIPTION);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, json, internalOdometerInitial,
                SERIALIZED_INTERNAL_ODOMETER_INITIAL);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, json, internalOdometerRepeated,
                SERIALIZED_INTERNAL_ODOMETER_REPEATED);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, json, timeInitial, SERIALIZED_TIME_INITIAL);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, json, timeRepeated, SERIALIZED_TIME_REPEATED);
        return json;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    @Nullable
    public DistanceMeasurement getInternalOdometerInitial() {
        return internalOdometerInitial;
    }

    @Nullable
    public DistanceMeasurement getInternalOdometerRepeated() {
        return internalOdometerRepeated;
    }

    @Nullable
    public TimeMeasurement getTimeInitial() {
        return timeInitial;
    }

    @Nullable
    public TimeMeasurement getTimeRepeated() {
        return timeRepeated;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        boolean result;
        // Comparing getClass() means an instance never equals an instance of a subclass.
        if (this == obj) {
            result = true;
        } else if ((obj != null) && (getClass() == obj.getClass())) {
            MaintenanceTask that = (MaintenanceTask) obj;

            // Fields are compared in declaration order and each check runs only if the previous
            // one matched, so the first mismatch decides the result; a null field matches only a
            // null field.
            result = (description != null) ? description.equals(that.description) :
                    (that.description == null);
            if (result) {
                result = (internalOdometerInitial != null) ? internalOdometerInitial
                        .equals
                        (that.internalOdometerInitial) :
                        (that.internalOdometerInitial == null);
                if (result) {
                    result = (internalOdometerRepeated != null) ?
                            internalOdometerRepeated
                            .equals(that
                            .internalOdometerRepeated) :
                            (that.internalOdometerRepeated == null);
                    if (result) {
                        result = (timeInitial != null) ? timeInitial.equals(that.timeInitial) :
                                (that.timeInitial == null);
                        if (result) {
                            result = (timeRepeated != null) ? timeRepeated.equals(that
                                    .timeRepeated) :
                                    (that.timeRepeated == null);
                        }
                    }
                }
            }
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Folds the five fields in the order equals checks them, multiplying by 31 at each step; a
        // null field adds 0, so a task with all fields null hashes to 0.
        int result = (description != null) ? description.hashCode() : 0;
        result = 31 * result + ((internalOdometerInitial != null) ? internalOdometerInitial
                .hashCode() : 0);
        result = 31 * result + ((internalOdometerRepeated != null) ? internalOdometerRepeated
                .hashCode() : 0);
        result = 31 * result + ((timeInitial != null) ? timeInitial.hashCode() : 0);
        result = 31 * result + ((timeRepeated != null) ? timeRepeated.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MaintenanceTask{" +
                "description='" + description + '\'' +
                ", internalOdometerInitial=" + internalOdometerInitial +
                ", internalOdometerRepeated=" + internalOdometerRepeated +
                ", timeInitial=" + timeInitial +
                ", timeRepeated=" + timeRepeated +
                '}';
    }
}
