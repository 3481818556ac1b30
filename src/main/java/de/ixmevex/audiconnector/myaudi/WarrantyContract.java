/*
 * Describes a warranty as a start and end timestamp plus an odometer limit held as a
 * DistanceMeasurement. The public constructor parses the service response: it reads RFC 3339
 * timestamps with milliseconds and turns the unit string and numeric limit into a measurement. Any
 * parsing problem reaches the caller as a JSONException. serialize and deserialize use a separate
 * stored form with start, end and a nested measurement object, and deserialize returns null for
 * null input or on failure.
 */
package de.ixmevex.audiconnector.myaudi;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.measurement.DistanceMeasurement;
import de.ixmevex.utility.util.Timestamp;

import org.json.JSONException;
import org.json.JSONObject;

public class WarrantyContract implements JSONSerializable {

    private static final String SERIALIZED_START = "start";
    private static final String SERIALIZED_END = "end";
    private static final String SERIALIZED_INTERNAL_ODOMETER_LIMIT = "internalOdometerLimit";

    private static final long serialVersionUID = -8266293237419410517L;

    private final Timestamp start;
    private final Timestamp end;
    @NonNull
    private final DistanceMeasurement internalOdometerLimit;

    public WarrantyContract(@NonNull JSONObject jsonObject) throws JSONException {
        // decodeTimestamp reads no fields, so it can run while the fields are still unassigned.
        start = decodeTimestamp(jsonObject, "startDate");
        end = decodeTimestamp(jsonObject, "expirationDate");
        final int distanceUnit;
        // The match is case-sensitive: only KM, mapped to unit code 0, and MILES, mapped to unit
        // code 2, are accepted, so a value such as km throws.
        switch (JSON.decode(Encodable.STRING, jsonObject, "odometerUnit")) {
            case "KM":
                distanceUnit = 0;
            break;
            case "MILES":
                distanceUnit = 2;
            break;
            default:
                throw new JSONException("wrong unit for odometer limit provided");
        }
        // The limit is read as a Double and unboxed; for example, odometerLimit 100000 with MILES
        // gives a measurement of 100000 in unit code 2.
        internalOdometerLimit = new DistanceMeasurement(JSON.decode(Encodable.DOUBLE, jsonObject, "odometerLimit").doubleValue(), distanceUnit);
    }

    private WarrantyContract(@NonNull Timestamp start, @NonNull Timestamp end, @NonNull DistanceMeasurement internalOdometerLimit) {
        this.start = start;
        this.end = end;
        this.internalOdometerLimit = internalOdometerLimit;
    }

    @Nullable
    public static WarrantyContract deserialize(@Nullable JSONObject serialized) {
        WarrantyContract deserialized = null;
        if (serialized != null) {
            try {
                deserialized = new WarrantyContract(
                        JSON.decode(Encodable.TIMESTAMP, serialized, SERIALIZED_START),
                        JSON.decode(Encodable.TIMESTAMP, serialized, SERIALIZED_END),
                        DistanceMeasurement.deserialize(JSON.decode(Encodable.JSON_OBJECT, serialized, SERIALIZED_INTERNAL_ODOMETER_LIMIT)));
            } catch (JSONException e) {
                L.e(e, "failed to deserialize WarrantyContract");
            }
        }
        return deserialized;
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        // Writes start first, then adds end and the nested measurement; these are the same three
        // keys deserialize reads.
        JSONObject serialized = JSON.encode(Encodable.TIMESTAMP, start, SERIALIZED_START);
        JSON.encode(Encodable.TIMESTAMP, serialized, end, SERIALIZED_END);
        JSON.encode(Encodable.JSON_SERIALIZABLE, serialized, internalOdometerLimit, SERIALIZED_INTERNAL_ODOMETER_LIMIT);
        return serialized;
    }

    @NonNull
    public Timestamp getStart() {
        return start;
    }

    @NonNull
    public Timestamp getEnd() {
        return end;
    }

    @NonNull
    public DistanceMeasurement getInternalOdometerLimit() {
        return internalOdometerLimit;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        WarrantyContract that = (WarrantyContract) o;

        // Null-aware checks on start and end, then the odometer limit's own equals.
        return (start != null ? start.equals(that.start) : that.start == null)
                && (end != null ? end.equals(that.end) : that.end == null)
                && internalOdometerLimit.equals(that.internalOdometerLimit);
    }

    @Override
    public int hashCode() {
        // Null timestamps contribute 0 to the 31-based hash.
        int result = start != null ? start.hashCode() : 0;
        result = 31 * result + (end != null ? end.hashCode() : 0);
        result = 31 * result + internalOdometerLimit.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "WarrantyContract{" +
                "start=" + start +
                ", end=" + end +
                ", internalOdometerLimit=" + internalOdometerLimit +
                '}';
    }

    @NonNull
    private Timestamp decodeTimestamp(@NonNull JSONObject jsonObject, @NonNull String jsonKey) throws JSONException {
        try {
            return Timestamp.fromRfc3339WithMillisString(JSON.decode(Encodable.STRING, jsonObject, jsonKey));
        } catch (Timestamp.TimestampFormatException e) {
            L.e(e, "decodeTimestamp(): %s is not in utc time stamp format.", jsonKey);
            throw new JSONException(jsonKey + " is not in utc time stamp format.");
        }
    }
}
