/*
 * Holds one located vehicle position: a required coordinate plus an optional parking time and an
 * optional heading. Instances come either from backend JSON through the JSONObject constructor or
 * from the stored form through deserialize, which reads the same keys serialize writes:
 * coordinate, date and heading. The two forms differ. The backend nests integer latitude and
 * longitude under position.carCoordinate and gives the time as a UTC string, while the stored form
 * keeps a serialized Coordinate object and an encoded Timestamp. Instances are immutable and
 * compare by all three fields.
 */
package de.ixmevex.mbb.carfinder;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.common.Coordinate;
import de.ixmevex.utility.util.Timestamp;

import org.json.JSONException;
import org.json.JSONObject;

public class CarFinderLocation implements JSONSerializable {
    // SERIALIZATION
    private static final long serialVersionUID = 8985033874162619709L;

    /**
     * Keys of the stored form, shared by serialize and deserialize. Renaming one stops data stored
     * under the old name from being read back.
     */
    private static final String SERIALIZED_DATE = "date";
    private static final String SERIALIZED_COORDINATE = "coordinate";
    private static final String SERIALIZED_HEADING = "heading";

    @Nullable
    private final Timestamp date;
    @NonNull
    private final Coordinate coordinate;
    @Nullable
    private final Integer heading;

    CarFinderLocation(@Nullable final Timestamp date,
                      @NonNull final Coordinate coordinate,
                      @Nullable final Integer heading) {
        this.date = date;
        this.coordinate = coordinate;
        this.heading = heading;
    }

    /**
     * Parses the backend form. Both coordinate parts are required and throw JSONException when
     * absent, while parkingTimeUTC and heading.direction are read with decodeOptional.
     */
    CarFinderLocation(@NonNull final JSONObject jsonObject) throws JSONException {
        this(Timestamp.fromUtcStringOptional(
                JSON.decodeOptional(Encodable.STRING, jsonObject, "parkingTimeUTC")),
                new Coordinate(
                        JSON.decode(Encodable.INTEGER,
                                jsonObject,
                                "position",
                                "carCoordinate",
                                "latitude"),
                        JSON.decode(Encodable.INTEGER,
                                jsonObject,
                                "position",
                                "carCoordinate",
                                "longitude")
                ), JSON.decodeOptional(Encodable.INTEGER, jsonObject, "position", "heading", "direction"));
    }

    /**
     * Returns null both for null input and for input that fails to parse. The failure is only
     * logged as a warning, so callers cannot tell the two cases apart.
     */
    @Nullable
    static CarFinderLocation deserialize(@Nullable final JSONObject serialized) {
        CarFinderLocation location = null;
        if (serialized != null) {
            try {
                location = new CarFinderLocation(
                        JSON.decodeOptional(Encodable.TIMESTAMP, serialized, SERIALIZED_DATE),
                        Coordinate.deserialize(JSON.decode(Encodable.JSON_OBJECT,
                                serialized, SERIALIZED_COORDINATE)),
                        JSON.decodeOptional(Encodable.INTEGER, serialized, SERIALIZED_HEADING)
                );
            } catch (JSONException ignored) {
                L.w(ignored, "deserialize(): Unable to deserialize car finder location from %s.", serialized);
            }
        }
        return location;
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        // The coordinate is always written, while date and heading go through encodeNonNull, which
        // pairs with the decodeOptional reads in deserialize.
        final JSONObject serialized = JSON.encode(Encodable.JSON_SERIALIZABLE,
                coordinate, SERIALIZED_COORDINATE);
        JSON.encodeNonNull(Encodable.TIMESTAMP, serialized, date, SERIALIZED_DATE);
        JSON.encodeNonNull(Encodable.INTEGER, serialized, heading, SERIALIZED_HEADING);
        return serialized;
    }

    @Nullable
    public Timestamp getDate() {
        return date;
    }

    @NonNull
    public Coordinate getCoordinate() {
        return coordinate;
    }

    @Nullable
    public Integer getHeading() {
        return heading;
    }

    /**
     * Three-valued: null when no heading is known, true only for a heading of exactly 0, false
     * otherwise. For example, 90 gives false and so does 360.
     */
    @Nullable
    public Boolean isHeadingNorth() {
        return heading == null ? null : heading == 0;
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        final boolean isEqual;
        if (this == o)
            isEqual = true;
        else if (o == null || getClass() != o.getClass())
            isEqual = false;
        else {
            final CarFinderLocation that = (CarFinderLocation) o;

            // Null-safe date comparison, so two null dates count as equal.
            if (!(date != null ? date.equals(that.date) : that.date == null))
                isEqual = false;
            else if (!coordinate.equals(that.coordinate))
                isEqual = false;
            else if (heading != null)
                isEqual = heading.equals(that.heading);
            else
                isEqual = that.heading == null;
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        // A null date or heading contributes 0, which fits the null handling in equals.
        int result = date != null ? date.hashCode() : 0;
        result = 31 * result + coordinate.hashCode();
        result = 31 * result + (heading != null ? heading.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CarFinderLocation{" +
                "date=" + date +
                ", coordinate=" + coordinate +
                ", heading=" + heading +
                '}';
    }
}
