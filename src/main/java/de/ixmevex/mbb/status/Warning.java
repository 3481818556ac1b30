/*
 * Captures one warning entry from a status report as an id plus an optional value and text id, all
 * held as strings. Because the constructor is private, instances come either from a report Field
 * through create or from stored JSON through deserialize. serialize writes the same keys
 * deserialize reads and leaves out null values, so they come back as null.
 */
package de.ixmevex.mbb.status;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;

import org.json.JSONException;
import org.json.JSONObject;

public class Warning implements JSONSerializable {

    private static final long serialVersionUID = -3770598006962819373L;
    private static final String SERIALIZED_ID = "id";
    private static final String SERIALIZED_VALUE = "value";
    private static final String SERIALIZED_TEXT_ID = "textId";

    @StatusReportKey
    @NonNull
    private final String id;
    @Nullable
    private final String value;
    @Nullable
    private final String textId;

    private Warning(@StatusReportKey @NonNull String id, @Nullable String value, @Nullable String textId) {
        this.id = id;
        this.value = value;
        this.textId = textId;
    }

    /**
     * Returns null for a null field. A non-null field value is turned into text with
     * String.valueOf, so a value of 42 is stored as "42".
     */
    @Nullable
    static Warning create(@Nullable Field field) {
        Warning warning = null;

        if (field != null) {
            warning = new Warning(field.getId(), (field.getValue() != null) ? String.valueOf(field.getValue()) : null,
                    field.getTextId());
        }

        return warning;
    }

    @Nullable
    static Warning deserialize(@Nullable JSONObject serialized) {
        Warning deserialized = null;

        if (serialized != null) {
            try {
                deserialized = new Warning(
                        JSON.decode(Encodable.STRING, serialized, SERIALIZED_ID),
                        JSON.decodeOptional(Encodable.STRING, serialized, SERIALIZED_VALUE),
                        JSON.decodeOptional(Encodable.STRING, serialized, SERIALIZED_TEXT_ID)
                );
            } catch(JSONException e) {
                L.w("deserialize(): Unable to deserialize warning from %s.", serialized);
            }
        }

        return deserialized;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        // The object starts with id, which is never null; value and textId are added only when
        // present.
        JSONObject serialized = JSON.encode(Encodable.STRING, id, SERIALIZED_ID);

        JSON.encodeNonNull(Encodable.STRING, serialized, value, SERIALIZED_VALUE);
        JSON.encodeNonNull(Encodable.STRING, serialized, textId, SERIALIZED_TEXT_ID);

        return serialized;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @Nullable
    public String getValue() {
        return value;
    }

    @Nullable
    public String getTextId() {
        return textId;
    }

    /**
     * Two warnings are equal when id, value and textId all match, with a null value matching only
     * null.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        boolean isEqual = this == o;

        if (!isEqual) {
            isEqual = (o != null) && (getClass() == o.getClass());

            if (isEqual) {
                Warning warning = (Warning)o;

                isEqual = id.equals(warning.id);

                if (isEqual) {
                    isEqual = ((value != null) ? value.equals(warning.value) :(warning.value == null));

                    if (isEqual) {
                        isEqual = (textId != null) ? textId.equals(warning.textId) : (warning.textId == null);
                    }
                }
            }
        }

        return isEqual;
    }

    @Override
    public int hashCode() {
        // Null fields add 0, so with only an id whose hash is h the result is 31 * (31 * h) = 961
        // * h.
        int result = id.hashCode();

        result = 31 * result + ((value != null) ? value.hashCode() : 0);
        result = 31 * result + ((textId != null) ? textId.hashCode() : 0);

        return result;
    }

    @Override
    public String toString() {
        return "Warning{" +
                "id='" + id + '\'' +
                ", value='" + value + '\'' +
                ", textId='" + textId + '\'' +
                '}';
    }
}
