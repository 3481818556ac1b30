/*
 * Base type for alert definitions, carrying an optional id that is read from and written to JSON
 * under "id"; both serialize and toJsonBody write the id only.
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AlertDefinition implements JSONSerializable {
    static final String SERIALIZED_ID = "id";
    private static final long serialVersionUID = -1681618775614137523L;

    @Nullable
    private final String id;

    AlertDefinition(@NonNull JSONObject json) throws JSONException {
        // The id may be absent from the JSON, in which case it stays null.
        id = JSON.decodeOptional(Encodable.STRING, json, SERIALIZED_ID);
    }

    AlertDefinition(@Nullable String id) {
        this.id = id;
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        return JSON.encodeNonNull(Encodable.STRING, id, SERIALIZED_ID);
    }

    @Nullable
    public String getId() {
        return id;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) return true;
        // Because classes are compared, definitions of different subclasses are never equal, even
        // when their ids match.
        if (object == null || getClass() != object.getClass()) return false;

        AlertDefinition that = (AlertDefinition) object;

        // Two null ids count as equal.
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which matches equals treating two null ids as equal.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "AlertDefinition{" +
                "id='" + id + '\'' +
                '}';
    }

    @NonNull
    JSONObject toJsonBody() {
        // Gives the same content as serialize; being a separate method, subclasses can override
        // the request body apart from the stored form.
        return JSON.encodeNonNull(Encodable.STRING, id, SERIALIZED_ID);
    }
}
