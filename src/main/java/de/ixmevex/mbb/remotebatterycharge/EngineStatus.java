/*
 * Pairs an engine type string with an optional range and converts it to and from a flat JSON
 * object with type and range entries. CruisingRangeStatus builds instances from backend data and
 * nests their serialized form inside its own; serialize and deserialize use the same two keys.
 */
package de.ixmevex.mbb.remotebatterycharge;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.measurement.DistanceMeasurement;

import org.json.JSONException;
import org.json.JSONObject;

import static de.ixmevex.jsonutility.Encodable.JSON_OBJECT;
import static de.ixmevex.jsonutility.Encodable.JSON_SERIALIZABLE;
import static de.ixmevex.jsonutility.Encodable.STRING;

public class EngineStatus implements JSONSerializable {

    private static final long serialVersionUID = 690447895360728405L;

    private static final String SERIALIZED_TYPE = "type";
    private static final String SERIALIZED_RANGE = "range";

    /**
     * Stored as given; the EngineType annotation documents the expected values, but nothing here
     * checks them.
     */
    @EngineType
    @NonNull
    private final String type;
    @Nullable
    private final DistanceMeasurement range;

    EngineStatus(@EngineType @NonNull String type, @Nullable DistanceMeasurement range) {
        this.type = type;
        this.range = range;
    }

    /**
     * type is required and any JSONException from decoding it propagates; range is optional and is
     * passed to DistanceMeasurement.deserialize as decoded.
     */
    @NonNull
    static EngineStatus deserialize(@NonNull JSONObject serialized) throws JSONException {
        return new EngineStatus(
                JSON.decode(STRING, serialized, SERIALIZED_TYPE),
                DistanceMeasurement.deserialize(JSON.decodeOptional(JSON_OBJECT, serialized, SERIALIZED_RANGE)));
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        // range goes through encodeNonNull because it may be null, while the type is always
        // encoded.
        JSONObject serialized = JSON.encode(STRING, type, SERIALIZED_TYPE);
        JSON.encodeNonNull(JSON_SERIALIZABLE, serialized, range, SERIALIZED_RANGE);
        return serialized;
    }

    /**
     * The type of the engine.
     *
     * @return The engine type.
     */
    @NonNull
    @EngineType
    public String getType() {
        return type;
    }

    /**
     * The range of the engine.
     *
     * @return The engine range or null if not available.
     */
    @Nullable
    public DistanceMeasurement getRange() {
        return range;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EngineStatus that = (EngineStatus) o;

        // Two statuses match when the type strings are equal and the ranges are either both null
        // or equal.
        return type.equals(that.type) &&
               (range != null ? range.equals(that.range) : that.range == null);
    }

    @Override
    public int hashCode() {
        int result = type.hashCode();
        result = 31 * result + (range != null ? range.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "EngineStatus{" +
                "type='" + type + '\'' +
                ", range=" + range +
                '}';
    }
}
