/*
 * Holds a center coordinate and a radius and converts them between two JSON layouts. The
 * serialized layout, used by serialize and deserialize, nests a coordinate object and a radius
 * measurement object. The body layout, used by the package constructor and toJsonBody, has flat
 * integer latitude, longitude and radius fields, with the radius always in meters.
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.mbb.common.Coordinate;
import de.ixmevex.measurement.DistanceMeasurement;
import de.ixmevex.measurement.DistanceUnit;

import org.json.JSONException;
import org.json.JSONObject;

/** A circle given by its center coordinate and radius. */
public class Circle implements JSONSerializable {

    private static final String SERIALIZED_NAME = "circle";
    private static final String SERIALIZED_COORDINATE = "coordinate";
    private static final String SERIALIZED_RADIUS = "radius";

    private static final long serialVersionUID = 7989671729615142956L;

    @NonNull
    private final Coordinate coordinate;

    @NonNull
    private final DistanceMeasurement radius;


    public Circle(@NonNull Coordinate coordinate, @NonNull DistanceMeasurement radius) {
        this.coordinate = coordinate;
        this.radius = radius;
    }

    /**
     * Reads the flat integers that toJsonBody writes from the microdegree accessors, and
     * interprets the radius as meters.
     */
    Circle(@NonNull JSONObject serialized) throws JSONException {
        coordinate = new Coordinate(
                JSON.decode(Encodable.INTEGER, serialized, "latitude"),
                JSON.decode(Encodable.INTEGER, serialized, "longitude"));

        radius = new DistanceMeasurement(JSON.decode(Encodable.INTEGER, serialized, "radius"), DistanceUnit.METER);
    }

    @NonNull
    static Circle deserialize(@NonNull JSONObject serialized) throws JSONException {
        // A null radius measurement is reported as JSONException "Field radius not found." and no
        // Circle is built.
        DistanceMeasurement radius = DistanceMeasurement.deserialize(JSON.decode(Encodable.JSON_OBJECT, serialized, SERIALIZED_RADIUS));
        if (radius == null) {
            throw new JSONException("Field " + SERIALIZED_RADIUS + " not found.");
        }
        return new Circle(Coordinate.deserialize(JSON.decode(Encodable.JSON_OBJECT, serialized, SERIALIZED_COORDINATE)), radius);
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        // Writes the nested layout that deserialize reads, with the coordinate and radius each
        // serialized by their own types.
        JSONObject serialized = JSON.encode(Encodable.JSON_SERIALIZABLE, coordinate, SERIALIZED_COORDINATE);
        JSON.encode(Encodable.JSON_SERIALIZABLE, serialized, radius, SERIALIZED_RADIUS);
        return serialized;
    }

    @NonNull
    public DistanceMeasurement getRadius() {
        return radius;
    }

    @NonNull
    public Coordinate getCoordinate() {
        return coordinate;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if ((other == null) || (getClass() != other.getClass())) {
            return false;
        }

        Circle circle = (Circle) other;

        // Equal only when both the coordinate and the radius measurement are equal, as defined by
        // those types.
        return coordinate.equals(circle.coordinate) && radius.equals(circle.radius);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal circles hash alike.
        int result = coordinate.hashCode();
        result = 31 * result + radius.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Circle{" +
                "coordinate=" + getCoordinate() +
                "radius=" + radius +
                '}';
    }

    @NonNull
    JSONObject toJsonBody() {
        // Each coordinate component is sent as an integer count of microdegrees.
        JSONObject jsonBody = JSON.encode(Encodable.INTEGER, coordinate.latitudeInMicrodegrees(), "latitude");
        JSON.encode(Encodable.INTEGER, jsonBody, coordinate.longitudeInMicrodegrees(), "longitude");
        // The radius is converted to meters and cast to int, which drops any fraction, so a radius
        // of 12.9 m is sent, and later read back, as 12 m.
        JSON.encode(Encodable.INTEGER, jsonBody, (int) radius.getValue(DistanceUnit.METER), "radius");
        return jsonBody;
    }
}
