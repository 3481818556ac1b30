/*
 * Holds one parsed address component of a place details reply: a short name, a long name and a
 * list of type strings, read from a JSON object or passed in directly. Instances never reassign
 * their fields after construction and are Serializable, and equals and hashCode cover all three
 * fields, so equal components compare equal and hash alike.
 */
package de.ixmevex.google.places;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class stores the short and long name of an address component and its types if the place
 * details reply. Example:
 * <pre>{@code
 * {
 *     "long_name" : "Grill's Siguniang Scenic Area",
 *     "short_name" : "Grill's Siguniang Scenic Area",
 *     "types" : [ "premise" ]
 * }
 * }</pre>
 */
public class AddressComponent implements Serializable {
    /**
     * Fixed serial version, so Java serialization compatibility is tied to this value rather than
     * to one computed from the class shape.
     */
    private static final long serialVersionUID = -6147163942175218935L;

    @NonNull
    private final String shortName;

    @NonNull
    private final String longName;

    @NonNull
    private final List<String> types;

    /**
     * Reads "short_name", "long_name" and "types" through the JSON helper; a decode failure
     * propagates as JSONException, so no half-built component is ever returned.
     */
    AddressComponent(@NonNull JSONObject addressComponent) throws JSONException {
        shortName = JSON.decode(Encodable.STRING, addressComponent, "short_name");
        longName = JSON.decode(Encodable.STRING, addressComponent, "long_name");
        types = JSON.decodeList(Encodable.STRING, addressComponent, "types");
    }

    /**
     * Stores the given list reference directly, so the caller and this instance share the same
     * list.
     */
    AddressComponent(@NonNull String shortName, @NonNull String longName, @NonNull List<String> types) {
        this.shortName = shortName;
        this.longName = longName;
        this.types = types;
    }

    @NonNull
    public String getShortName() {
        return shortName;
    }

    @NonNull
    public String getLongName() {
        return longName;
    }

    @NonNull
    public List<String> getTypes() {
        return types;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AddressComponent that = (AddressComponent) o;

        if (!shortName.equals(that.shortName)) {
            return false;
        }
        if (!longName.equals(that.longName)) {
            return false;
        }
        return types.equals(that.types);
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier fold over the same three fields equals compares, so any two equal
        // instances get the same hash.
        int result = shortName.hashCode();
        result = 31 * result + longName.hashCode();
        result = 31 * result + types.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "AddressComponent{" +
                "shortName='" + shortName + '\'' +
                ", longName='" + longName + '\'' +
                ", types=" + types +
                '}';
    }
}
