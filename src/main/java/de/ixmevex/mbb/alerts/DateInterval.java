/*
 * Holds a start and end timestamp and converts them to and from two JSON shapes. The first is a
 * serialized form keyed "from"/"to" that holds timestamp encodings, read by deserialize and
 * written by serialize. The second is a body form keyed "startTime"/"endTime" that holds UTC
 * strings, read by the JSONObject constructor and written by toJsonBody. Both fields are final and
 * set once. Nothing checks that from precedes to.
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.measurement.TimeMeasurement;
import de.ixmevex.measurement.TimeUnit;
import de.ixmevex.utility.util.Timestamp;

import org.json.JSONException;
import org.json.JSONObject;

import static de.ixmevex.jsonutility.Encodable.STRING;
import static de.ixmevex.jsonutility.Encodable.TIMESTAMP;
import static de.ixmevex.jsonutility.JSON.encode;

public class DateInterval implements JSONSerializable {
    private static final long serialVersionUID = 1052333937463533013L;

    static final String SERIALIZED_FROM = "from";
    static final String SERIALIZED_TO = "to";

    @NonNull
    protected final Timestamp from;

    @NonNull
    protected final Timestamp to;


    public DateInterval(@NonNull Timestamp from, @NonNull Timestamp to) {
        this.from = from;
        this.to = to;
    }

    /**
     * Reads the body form. A badly formatted time is logged and rethrown as JSONException, so
     * callers only have to handle one exception type for any bad input.
     */
    DateInterval(@NonNull JSONObject jsonObject) throws JSONException {
        // Start and end time are expected as UTC strings, see Timestamp#fromUtcString(String).
        try {
            this.from = Timestamp.fromUtcString(JSON.decode(STRING, jsonObject, "startTime"));
        } catch (Timestamp.TimestampFormatException e) {
            L.e(e, "DateInterval(): startTime has wrong format.");
            throw new JSONException("startTime has wrong format.");
        }
        try {
            this.to = Timestamp.fromUtcString(JSON.decode(STRING, jsonObject, "endTime"));
        } catch (Timestamp.TimestampFormatException e) {
            L.e(e, "DateInterval(): endTime has wrong format.");
            throw new JSONException("endTime has wrong format.");
        }
    }

    @Nullable
    static DateInterval deserialize(@NonNull JSONObject serialized) {
        // Any JSONException is logged and swallowed, so callers get null instead of an exception
        // and must handle that case.
        DateInterval deserialized = null;
        try {
            deserialized = new DateInterval(JSON.decode(TIMESTAMP, serialized, SERIALIZED_FROM), JSON.decode(TIMESTAMP, serialized, SERIALIZED_TO));
        } catch (JSONException e) {
            L.w(e, "deserialize(): Unable to deserialize date interval from %s.", serialized);
        }
        return deserialized;
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        JSONObject serialized = encode(TIMESTAMP, from, SERIALIZED_FROM);
        encode(TIMESTAMP, serialized, to, SERIALIZED_TO);
        return serialized;
    }

    @NonNull
    JSONObject toJsonBody() {
        JSONObject jsonBody = encode(STRING, from.toUtcString(), "startTime");
        encode(STRING, jsonBody, to.toUtcString(), "endTime");
        return jsonBody;
    }

    @NonNull
    public Timestamp getFrom() {
        return from;
    }

    @NonNull
    public Timestamp getTo() {
        return to;
    }

    @NonNull
    public TimeMeasurement getDuration() {
        // Subtracts the start from the end in milliseconds. For example, from at 1000 ms and to at
        // 4000 ms gives 3000 ms. The result is negative if to lies before from.
        return new TimeMeasurement(to.getMillis() - from.getMillis(), TimeUnit.MILLISECOND);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }

        // Comparing getClass means a subclass instance never equals a plain DateInterval with the
        // same times.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DateInterval that = (DateInterval) o;

        if (!from.equals(that.from)) {
            return false;
        }

        return to.equals(that.to);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal intervals get equal hashes.
        int result = from.hashCode();
        result = 31 * result + to.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "DateInterval{" +
                "from=" + from +
                ", to=" + to +
                '}';
    }
}
