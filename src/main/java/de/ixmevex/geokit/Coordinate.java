/*
 * Immutable latitude and longitude pair in degrees, created only through the factory methods
 * because the constructor is private. getCoordinateWithCheck enforces inclusive ranges and throws
 * on a value outside them. getCoordinate turns that failure into null, and serialize and
 * deserialize convert to and from a JSON object with "latitude" and "longitude" keys. Equality and
 * hashing compare both components through Double.compare semantics, so instances work as map or
 * cache keys.
 */
package de.ixmevex.geokit;

import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.geokit.exception.InvalidCoordinateException;
import de.ixmevex.logger.L;

import java.io.Serializable;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class for creating and managing coordinate instances. Composed by latitude and longitude encoded as
 * degrees. Latitude ranges from -90 to 90, longitude from -180 to 180.
 */
public class Coordinate implements Serializable {

    /**
     * Declared explicitly so the serialized stream identity does not depend on the JVM computing
     * one from the class shape.
     */
    @SuppressWarnings("unused")
    private static final long serialVersionUID = 6529380868889246078L;

    private static final double LATITUDE_MIN = -90.0;
    private static final double LATITUDE_MAX = 90.0;

    private static final double LONGITUDE_MIN = -180.0;
    private static final double LONGITUDE_MAX = 180.0;

    private static final String SERIALIZED_LATITUDE = "latitude";
    private static final String SERIALIZED_LONGITUDE = "longitude";

    @FloatRange(from = LATITUDE_MIN, to = LATITUDE_MAX)
    private final double latitude;

    @FloatRange(from = LONGITUDE_MIN, to = LONGITUDE_MAX)
    private final double longitude;

    /**
     * The constructor performs no range check; the factory methods decide whether values are
     * validated.
     */
    private Coordinate(@FloatRange(from = LATITUDE_MIN, to = LATITUDE_MAX) double latitude,
                       @FloatRange(from = LONGITUDE_MIN, to = LONGITUDE_MAX) double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * @return A JSON object containing its serialized form.
     */
    @NonNull
    JSONObject serialize() throws JSONException {
        JSONObject serializedData = new JSONObject();
        serializedData.put(SERIALIZED_LATITUDE, latitude);
        serializedData.put(SERIALIZED_LONGITUDE, longitude);
        return serializedData;
    }

    /**
     * Deserializes a serialized object into a new appropriate object.
     *
     * @param serializedData The previously serialized data from which the new object is to be generated.
     * @return A new initialized object or null if Coordinates cannot be deserialized.
     */
    @Nullable
    static Coordinate deserialize(@Nullable JSONObject serializedData) {

        Coordinate deserializedDataObj = null;

        if (serializedData != null) {

            try {
                // Goes through the private constructor, so the stored values are accepted without
                // the range check. A missing or non-numeric key throws JSONException, which is
                // logged and yields null.
                deserializedDataObj = new Coordinate(serializedData.getDouble(SERIALIZED_LATITUDE),
                        serializedData.getDouble(SERIALIZED_LONGITUDE));
            } catch (JSONException e) {
                L.e(e, "failed to deserialize Coordinate from %s", serializedData);
            }
        }

        return deserializedDataObj;
    }

    @NonNull
    public static Coordinate getCoordinateWithCheck(@FloatRange(from = LATITUDE_MIN, to = LATITUDE_MAX) double latitude,
                                                    @FloatRange(from = LONGITUDE_MIN, to = LONGITUDE_MAX) double longitude) throws InvalidCoordinateException {

        String exceptionString;
        // The bounds are inclusive, so 90.0 passes and 90.5 throws. Latitude is checked first, so
        // when both values are out of range only the latitude message is reported.
        if (latitude < LATITUDE_MIN || latitude > LATITUDE_MAX) {
            exceptionString = String.format(Locale.US, "Latitude (%s) is invalid!", latitude);
            L.e(exceptionString);
            throw new InvalidCoordinateException(exceptionString);
        }

        if (longitude < LONGITUDE_MIN || longitude > LONGITUDE_MAX) {
            exceptionString = String.format(Locale.US, "Longitude (%s) is invalid!", longitude);
            L.e(exceptionString);
            throw new InvalidCoordinateException(exceptionString);
        }

        return new Coordinate(latitude, longitude);
    }

    /**
     * Get's a valid coordinate for the given points.
     *
     * @param latitude  The vertical component.
     * @param longitude The horizontal component.
     * @return The coordinate or null if latitude or longitude is out of range.
     */
    @Nullable
    public static Coordinate getCoordinate(@FloatRange(from = LATITUDE_MIN, to = LATITUDE_MAX) double latitude,
                                           @FloatRange(from = LONGITUDE_MIN, to = LONGITUDE_MAX) double longitude) {

        Coordinate coordinate = null;
        try {
            // The exception is discarded here because getCoordinateWithCheck already logged the
            // message.
            coordinate = getCoordinateWithCheck(latitude, longitude);

        } catch (InvalidCoordinateException ignored) { }

        return coordinate;
    }

    @FloatRange(from = LATITUDE_MIN, to = LATITUDE_MAX)
    public double getLatitude() {
        return latitude;
    }

    @FloatRange(from = LONGITUDE_MIN, to = LONGITUDE_MAX)
    public double getLongitude() {
        return longitude;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Coordinate that = (Coordinate) o;

        // Unlike ==, Double.compare treats 0.0 and -0.0 as different and NaN as equal to itself;
        // hashCode uses doubleToLongBits to stay consistent with this.
        if (Double.compare(that.latitude, latitude) != 0) return false;
        return Double.compare(that.longitude, longitude) == 0;

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Each 64-bit pattern is folded into 32 bits by XOR of its two halves, then the two are
        // combined with the factor 31; for (0.0, 0.0) both patterns are 0, giving 0.
        temp = Double.doubleToLongBits(latitude);
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "Coordinate{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
