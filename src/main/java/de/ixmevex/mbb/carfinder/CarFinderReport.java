/*
 * Stores the outcome of a car-finder refresh: when it happened and the location found, if any.
 * serialize writes refreshDate every time and adds location only through encodeNonNull.
 * deserialize reads the same keys back and hands the nested location to
 * CarFinderLocation.deserialize. Equality and hashing cover both fields.
 */
package de.ixmevex.mbb.carfinder;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.Timestamp;

import org.json.JSONException;
import org.json.JSONObject;

public class CarFinderReport implements JSONSerializable {
    // SERIALIZATION
    private static final long serialVersionUID = -5598951388384582657L;

    private static final String SERIALIZED_REFRESH_DATE = "refreshDate";
    private static final String SERIALIZED_LOCATION = "location";

    @NonNull
    private final Timestamp refreshDate;
    @Nullable
    private CarFinderLocation location;

    CarFinderReport(@NonNull final Timestamp refreshDate,
                    @Nullable final CarFinderLocation location) {
        this.refreshDate = refreshDate;
        this.location = location;
    }

    /**
     * Returns null for null input or when refreshDate is missing or unreadable. A missing location
     * gives a report with a null location, and so does a nested location that cannot be parsed,
     * because CarFinderLocation.deserialize catches its own JSONException and returns null.
     */
    static CarFinderReport deserialize(@Nullable final JSONObject serialized) {
        CarFinderReport report = null;
        if (serialized != null) {
            try {
                report = new CarFinderReport(JSON.decode(Encodable.TIMESTAMP, serialized, SERIALIZED_REFRESH_DATE),
                        CarFinderLocation.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_LOCATION)));
            } catch (JSONException ignored) {
                L.w(ignored, "deserialize(): Unable to deserialize car finder report from %s.", serialized);
            }
        }
        return report;
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        // refreshDate is required and starts the object, and location is added only through
        // encodeNonNull, matching the decodeOptional read in deserialize.
        final JSONObject serialized = JSON.encode(Encodable.TIMESTAMP, refreshDate, SERIALIZED_REFRESH_DATE);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, location, SERIALIZED_LOCATION);
        return serialized;
    }

    @NonNull
    public Timestamp getRefreshDate() {
        return refreshDate;
    }

    @Nullable
    public CarFinderLocation getLocation() {
        return location;
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        final boolean isEqual;
        if (this == o)
            isEqual = true;
        else if (o == null || getClass() != o.getClass())
            isEqual = false;
        else {
            final CarFinderReport that = (CarFinderReport) o;

            // refreshDate is marked non-null, so it is compared directly, and only location needs
            // a null check.
            if (!refreshDate.equals(that.refreshDate))
                isEqual = false;
            else if (location != null)
                isEqual = location.equals(that.location);
            else
                isEqual = that.location == null;
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        int result = refreshDate.hashCode();
        result = 31 * result + (location != null ? location.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CarFinderReport{" +
                "refreshDate=" + refreshDate +
                ", location=" + location +
                '}';
    }
}
