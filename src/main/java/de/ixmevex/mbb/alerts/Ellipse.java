/*
 * A Zone made of a centre coordinate and two radii, with a convenience constructor for a circle.
 * The serialized form stores each radius as a DistanceMeasurement object, read by deserialize and
 * written by serialize. The body form stores each radius as whole metres and adds a fixed rotation
 * angle, read by the JSONObject constructor and written by toJsonBody. Because of that truncation,
 * a radius with a fractional metre part does not survive a round trip through the body form.
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.JSON;
import de.ixmevex.mbb.common.Coordinate;
import de.ixmevex.measurement.DistanceMeasurement;
import de.ixmevex.measurement.DistanceUnit;

import org.json.JSONException;
import org.json.JSONObject;

import static de.ixmevex.jsonutility.Encodable.INTEGER;
import static de.ixmevex.jsonutility.Encodable.JSON_OBJECT;
import static de.ixmevex.jsonutility.Encodable.JSON_SERIALIZABLE;
import static de.ixmevex.jsonutility.JSON.decode;
import static de.ixmevex.jsonutility.JSON.encode;

public class Ellipse extends Zone {
    private static final long serialVersionUID = -1466210785223873266L;

    private static final String SERIALIZED_NAME = "ellipse";

    /**
     * Same string as SERIALIZED_NAME. The methods getSerializedName and getJsonBodyName return the
     * same literal.
     */
    static final String JSON_NAME_ELLIPSE = SERIALIZED_NAME;

    private static final String SERIALIZED_FIRST_RADIUS = "firstRadius";
    private static final String SERIALIZED_SECOND_RADIUS = "secondRadius";

    // The rotation angle is always sent as 0
    private static final int ROTATION_ANGLE = 0;

    @NonNull
    private final DistanceMeasurement firstRadius;

    @NonNull
    private final DistanceMeasurement secondRadius;


    public Ellipse(@NonNull Coordinate coordinate, @NonNull DistanceMeasurement firstRadius, @NonNull DistanceMeasurement secondRadius) {
        super(coordinate);
        this.firstRadius = firstRadius;
        this.secondRadius = secondRadius;
    }

    /**
     * A circle, where the one radius is used for both axes.
     */
    public Ellipse(@NonNull Coordinate coordinate, @NonNull DistanceMeasurement radius) {
        this(coordinate, radius, radius);
    }

    Ellipse(@NonNull JSONObject jsonObject) throws JSONException {
        super(jsonObject);

        // In the body form the radii are plain integers taken as metres, for example 250 becomes
        // 250 m.
        firstRadius = new DistanceMeasurement(
                JSON.decode(INTEGER, jsonObject, "firstRadius").intValue(), DistanceUnit.METER);

        secondRadius = new DistanceMeasurement(
                JSON.decode(INTEGER, jsonObject, "secondRadius").intValue(), DistanceUnit.METER);
    }

    @NonNull
    static Ellipse deserialize(@NonNull JSONObject serialized) throws JSONException {
        // A null from DistanceMeasurement.deserialize becomes a JSONException that names the
        // field, so the method never builds an Ellipse with a missing radius.
        DistanceMeasurement firstRadius = DistanceMeasurement.deserialize(decode(JSON_OBJECT, serialized, SERIALIZED_FIRST_RADIUS));
        if (firstRadius == null) throw new JSONException("Field " + SERIALIZED_FIRST_RADIUS + " not found.");

        DistanceMeasurement secondRadius = DistanceMeasurement.deserialize(decode(JSON_OBJECT, serialized, SERIALIZED_SECOND_RADIUS));
        if (secondRadius == null) throw new JSONException("Field " + SERIALIZED_SECOND_RADIUS + " not found.");

        return new Ellipse(
                Coordinate.deserialize(decode(JSON_OBJECT, serialized, "coordinate")),
                firstRadius, secondRadius
        );
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        JSONObject serialized = super.serialize();
        encode(JSON_SERIALIZABLE, serialized, firstRadius, SERIALIZED_FIRST_RADIUS);
        encode(JSON_SERIALIZABLE, serialized, secondRadius, SERIALIZED_SECOND_RADIUS);
        return serialized;
    }

    @NonNull
    public DistanceMeasurement getFirstRadius() {
        return firstRadius;
    }

    @NonNull
    public DistanceMeasurement getSecondRadius() {
        return secondRadius;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }

        // super.equals compares the Zone part, and the radii are compared after that.
        if (o == null || getClass() != o.getClass() || !super.equals(o)) {
            return false;
        }

        Ellipse ellipse = (Ellipse) o;

        if (!firstRadius.equals(ellipse.firstRadius)) {
            return false;
        }

        return secondRadius.equals(ellipse.secondRadius);
    }

    @Override
    public int hashCode() {
        // Starts from the Zone hash so that it covers the same state as equals.
        int result = super.hashCode();
        result = 31 * result + firstRadius.hashCode();
        result = 31 * result + secondRadius.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Ellipse{" +
                "coordinate=" + getCoordinate() +
                ", firstRadius=" + firstRadius +
                ", secondRadius=" + secondRadius +
                '}';
    }

    @Override
    @NonNull
    String getSerializedName() {
        return "ellipse";
    }

    @Override
    @NonNull
    String getJsonBodyName() {
        return "ellipse";
    }

    @Override
    @NonNull
    JSONObject toJsonBody() {
        JSONObject jsonBody = super.toJsonBody();

        encode(INTEGER, jsonBody, ROTATION_ANGLE, "rotationAngle");
        // The cast truncates toward zero, so 150.7 m is sent as 150.
        encode(INTEGER, jsonBody, (int) firstRadius.getValue(DistanceUnit.METER), "firstRadius");
        encode(INTEGER, jsonBody, (int) secondRadius.getValue(DistanceUnit.METER), "secondRadius");

        return jsonBody;
    }
}
