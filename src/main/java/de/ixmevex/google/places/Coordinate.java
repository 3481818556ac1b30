/*
 * Holds a latitude and longitude pair, read from a JSON object's "lat" and "lng" keys or passed
 * in, as a Serializable value with bit-exact equality.
 */
package de.ixmevex.google.places;

import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class stores the latitude and longitude of a place. Example:
 * <pre>{@code
 * {
 *     "lat" : 30.8595700,
 *     "lng" : 102.9235232
 * }
 * }</pre>
 */
public class Coordinate implements Serializable {
    private static final long serialVersionUID = 3562276286209125253L;

    /**
     * Callers must supply degrees in the annotated range; the annotation is a lint hint only, and
     * values are stored as received.
     */
    @FloatRange(from = -90, to = 90)
    private final double latitude;

    @FloatRange(from = -180, to = 180)
    private final double longitude;

    Coordinate(@NonNull JSONObject coordinate) throws JSONException {
        latitude = JSON.decode(Encodable.DOUBLE, coordinate, "lat");
        longitude = JSON.decode(Encodable.DOUBLE, coordinate, "lng");
    }

    /**
     * The only public constructor, so code outside the package can build coordinates without any
     * JSON.
     */
    public Coordinate(@FloatRange(from = -90, to = 90) double latitude, @FloatRange(from = -180, to = 180) double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @FloatRange(from = -90, to = 90)
    public double getLatitude() {
        return latitude;
    }

    @FloatRange(from = -180, to = 180)
    public double getLongitude() {
        return longitude;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Coordinate that = (Coordinate) o;

        // Double.compare instead of == makes NaN equal to itself and 0.0 differ from -0.0, which
        // keeps equals consistent with the bit-based hashCode below.
        if (Double.compare(that.latitude, latitude) != 0) {
            return false;
        }
        return Double.compare(that.longitude, longitude) == 0;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Each 64-bit pattern is folded to 32 bits by XORing its high half onto its low half, the
        // same reduction Double.hashCode uses; the two results are then combined with the 31
        // multiplier.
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
