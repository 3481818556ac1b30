/*
 * Holds a place's location and an optional viewport, decoded from the "location" and "viewport"
 * members of a geometry JSON object. The nested Viewport pairs two Coordinate corners, and both
 * levels build their coordinates through Coordinate's JSON constructor, so a malformed member at
 * either level aborts the whole parse with JSONException. Equality and hashing recurse through
 * Viewport into Coordinate and treat a missing viewport as a distinct value.
 */
package de.ixmevex.google.places;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class stores the coordinate and viewport of a place. Example:
 * <pre>{@code
 * {
 *     "location" : {
 *         "lat" : 30.8595700,
 *         "lng" : 102.9235232
 *     },
 *     "viewport" : {
 *         "northeast" : {
 *             "lat" : 30.9060945,
 *             "lng" : 103.1047854
 *         },
 *         "southwest" : {
 *             "lat" : 30.7705915,
 *             "lng" : 102.8468029
 *         }
 *     }
 * }
 * }</pre>
 */
public class Geometry implements Serializable {
    /**
     * Fixed serial version for the outer class; the nested Viewport carries its own.
     */
    private static final long serialVersionUID = -2683897063351962968L;

    /**
     * This class stores the northeast and southwest coordinate (bounds) of a place. Example:
     * <pre>{@code
     * {
     *     "viewport" : {
     *         "northeast" : {
     *             "lat" : 30.9060945,
     *             "lng" : 103.1047854
     *         },
     *         "southwest" : {
     *             "lat" : 30.7705915,
     *             "lng" : 102.8468029
     *         }
     *     }
     * }
     * }</pre>
     */
    public static class Viewport implements Serializable {
        private static final long serialVersionUID = 2183763904758024372L;

        @NonNull
        private final Coordinate northEast;

        @NonNull
        private final Coordinate southWest;

        /**
         * Plain constructor; the JSON constructor delegates here, so both paths assign the corners
         * in one place.
         */
        Viewport(@NonNull Coordinate northEast, @NonNull Coordinate southWest) {
            this.northEast = northEast;
            this.southWest = southWest;
        }

        /**
         * Reads the "northeast" and "southwest" sub-objects and parses each as a Coordinate; if
         * either is unreadable the exception is thrown before the viewport exists.
         */
        Viewport(@NonNull JSONObject viewport) throws JSONException {
            this(
                    new Coordinate(JSON.decode(Encodable.JSON_OBJECT, viewport, "northeast")),
                    new Coordinate(JSON.decode(Encodable.JSON_OBJECT, viewport, "southwest"))
            );
        }

        @NonNull
        public Coordinate getNorthEast() {
            return northEast;
        }

        @NonNull
        public Coordinate getSouthWest() {
            return southWest;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            Viewport viewport = (Viewport) o;

            // Both corners must match, and since they compare as Coordinates, their bit-exact
            // double comparison applies here too.
            if (!northEast.equals(viewport.northEast)) {
                return false;
            }
            return southWest.equals(viewport.southWest);
        }

        @Override
        public int hashCode() {
            int result = northEast.hashCode();
            result = 31 * result + southWest.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "Viewport{" +
                    "northEast=" + northEast +
                    ", southWest=" + southWest +
                    '}';
        }
    }

    @NonNull
    private final Coordinate coordinate;

    /**
     * Null when the source JSON has no "viewport" key, so callers of getViewport must handle its
     * absence.
     */
    @Nullable
    private final Viewport viewport;


    /**
     * The location is always parsed; the viewport is parsed only when its key exists, so a reply
     * without one still yields a Geometry.
     */
    Geometry(@NonNull JSONObject geometry) throws JSONException {
        coordinate = new Coordinate(JSON.decode(Encodable.JSON_OBJECT, geometry, "location"));
        if (geometry.has("viewport")) {
            viewport = new Viewport(JSON.decode(Encodable.JSON_OBJECT, geometry, "viewport"));
        }
        else {
            viewport = null;
        }
    }

    Geometry(@NonNull Coordinate coordinate, @Nullable Viewport viewport) {
        this.coordinate = coordinate;
        this.viewport = viewport;
    }

    @NonNull
    public Coordinate getCoordinate() {
        return coordinate;
    }

    @Nullable
    public Viewport getViewport() {
        return viewport;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Geometry geometry = (Geometry) o;

        if (!coordinate.equals(geometry.coordinate)) {
            return false;
        }
        // Null-aware comparison: two geometries without viewports are equal when their coordinates
        // match, while one with a viewport and one without never are.
        return viewport != null ? viewport.equals(geometry.viewport) : geometry.viewport == null;
    }

    @Override
    public int hashCode() {
        int result = coordinate.hashCode();
        // A missing viewport contributes 0, which keeps the hash consistent with the null-aware
        // equals.
        result = 31 * result + (viewport != null ? viewport.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Geometry{" +
                "coordinate=" + coordinate +
                ", viewport=" + viewport +
                '}';
    }
}
