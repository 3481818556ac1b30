/*
 * Describes a rectangular Zone by its coordinate, a rotation angle, and a width and height held as
 * DistanceMeasurement values. The body layout stores width and height as whole meters. The
 * package-private constructor reads that layout and toJsonBody writes it. The storage layout
 * stores width and height as full DistanceMeasurement objects; deserialize reads it and serialize
 * writes it. getSerializedName and getJsonBodyName both return the same rectangle name.
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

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

/**
 * A rectangular zone.
 */
public class Rectangle extends Zone {

    /**
     * Package-visible so other code in the package can use the rectangle name; it also serves as
     * the serialized name below.
     */
    static final String JSON_NAME_RECTANGLE = "rectangle";

    private static final String SERIALIZED_NAME_RECTANGLE = JSON_NAME_RECTANGLE;
    private static final String SERIALIZED_ROTATION_ANGLE = "rotationAngle";
    private static final String SERIALIZED_WIDTH = "width";
    private static final String SERIALIZED_HEIGHT = "height";

    private static final long serialVersionUID = -1140614264472313036L;

    /**
     * The 0 to 359 range is stated only by the annotation; neither constructor checks it.
     */
    @IntRange(from = 0, to = 359)
    private final int rotationAngle;
    @NonNull
    private final DistanceMeasurement width;
    @NonNull
    private final DistanceMeasurement height;

    public Rectangle(@NonNull final Coordinate coordinate,
                     @IntRange(from = 0, to = 359) final int rotationAngle,
                     @NonNull final DistanceMeasurement width,
                     @NonNull final DistanceMeasurement height) {
        super(coordinate);
        this.rotationAngle = rotationAngle;
        this.width = width;
        this.height = height;
    }

    /**
     * Body layout: width and height arrive as plain integers and are taken to be meters.
     */
    Rectangle(@NonNull final JSONObject jsonObject) throws JSONException {
        super(jsonObject);
        rotationAngle = decode(INTEGER, jsonObject, SERIALIZED_ROTATION_ANGLE);
        width = new DistanceMeasurement(decode(INTEGER, jsonObject, SERIALIZED_WIDTH), DistanceUnit.METER);
        height = new DistanceMeasurement(decode(INTEGER, jsonObject, SERIALIZED_HEIGHT), DistanceUnit.METER);
    }

    @NonNull
    static Rectangle deserialize(@NonNull final JSONObject serialized) throws JSONException {
        // Unlike the deserialize methods in Location and PeriodicDateInterval, a failure here
        // throws JSONException instead of returning null.
        DistanceMeasurement width = DistanceMeasurement.deserialize
                (decode(JSON_OBJECT, serialized, SERIALIZED_WIDTH));

        if (width == null) {
            throw new JSONException("Field " + SERIALIZED_WIDTH + " not found.");
        }

        DistanceMeasurement height = DistanceMeasurement.deserialize
                (decode(JSON_OBJECT, serialized, SERIALIZED_HEIGHT));

        if (height == null) {
            throw new JSONException("Field " + SERIALIZED_HEIGHT + " not found.");
        }

        // In this layout the coordinate sits in a nested object under the coordinate key.
        return new Rectangle(Coordinate.deserialize
                (decode(JSON_OBJECT, serialized, "coordinate")),
                decode(INTEGER, serialized, SERIALIZED_ROTATION_ANGLE),
                width, height);
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        // Starts from the object serialized by Zone, then adds the rectangle fields.
        JSONObject serialized = super.serialize();

        encode(INTEGER, serialized, rotationAngle, SERIALIZED_ROTATION_ANGLE);
        encode(JSON_SERIALIZABLE, serialized, height, SERIALIZED_HEIGHT);
        encode(JSON_SERIALIZABLE, serialized, width, SERIALIZED_WIDTH);

        return serialized;
    }

    @IntRange(from = 0, to = 359)
    public int getRotationAngle() {
        return rotationAngle;
    }

    @NonNull
    public DistanceMeasurement getWidth() {
        return width;
    }

    @NonNull
    public DistanceMeasurement getHeight() {
        return height;
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        Rectangle rectangle = (Rectangle) o;
        return rotationAngle == rectangle.rotationAngle
                && width.equals(rectangle.width)
                && height.equals(rectangle.height);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + rotationAngle;
        result = 31 * result + width.hashCode();
        result = 31 * result + height.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Rectangle{" +
                "coordinate=" + getCoordinate() +
                "rotationAngle=" + rotationAngle +
                ", width=" + width +
                ", height=" + height +
                '}';
    }

    /**
     * Both name methods return the same constant, so the storage name and the body name cannot
     * differ.
     */
    @Override
    @NonNull
    String getSerializedName() {
        return SERIALIZED_NAME_RECTANGLE;
    }

    @Override
    @NonNull
    String getJsonBodyName() {
        return JSON_NAME_RECTANGLE;
    }

    @Override
    @NonNull
    JSONObject toJsonBody() {
        JSONObject jsonBody = super.toJsonBody();

        // Uses the same key string as SERIALIZED_ROTATION_ANGLE, which the body constructor reads
        // back.
        encode(INTEGER, jsonBody, rotationAngle, "rotationAngle");
        // The value is converted to meters and cast to int, which drops any fraction: for example,
        // 12.7 meters is sent as 12.
        encode(INTEGER, jsonBody, (int) height.getValue(DistanceUnit.METER), "height");
        encode(INTEGER, jsonBody, (int) width.getValue(DistanceUnit.METER), "width");
        return jsonBody;
    }
}
