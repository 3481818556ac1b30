/*
 * Holds one geocoded address: an optional center coordinate, optional north-east and south-west
 * viewport corners, and a map of address parts keyed by the Key constants. Callers build it with
 * the public constructor, fill it through addValue, and read it through getValue and its
 * shortcuts. serialize and deserialize convert it to and from a JSONObject, passing each non-null
 * Coordinate to Coordinate's own serialize and deserialize. A JSON object written by serialize can
 * be read back by deserialize, which returns null instead of throwing when the input is null or
 * malformed.
 */
package de.ixmevex.geokit;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;
import de.ixmevex.utility.util.StringUtil;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances are also java.io.Serializable, so any Coordinate held here must be serializable for
 * that path to work; the JSON methods are a separate format.
 */
public class ResolvedAddress implements Serializable {
    private static final String SERIALIZED_COORDINATE = "coordinate";
    private static final String SERIALIZED_COORDINATE_VIEW_PORT_NORTH_EAST = "coordinateViewPortNorthEast";
    private static final String SERIALIZED_COORDINATE_VIEW_PORT_SOUTH_WEST = "coordinateViewPortSouthWest";
    private static final String SERIALIZED_VALUES = "values";
    private static final long serialVersionUID = 1125302085033286516L;
    @Nullable
    private final Coordinate coordinate;
    @NonNull
    private final Map<String, String> values;
    @Nullable
    private Coordinate coordinateViewPortNorthEast;
    @Nullable
    private Coordinate coordinateViewPortSouthWest;

    /**
     * Used only as a holder of string constants, not as an annotation on code; each constant's
     * value equals its name, so the JSON keys match these names.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Key {
        public static final String ADMINISTRATIVE_AREA_1 = "ADMINISTRATIVE_AREA_1";
        public static final String ADMINISTRATIVE_AREA_1_CODE = "ADMINISTRATIVE_AREA_1_CODE";
        public static final String ADMINISTRATIVE_AREA_2 = "ADMINISTRATIVE_AREA_2";
        public static final String ADMINISTRATIVE_AREA_3 = "ADMINISTRATIVE_AREA_3";
        public static final String ADMINISTRATIVE_AREA_4 = "ADMINISTRATIVE_AREA_4";
        public static final String ADMINISTRATIVE_AREA_5 = "ADMINISTRATIVE_AREA_5";
        public static final String CITY = "CITY";
        public static final String CITY_CODE = "CITY_CODE";
        public static final String COUNTRY = "COUNTRY";
        public static final String COUNTRY_CODE = "COUNTRY_CODE";
        public static final String FLOOR = "FLOOR";
        public static final String FORMATTED_ADDRESS = "FORMATTED_ADDRESS";
        public static final String POSTAL_CODE = "POSTAL_CODE";
        public static final String PREMISE = "PREMISE";
        public static final String STREET = "STREET";
        public static final String STREET_NUMBER = "STREET_NUMBER";
        public static final String SUITE_NUMBER = "SUITE_NUMBER";
    }

    public ResolvedAddress(@Nullable Coordinate coordinate, @Nullable Coordinate coordinateViewPortNorthEast, @Nullable Coordinate coordinateViewPortSouthWest) {
        // Every public instance starts with an empty map; the raw HashMap is accepted because of
        // the unchecked assignment to Map<String, String>.
        this(coordinate, new HashMap(), coordinateViewPortNorthEast, coordinateViewPortSouthWest);
    }

    /**
     * Stores the given map itself rather than a copy, so the caller must not keep changing it;
     * deserialize passes a freshly built map.
     */
    private ResolvedAddress(@Nullable Coordinate coordinate, @NonNull Map<String, String> values, @Nullable Coordinate coordinateViewPortNorthEast, @Nullable Coordinate coordinateViewPortSouthWest) {
        this.coordinate = coordinate;
        this.values = values;
        this.coordinateViewPortNorthEast = coordinateViewPortNorthEast;
        this.coordinateViewPortSouthWest = coordinateViewPortSouthWest;
    }

    @NonNull
    JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        if (this.coordinate != null) {
            json.put(SERIALIZED_COORDINATE, this.coordinate.serialize());
        }
        JSONObject jsonValues = new JSONObject();
        for (String key : this.values.keySet()) {
            jsonValues.put(key, this.values.get(key));
        }
        json.put(SERIALIZED_VALUES, jsonValues);
        if (this.coordinateViewPortNorthEast != null) {
            json.put(SERIALIZED_COORDINATE_VIEW_PORT_NORTH_EAST, this.coordinateViewPortNorthEast.serialize());
        }
        if (this.coordinateViewPortSouthWest != null) {
            json.put(SERIALIZED_COORDINATE_VIEW_PORT_SOUTH_WEST, this.coordinateViewPortSouthWest.serialize());
        }
        return json;
    }

    @Nullable
    static ResolvedAddress deserialize(@Nullable JSONObject json) {
        Coordinate viewPortSouthWest = null;
        if (json != null) {
            try {
                HashMap<String, String> values = new HashMap<>();
                JSONObject jsonValues = json.getJSONObject(SERIALIZED_VALUES);
                JSONArray keys = jsonValues.names();
                // names() is null for an empty object
                if (keys != null) {
                    for (int i = 0; i < keys.length(); i++) {
                        String key = keys.getString(i);
                        values.put(key, jsonValues.getString(key));
                    }
                }
                // has() is checked first because getJSONObject throws on absent keys; a key that
                // is present but not an object still throws and ends in null.
                JSONObject jsonCoordinate = json.has(SERIALIZED_COORDINATE) ? json.getJSONObject(SERIALIZED_COORDINATE) : null;
                JSONObject jsonCoordinateViewPortNorthEast = json.has(SERIALIZED_COORDINATE_VIEW_PORT_NORTH_EAST) ? json.getJSONObject(SERIALIZED_COORDINATE_VIEW_PORT_NORTH_EAST) : null;
                JSONObject jsonCoordinateViewPortSouthWest = json.has(SERIALIZED_COORDINATE_VIEW_PORT_SOUTH_WEST) ? json.getJSONObject(SERIALIZED_COORDINATE_VIEW_PORT_SOUTH_WEST) : null;
                Coordinate deserializedCoordinate = jsonCoordinate != null ? Coordinate.deserialize(jsonCoordinate) : null;
                Coordinate viewPortNorthEast = jsonCoordinateViewPortNorthEast != null ? Coordinate.deserialize(jsonCoordinateViewPortNorthEast) : null;
                if (jsonCoordinateViewPortSouthWest != null) {
                    viewPortSouthWest = Coordinate.deserialize(jsonCoordinateViewPortSouthWest);
                }
                return new ResolvedAddress(deserializedCoordinate, values, viewPortNorthEast, viewPortSouthWest);
            } catch (JSONException e) {
                // Logs the whole input JSON together with the exception before giving up.
                L.e(e, "failed to deserialize ResolvedAddress from %s", json);
                return null;
            }
        }
        return null;
    }

    /**
     * A null value is dropped, so any earlier entry for that type is kept; a second non-null value
     * for the same type replaces the first.
     */
    public void addValue(@NonNull String type, @Nullable String value) {
        if (value != null) {
            this.values.put(type, value);
        }
    }

    /**
     * True only when a coordinate exists and FORMATTED_ADDRESS is not empty by StringUtil.isEmpty;
     * for example a coordinate with only CITY set yields false. The literal equals
     * Key.FORMATTED_ADDRESS.
     */
    public boolean isValid() {
        return (this.coordinate == null || StringUtil.isEmpty(this.values.get("FORMATTED_ADDRESS"))) ? false : true;
    }

    @Nullable
    public Coordinate getCoordinate() {
        return this.coordinate;
    }

    @Nullable
    public String getValue(@NonNull String type) {
        return this.values.get(type);
    }

    @Nullable
    public String getCountry() {
        return getValue(Key.COUNTRY);
    }

    @Nullable
    public String getCountryCode() {
        return getValue(Key.COUNTRY_CODE);
    }

    @Nullable
    public String getPostalCode() {
        return getValue(Key.POSTAL_CODE);
    }

    @Nullable
    public Coordinate getCoordinateViewPortNorthEast() {
        return this.coordinateViewPortNorthEast;
    }

    /**
     * equals and hashCode include this corner, so set it before the instance is used as a key in a
     * hash-based collection.
     */
    public void setCoordinateViewPortNorthEast(@Nullable Coordinate coordinateViewPortNorthEast) {
        this.coordinateViewPortNorthEast = coordinateViewPortNorthEast;
    }

    @Nullable
    public Coordinate getCoordinateViewPortSouthWest() {
        return this.coordinateViewPortSouthWest;
    }

    public void setCoordinateViewPortSouthWest(@Nullable Coordinate coordinateViewPortSouthWest) {
        this.coordinateViewPortSouthWest = coordinateViewPortSouthWest;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ResolvedAddress that = (ResolvedAddress) o;
        // Compares the maps first, then each nullable coordinate, where two nulls count as equal
        // and null against non-null does not.
        if (!this.values.equals(that.values)) {
            return false;
        }
        if (this.coordinate != null) {
            if (!this.coordinate.equals(that.coordinate)) {
                return false;
            }
        } else if (that.coordinate != null) {
            return false;
        }
        if (this.coordinateViewPortNorthEast != null) {
            if (!this.coordinateViewPortNorthEast.equals(that.coordinateViewPortNorthEast)) {
                return false;
            }
        } else if (that.coordinateViewPortNorthEast != null) {
            return false;
        }
        if (this.coordinateViewPortSouthWest != null) {
            return this.coordinateViewPortSouthWest.equals(that.coordinateViewPortSouthWest);
        }
        return that.coordinateViewPortSouthWest == null;
    }

    @Override
    public int hashCode() {
        // Chains the four parts in the order values, coordinate, north-east, south-west as
        // ((v*31+c)*31+ne)*31+sw, with 0 for each null part, so it agrees with equals.
        int result = this.values.hashCode();
        return (31 * ((31 * ((31 * result) + (this.coordinate != null ? this.coordinate.hashCode() : 0))) + (this.coordinateViewPortNorthEast != null ? this.coordinateViewPortNorthEast.hashCode() : 0))) + (this.coordinateViewPortSouthWest != null ? this.coordinateViewPortSouthWest.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (String key : this.values.keySet()) {
            builder.append(key).append(" : ").append(this.values.get(key)).append("\n");
        }
        // Each entry is written as "KEY : value" plus a newline, directly after the coordinate
        // text; the viewport corners are left out.
        return "ResolvedAddress{coordinate=" + this.coordinate + builder.toString() + '}';
    }
}
