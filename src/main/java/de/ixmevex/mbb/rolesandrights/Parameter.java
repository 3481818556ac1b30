/*
 * Holds a named setting of a service with an optional value, read either from the server form with
 * keys name and content or from the stored form with keys id and value that serialize writes.
 * Equality and hashing cover both id and value and treat two null values as equal.
 */
package de.ixmevex.mbb.rolesandrights;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.utility.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Parameter implements JSONSerializable {
    private static final long serialVersionUID = 944860385557373353L;
    private static final String SERIALIZED_ID = "id";
    private static final String SERIALIZED_VALUE = "value";

    @NonNull
    private final String id;
    @Nullable
    private final String value;

    private Parameter(@NonNull String id, @Nullable String value) {
        this.id = id;
        this.value = value;
    }

    /**
     * Server form: the name key becomes id and content becomes the optional value.
     */
    Parameter(@NonNull JSONObject jsonObject) throws JSONException {
        this(JSON.decode(Encodable.STRING, jsonObject, "name"),
             JSON.decodeOptional(Encodable.STRING, jsonObject, "content"));
    }

    /**
     * Stored form, the counterpart of serialize; it is package-private like the server
     * constructor, so only this package creates parameters.
     */
    static Parameter deserialize(@NonNull JSONObject serialized) throws JSONException {
        return new Parameter(JSON.decode(Encodable.STRING, serialized, SERIALIZED_ID),
                             JSON.decodeOptional(Encodable.STRING, serialized, SERIALIZED_VALUE));
    }

    @NonNull
    public String getId() {
        return this.id;
    }

    @Nullable
    public String getValue() {
        return this.value;
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        JSONObject serialized = JSON.encode(Encodable.STRING, this.id, SERIALIZED_ID);

        // A null or blank value leaves the value key out entirely, so the stored object then holds
        // only id.
        if (!StringUtil.isBlank(this.value)) {
            JSON.encode(Encodable.STRING, serialized, this.value, SERIALIZED_VALUE);
        }

        return serialized;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        Parameter parameter = (Parameter) object;

        if (!this.id.equals(parameter.id)) return false;
        return this.value != null ? this.value.equals(parameter.value) : parameter.value == null;
    }

    @Override
    public int hashCode() {
        int result = this.id.hashCode();

        // A null value contributes 0, which matches equals, where two nulls count as equal.
        result = 31 * result + (this.value != null ? this.value.hashCode() : 0);

        return result;
    }

    @Override
    public String toString() {
        return "Parameter{"
                + "id='" + this.id + '\''
                + ", value='" + this.value + '\''
                + '}';
    }
}
