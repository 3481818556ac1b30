/*
 * Holds one geographic point plus four optional values: altitude, precision, direction and a
 * trueness string. It reads two JSON layouts. The package-private constructor reads latitude and
 * longitude as top-level integers. The deserialize and serialize pair lets Coordinate read and
 * write its own keys in the same flat object. Both layouts share the four optional keys. All
 * fields are final and are set only in the public constructor, so instances cannot change after
 * creation. equals and hashCode treat a null optional value as a value of its own.
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.common.Coordinate;

import org.json.JSONException;
import org.json.JSONObject;

import static de.ixmevex.jsonutility.Encodable.INTEGER;
import static de.ixmevex.jsonutility.Encodable.STRING;
import static de.ixmevex.jsonutility.JSON.encodeNonNull;

/**
 * Geographic location with optional altitude, precision, direction and trueness.
 */
public class Location implements JSONSerializable {

    /**
     * Key names for the optional values, used by both JSON layouts and by serialize.
     */
    private static final String SERIALIZED_ALTITUDE = "altitude";
    private static final String SERIALIZED_DIRECTION = "direction";
    private static final String SERIALIZED_PRECISION = "precision";
    private static final String SERIALIZED_TRUENESS = "trueness";

    private static final long serialVersionUID = 6771679051406618914L;

    @NonNull
    private final Coordinate coordinate;
    @Nullable
    private final Integer altitude;
    @Nullable
    private final Integer precision;
    @Nullable
    private final Integer direction;
    @Trueness
    @Nullable
    private final String trueness;

    /**
     * Create new {@link Location}.
     *
     * @param coordinate Non-null geographic {@link Coordinate}.
     * @param altitude   the altitude value.
     * @param precision  the precision value.
     * @param direction  the direction value.
     * @param trueness   the trueness value.
     */
    public Location(@NonNull final Coordinate coordinate, @Nullable final Integer altitude,
                                                          @Nullable final Integer precision,
                                                          @Nullable final Integer direction,
                                                          @Trueness @Nullable final String trueness) {
        // No checks are done here: the coordinate and the optional values are stored exactly as
        // passed.
        this.coordinate = coordinate;
        this.altitude = altitude;
        this.precision = precision;
        this.direction = direction;
        this.trueness = trueness;
    }

    /**
     * Latitude and longitude go through decode, while the four optional values go through
     * decodeOptional. Any JSONException from either is passed on to the caller rather than caught.
     */
    Location(@NonNull final JSONObject jsonObject) throws JSONException {
        this(new Coordinate(JSON.decode(INTEGER, jsonObject, "latitude"),
                            JSON.decode(INTEGER, jsonObject, "longitude")),
                            JSON.decodeOptional(INTEGER, jsonObject, SERIALIZED_ALTITUDE),
                            JSON.decodeOptional(INTEGER, jsonObject, SERIALIZED_PRECISION),
                            JSON.decodeOptional(INTEGER, jsonObject, SERIALIZED_DIRECTION),
                            JSON.decodeOptional(STRING, jsonObject, SERIALIZED_TRUENESS));
    }

    @Nullable
    static Location deserialize(@Nullable final JSONObject serialized) {
        // Stays null when the input is null or when parsing fails, so callers must handle a null
        // result.
        Location deserialized = null;

        // A null input returns null without logging anything.
        if (serialized != null) {
            try {
                // Coordinate.deserialize reads from the same object as the optional keys. This
                // matches serialize, which adds those keys to the object produced by
                // coordinate.serialize().
                deserialized = new Location(Coordinate.deserialize(serialized),
                                            JSON.decodeOptional(INTEGER, serialized, SERIALIZED_ALTITUDE),
                                            JSON.decodeOptional(INTEGER, serialized, SERIALIZED_PRECISION),
                                            JSON.decodeOptional(INTEGER, serialized, SERIALIZED_DIRECTION),
                                            JSON.decodeOptional(STRING, serialized, SERIALIZED_TRUENESS));
            } catch (JSONException e) {
                // The failure is logged as a warning and swallowed; the method then returns null.
                L.w(e, "deserialize(): Unable to deserialize location from %s.", serialized);
            }
        }

        return deserialized;
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        // Starts from the coordinate's own object so that the result stays flat. For example, a
        // location with altitude 120 and no other optional values gives the coordinate's keys plus
        // altitude.
        JSONObject serialized = coordinate.serialize();

        // Optional values are written with encodeNonNull, under the same keys that deserialize
        // reads back with decodeOptional.
        encodeNonNull(INTEGER, serialized, altitude, SERIALIZED_ALTITUDE);
        encodeNonNull(INTEGER, serialized, precision, SERIALIZED_PRECISION);
        encodeNonNull(INTEGER, serialized, direction, SERIALIZED_DIRECTION);
        encodeNonNull(STRING, serialized, trueness, SERIALIZED_TRUENESS);

        return serialized;
    }

    @NonNull
    public Coordinate getCoordinate() {
        return coordinate;
    }

    @Nullable
    public Integer getAltitude() {
        return altitude;
    }

    @Nullable
    public Integer getPrecision() {
        return precision;
    }

    @Nullable
    public Integer getDirection() {
        return direction;
    }

    @Trueness
    @Nullable
    public String getTrueness() {
        return trueness;
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Location location = (Location) o;
        // Each optional value matches when both sides are null, or when both are non-null and
        // equal. For example, altitude null against altitude 5 makes the result false.
        return coordinate.equals(location.coordinate)
                && !(altitude != null ? !altitude.equals(location.altitude) : location.altitude != null)
                && !(precision != null ? !precision.equals(location.precision) : location.precision != null)
                && !(direction != null ? !direction.equals(location.direction) : location.direction != null)
                && !(trueness != null ? !trueness.equals(location.trueness) : location.trueness != null);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, with a null value adding 0, so equal locations always
        // get equal hash codes.
        int result = coordinate.hashCode();
        result = 31 * result + (altitude != null ? altitude.hashCode() : 0);
        result = 31 * result + (precision != null ? precision.hashCode() : 0);
        result = 31 * result + (direction != null ? direction.hashCode() : 0);
        result = 31 * result + (trueness != null ? trueness.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Location{" +
                "coordinate=" + coordinate +
                ", altitude=" + altitude +
                ", precision=" + precision +
                ", direction=" + direction +
                ", trueness='" + trueness + '\'' +
                '}';
    }
}
