/*
 * Holds one nullable Serializable and handles four kinds of it: Timestamp, String, Double and
 * Boolean. It converts the value to and from two JSON layouts. The package-private constructor and
 * encodeInto use a separate key for each kind and write timestamps as RFC 3339 strings. serialize
 * and deserialize put everything under a single "value" key, except timestamps, which go under
 * "dateValue". The typed getters return the value only when its runtime type matches; the optional
 * variants yield null on a mismatch and the others throw UnexpectedValueTypeException.
 */
package de.ixmevex.audiconnector.profile;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.audiconnector.profile.exceptions.UnexpectedValueTypeException;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.utility.util.Timestamp;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class Value implements JSONSerializable {
    private static final String JSON_DATE_VALUE = "dateValue";
    /**
     * Same key text as JSON_DATE_VALUE, so a "dateValue" entry is picked up by both readers,
     * although the constructor parses it as an RFC 3339 string and deserialize decodes it through
     * Encodable.TIMESTAMP.
     */
    private static final String SERIALIZED_DATE_VALUE = "dateValue";
    private static final String JSON_BOOLEAN_VALUE = "booleanValue";
    private static final String JSON_STRING_VALUE = "stringValue";
    private static final String JSON_DOUBLE_VALUE = "doubleValue";
    private static final String SERIALIZED_VALUE = "value";

    private static final long serialVersionUID = 644026924153995444L;

    @Nullable
    private final Serializable value;

    public Value(@Nullable Serializable value) {
        this.value = value;
    }

    /**
     * Reads what encodeInto writes. Keys are checked in a fixed order and the first one present
     * wins, so an object holding both "booleanValue" and "stringValue" yields the Boolean. With
     * none of the four keys the value is null.
     */
    Value(@NonNull JSONObject jsonObject) throws JSONException {
        if (jsonObject.has(JSON_DATE_VALUE)) {
            value = Timestamp.fromRfc3339StringOptional(JSON.decodeOptional(Encodable.STRING, jsonObject, JSON_DATE_VALUE));
        } else if (jsonObject.has(JSON_BOOLEAN_VALUE)) {
            value = JSON.decodeOptional(Encodable.BOOLEAN, jsonObject, JSON_BOOLEAN_VALUE);
        } else if (jsonObject.has(JSON_STRING_VALUE)) {
            value = JSON.decodeOptional(Encodable.STRING, jsonObject, JSON_STRING_VALUE);
        } else if (jsonObject.has(JSON_DOUBLE_VALUE)) {
            value = JSON.decodeOptional(Encodable.DOUBLE, jsonObject, JSON_DOUBLE_VALUE);
        } else {
            value = null;
        }
    }

    /**
     * Reads the layout written by serialize. An empty object, as serialize produces for a null
     * value, makes opt return null and so gives a Value holding null.
     */
    @NonNull
    static Value deserialize(@NonNull JSONObject serialized) throws JSONException {
        Object object;

        if (serialized.has(SERIALIZED_DATE_VALUE)) {
            object = JSON.decode(Encodable.TIMESTAMP, serialized, SERIALIZED_DATE_VALUE);
        } else {
            // opt returns whatever type the JSON holds, so a number stored as "value" may come
            // back as something other than a Double; it is converted back to a Double here.
            object = serialized.opt(SERIALIZED_VALUE);
            if (object instanceof Number && !(object instanceof Double)) {
                object = ((Number) object).doubleValue();
            }
        }

        // Rejects anything opt returned that cannot be stored in the Serializable field, raising
        // JSONException here rather than a ClassCastException at the cast below.
        if (object != null && !(object instanceof Serializable)) {
            throw new JSONException("Field value is not serializable.");
        }

        return new Value((Serializable) object);
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        JSONObject serialized;

        // Null and any type other than these four produce an empty object, which deserialize turns
        // back into a null value, so such values do not survive a round trip.
        if ((value instanceof Timestamp)) {
            serialized = JSON.encodeNonNull(Encodable.TIMESTAMP, (Timestamp) value, SERIALIZED_DATE_VALUE);
        } else if (value instanceof String) {
            serialized = JSON.encodeNonNull(Encodable.STRING, (String) value, SERIALIZED_VALUE);
        } else if (value instanceof Double) {
            serialized = JSON.encodeNonNull(Encodable.DOUBLE, (Double) value, SERIALIZED_VALUE);
        } else if (value instanceof Boolean) {
            serialized = JSON.encodeNonNull(Encodable.BOOLEAN, (Boolean) value, SERIALIZED_VALUE);
        } else {
            serialized = new JSONObject();
        }

        return serialized;
    }

    @Nullable
    public Serializable getValue() {
        return value;
    }

    @NonNull
    public String getAsString() throws UnexpectedValueTypeException {
        String valueAsString;

        valueAsString = getAsStringOptional();

        if (valueAsString == null) {
            throw new UnexpectedValueTypeException();
        }

        return valueAsString;
    }

    @Nullable
    public String getAsStringOptional() {
        String valueAsString;

        if (this.value instanceof String) {
            valueAsString = (String) this.value;
        } else {
            valueAsString = null;
        }

        return valueAsString;
    }

    @NonNull
    public Timestamp getAsTimestamp() throws UnexpectedValueTypeException {
        Timestamp valueAsTimestamp;

        valueAsTimestamp = getAsTimestampOptional();

        if (valueAsTimestamp == null) {
            throw new UnexpectedValueTypeException();
        }

        return valueAsTimestamp;
    }

    @Nullable
    public Timestamp getAsTimestampOptional() {
        Timestamp valueAsTimestamp;

        if (this.value instanceof Timestamp) {
            valueAsTimestamp = (Timestamp) this.value;
        } else {
            valueAsTimestamp = null;
        }

        return valueAsTimestamp;
    }

    /**
     * The null check comes before unboxing, so a missing or non-Boolean value raises
     * UnexpectedValueTypeException instead of a NullPointerException.
     */
    public boolean getAsBoolean() throws UnexpectedValueTypeException {
        Boolean valueAsBoolean;

        valueAsBoolean = getAsBooleanOptional();

        if (valueAsBoolean == null) {
            throw new UnexpectedValueTypeException();
        }

        return valueAsBoolean;
    }

    @Nullable
    public Boolean getAsBooleanOptional() {
        Boolean valueAsBoolean;

        if (this.value instanceof Boolean) {
            valueAsBoolean = (Boolean) this.value;
        } else {
            valueAsBoolean = null;
        }

        return valueAsBoolean;
    }

    /**
     * Same pattern as getAsBoolean: the null check guards the unboxing to a primitive double.
     */
    public double getAsDouble() throws UnexpectedValueTypeException {
        Double valueAsDouble;

        valueAsDouble = getAsDoubleOptional();

        if (valueAsDouble == null) {
            throw new UnexpectedValueTypeException();
        }

        return valueAsDouble;
    }

    @Nullable
    public Double getAsDoubleOptional() {
        Double valueAsDouble;

        // Only an exact Double matches. A Value built from an Integer through the public
        // constructor returns null here, while deserialize has already converted numbers to
        // Double.
        if (this.value instanceof Double) {
            valueAsDouble = (Double) this.value;
        } else {
            valueAsDouble = null;
        }

        return valueAsDouble;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        boolean result;

        if (this == obj) {
            result = true;
        } else if (obj == null || getClass() != obj.getClass()) {
            result = false;
        } else {
            Value other = (Value) obj;

            if (this.value != null) {
                // Delegates to the wrapped object's equals, so a Double follows Double.equals: NaN
                // equals NaN, but 0.0 and -0.0 are different.
                result = this.value.equals(other.value);
            } else {
                result = other.value == null;
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: a null value hashes to 0, otherwise the wrapped object's hash is
        // used.
        return (this.value != null ? this.value.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Value{" +
                "value=" + this.value +
                '}';
    }

    /**
     * Writes the layout the JSONObject constructor reads and adds at most one key to the given
     * object. For null or any other type it leaves the object untouched, which the constructor
     * reads back as a null value.
     */
    void encodeInto(@NonNull JSONObject jsonObject) {
        if (value instanceof Timestamp) {
            JSON.encode(Encodable.STRING, jsonObject, ((Timestamp) this.value).toRfc3339ColonString(), JSON_DATE_VALUE);
        } else if (value instanceof Boolean) {
            JSON.encode(Encodable.BOOLEAN, jsonObject, (Boolean) this.value, JSON_BOOLEAN_VALUE);
        } else if (value instanceof Double) {
            JSON.encode(Encodable.DOUBLE, jsonObject, (Double) this.value, JSON_DOUBLE_VALUE);
        } else if (value instanceof String) {
            JSON.encode(Encodable.STRING, jsonObject, (String) this.value, JSON_STRING_VALUE);
        }
    }
}
