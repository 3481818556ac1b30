/*
 * Describes where the calling device is: a required coordinate plus optional altitude, precision,
 * trueness and heading. Instances are immutable value objects with field-by-field equals and
 * hashCode, and toJsonBody turns them into the devicePosition part of an assistance call body.
 */
package de.ixmevex.mbb.assistancecall;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.mbb.common.Coordinate;
import de.ixmevex.utility.util.StringUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class DevicePosition implements Serializable {

    private static final long serialVersionUID = 5187417907707456033L;

    @NonNull
    private final Coordinate coordinate;
    /**
     * Altitude, precision and heading are boxed so that null can mark a value as absent.
     */
    @Nullable
    private final Integer altitude;
    @Nullable
    private final Integer precision;
    /**
     * One of the Trueness constants, or null.
     */
    @Trueness
    @Nullable
    private final String trueness;
    @Nullable
    private final Integer headingDirection;

    /**
     * Shortcut for a position with only a coordinate; all optional fields are null.
     */
    public DevicePosition(@NonNull final Coordinate coordinate) {
        this(coordinate, null, null, null, null);
    }

    public DevicePosition(@NonNull final Coordinate coordinate, @Nullable final Integer altitude,
                          @Nullable final Integer precision, @Trueness @Nullable final String trueness,
                          @Nullable final Integer headingDirection) {
        this.coordinate = coordinate;
        this.altitude = altitude;
        this.precision = precision;
        this.trueness = trueness;
        this.headingDirection = headingDirection;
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

    @Trueness
    @Nullable
    public String getTrueness() {
        return trueness;
    }

    @Nullable
    public Integer getHeadingDirection() {
        return headingDirection;
    }

    @Override
    public boolean equals(@Nullable final Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        final DevicePosition that = (DevicePosition) object;

        if (!coordinate.equals(that.coordinate)) return false;
        // Each nullable field counts as equal when both sides are null or both hold equal values.
        if (altitude != null ? !altitude.equals(that.altitude) : that.altitude != null) return false;
        if (precision != null ? !precision.equals(that.precision) : that.precision != null) return false;
        if (trueness != null ? !trueness.equals(that.trueness) : that.trueness != null) return false;
        return headingDirection != null ? headingDirection.equals(that.headingDirection) : that.headingDirection == null;
    }

    @Override
    public int hashCode() {
        // Multiplies by 31 over all five fields, using 0 for each null one, consistent with
        // equals.
        int result = coordinate.hashCode();
        result = 31 * result + (altitude != null ? altitude.hashCode() : 0);
        result = 31 * result + (precision != null ? precision.hashCode() : 0);
        result = 31 * result + (trueness != null ? trueness.hashCode() : 0);
        result = 31 * result + (headingDirection != null ? headingDirection.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DevicePosition{" +
                "coordinate=" + coordinate +
                ", altitude=" + altitude +
                ", precision=" + precision +
                ", trueness='" + trueness + '\'' +
                ", headingDirection=" + headingDirection +
                '}';
    }

    @NonNull
    JSONObject toJsonBody() {
        // Latitude and longitude go under geoCoordinate as integer microdegrees from the
        // Coordinate, while altitude sits at the top level.
        final JSONObject jsonBody = JSON.encode(Encodable.INTEGER, coordinate.latitudeInMicrodegrees(), "geoCoordinate",
                "latitude");
        JSON.encode(Encodable.INTEGER, jsonBody, coordinate.longitudeInMicrodegrees(), "geoCoordinate", "longitude");
        JSON.encodeNonNull(Encodable.INTEGER, jsonBody, altitude, "altitude");
        // Trueness is added under aggregatedConfidence only when it is not blank, so an empty
        // string is never sent; precision shares the same aggregatedConfidence object.
        if (!StringUtil.isBlank(trueness)) {
            JSON.encode(Encodable.STRING, jsonBody, trueness, "aggregatedConfidence", "trueness");
        }
        JSON.encodeNonNull(Encodable.INTEGER, jsonBody, precision, "aggregatedConfidence", "precision");
        // Heading goes under heading/direction; the nullable integers use encodeNonNull instead of
        // encode.
        JSON.encodeNonNull(Encodable.INTEGER, jsonBody, headingDirection, "heading", "direction");
        return jsonBody;
    }
}
