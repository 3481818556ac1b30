/*
 * Wraps one entry of a status report: a required id plus an untyped value, and an optional text
 * id, car send timestamp string and unit. The JSON constructor reads these from the keys "id",
 * "value", "textId", "tsCarSentUtc" and "unit". The typed getters convert the raw value on each
 * call: the Optional variants return null when no number can be obtained, and the plain variants
 * throw MBBStatusReportValueMissingException. FieldDict indexes Fields by getId, and DoorStatus
 * and DriveStatus read their codes through getOptionalIntegerValue.
 */
package de.ixmevex.mbb.status;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.mbb.status.exceptions.MBBStatusReportValueMissingException;

import org.json.JSONException;
import org.json.JSONObject;

class Field {
    @StatusReportKey
    @NonNull
    private final String id;

    @Nullable
    private final String textId;

    /**
     * Kept exactly as taken from JSON, so it may be a Number, a String or another JSON type;
     * conversion happens only in the getters.
     */
    @Nullable
    private final Object value;

    @Nullable
    private final String sentDateString;

    @Nullable
    private final String unit;

    Field(@NonNull JSONObject jsonObject) throws JSONException {
        // "id" is decoded as required while the other keys are optional; value is read with opt,
        // which returns null for a missing key instead of throwing.
        this(
                JSON.decode(Encodable.STRING, jsonObject, "id"),
                jsonObject.opt("value"),
                JSON.decodeOptional(Encodable.STRING, jsonObject, "textId"),
                JSON.decodeOptional(Encodable.STRING, jsonObject, "tsCarSentUtc"),
                JSON.decodeOptional(Encodable.STRING, jsonObject, "unit"));
    }

    Field(@NonNull String id, @Nullable Object value, @Nullable String textId, @Nullable String sentDateString, @Nullable String unit) {
        this.id = id;
        this.value = value;
        this.textId = textId;
        this.sentDateString = sentDateString;
        this.unit = unit;
    }

    @StatusReportKey
    @NonNull
    String getId() {
        return id;
    }

    @Nullable
    Object getValue() {
        return value;
    }

    @Nullable
    Integer getOptionalIntegerValue() {
        Integer integerValue = null;

        // Numbers are truncated toward zero by intValue, so 12.7 becomes 12; numeric strings are
        // parsed, so "42" becomes 42, but "12.5" or "abc" make parseInt throw
        // NumberFormatException to the caller. Any other value type, and a null value, give null.
        if(value instanceof Number) {
            integerValue = ((Number) value).intValue();

        } else if(value instanceof String) {
            integerValue = Integer.parseInt((String)value);
        }

        return integerValue;
    }

    /**
     * Turns the null result of getOptionalIntegerValue into an exception naming the field id, so
     * callers that require the value need no null check.
     */
    int getIntegerValue() throws MBBStatusReportValueMissingException {
        Integer integerValue = getOptionalIntegerValue();

        if(integerValue == null) {
            throw new MBBStatusReportValueMissingException("Value for " + id + " is not an Integer");
        }

        return integerValue;
    }

    @Nullable
    Double getOptionalDoubleValue() {
        Double doubleValue = null;

        // Follows the same conversion rules as the integer getter but keeps fractions; a
        // non-numeric string makes parseDouble throw NumberFormatException.
        if(value instanceof Number) {
            doubleValue = ((Number) value).doubleValue();

        } else if(value instanceof String) {
            doubleValue = Double.parseDouble((String)value);
        }

        return doubleValue;
    }

    double getDoubleValue() throws MBBStatusReportValueMissingException {
        Double doubleValue = getOptionalDoubleValue();

        if(doubleValue == null) {
            throw new MBBStatusReportValueMissingException("Value for " + id + " is not a Double");
        }

        return doubleValue;
    }

    @Nullable
    String getSentDateString() {
        return sentDateString;
    }

    @Nullable
    String getTextId() {
        return textId;
    }

    @Nullable
    String getUnit() {
        return unit;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Field field = (Field) o;

        if (!id.equals(field.id)) return false;
        if (value != null ? !value.equals(field.value) : field.value != null) return false;
        if (textId != null ? !textId.equals(field.textId) : field.textId != null) return false;
        if (sentDateString != null ? !sentDateString.equals(field.sentDateString) : field.sentDateString != null)
            return false;
        return unit != null ? unit.equals(field.unit) : field.unit == null;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields equals compares, so Fields that are equal hash alike.
        int result = id.hashCode();
        result = 31 * result + (value != null ? value.hashCode() : 0);
        result = 31 * result + (textId != null ? textId.hashCode() : 0);
        result = 31 * result + (sentDateString != null ? sentDateString.hashCode() : 0);
        result = 31 * result + (unit != null ? unit.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Field{" +
                "id='" + id + '\'' +
                ", value=" + value +
                ", textId='" + textId + '\'' +
                ", sentDateString='" + sentDateString + '\'' +
                ", unit=" + unit + '\'' +
                '}';
    }
}
