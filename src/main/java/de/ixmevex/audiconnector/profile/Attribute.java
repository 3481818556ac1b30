/*
 * Pairs a name with a Value and converts the pair between two JSON shapes. The public JSONObject
 * constructor and toJson use a flat shape, where name and the value's own fields sit in the same
 * object and the name is lower-cased on the way in. serialize and deserialize use a nested shape,
 * with the value serialized as its own object under value. Typed constructors wrap a string,
 * double, boolean or Timestamp in a Value; equals and hashCode use name and value.
 */
package de.ixmevex.audiconnector.profile;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.utility.util.Timestamp;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Attribute implements JSONSerializable {
    // MARK: - Fields

    private static final String JSON_NAME = "name";

    /**
     * Same text as JSON_NAME but belongs to the nested serialize/deserialize shape; the two can be
     * changed independently.
     */
    private static final String SERIALIZED_NAME = "name";
    private static final String SERIALIZED_VALUE = "value";

    private static final long serialVersionUID = 4380437313889564289L;

    @NonNull
    private final String name;
    @NonNull
    private final Value value;

    // MARK: - Instance life cycle

    private Attribute(@NonNull String name, @NonNull Value value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Each typed constructor below wraps its argument in a Value and keeps the name exactly as
     * given, with no lower-casing.
     */
    public Attribute(@NonNull String name, @NonNull String stringValue) {
        this(name, new Value(stringValue));
    }

    public Attribute(@NonNull String name, double doubleValue) {
        this(name, new Value(doubleValue));
    }

    public Attribute(@NonNull String name, boolean booleanValue) {
        this(name, new Value(booleanValue));
    }

    public Attribute(@NonNull String name, @NonNull Timestamp timestamp) {
        this(name, new Value(timestamp));
    }

    public Attribute(@NonNull JSONObject jsonObject) throws JSONException {
        // Lower-cases with Locale.US so the result does not depend on the device locale; for
        // example Nickname becomes nickname. Entry keys its attribute map by this name, so lookups
        // on decoded entries must use lower-case names.
        this(JSON.decode(Encodable.STRING, jsonObject, JSON_NAME).toLowerCase(Locale.US),
                new Value(jsonObject));
    }

    // MARK: - Deserialization

    @NonNull
    public static Attribute deserialize(@NonNull JSONObject serialized) throws JSONException {
        // Does not lower-case the name; it restores whatever serialize wrote.
        return new Attribute(JSON.decode(Encodable.STRING, serialized, SERIALIZED_NAME),
                Value.deserialize(JSON.decode(Encodable.JSON_OBJECT, serialized, SERIALIZED_VALUE)));
    }

    // MARK: - Serialization

    @NonNull
    @Override
    public JSONObject serialize() {
        JSONObject serialized = JSON.encode(Encodable.STRING, name, SERIALIZED_NAME);
        // Nests the value as a separate object under value, unlike toJson, which flattens it.
        JSON.encode(Encodable.JSON_SERIALIZABLE, serialized, value, SERIALIZED_VALUE);
        return serialized;
    }

    // MARK: - Getters

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public Value getValue() {
        return value;
    }

    @NonNull
    public JSONObject toJson() {
        // Writes the flat shape: name first, then the value adds its own fields to the same
        // object, which is the layout the JSONObject constructor reads back.
        JSONObject jsonObject = JSON.encode(Encodable.STRING, name, JSON_NAME);
        value.encodeInto(jsonObject);
        return jsonObject;
    }

    // MARK: - Primitives

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        Attribute attribute = (Attribute) object;

        if (!name.equals(attribute.name)) {
            return false;
        }
        // Names compare case-sensitively, so nickname and Nickname attributes are unequal.
        return value.equals(attribute.value);
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        result = 31 * result + value.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Attribute{" +
                "name='" + name + '\'' +
                ", value=" + value +
                '}';
    }
}
