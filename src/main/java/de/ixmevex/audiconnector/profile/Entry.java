/*
 * Represents a typed record with an id, a deleted flag and a set of named attributes kept in a map
 * keyed by attribute name. The public JSONObject constructor reads one JSON shape, with the
 * attribute array found through the attributes and attribute keys and each item parsed in the flat
 * Attribute shape. serialize and deserialize use a second shape built from the SERIALIZED_ keys
 * and the nested Attribute shape. Attribute values are looked up by name through getValue, which
 * throws when the name is absent, or getOptionalValue, which returns null. BinaryEntry builds on
 * the protected Map constructor, serialize and equals.
 */
package de.ixmevex.audiconnector.profile;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.audiconnector.profile.exceptions.AttributeNotFoundException;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Entry implements JSONSerializable {
    // MARK: - Fields

    private static final String JSON_FIELD_ID = "id";
    private static final String JSON_FIELD_TYPE = "type";
    private static final String JSON_FIELD_DELETED = "deleted";
    private static final String JSON_FIELD_ATTRIBUTES = "attributes";
    /**
     * Second key passed with JSON_FIELD_ATTRIBUTES when locating the attribute array in the
     * JSONObject constructor input.
     */
    private static final String JSON_FIELD_ATTRIBUTE = "attribute";

    private static final String SERIALIZED_ID = "id";
    private static final String SERIALIZED_TYPE = "type";
    private static final String SERIALIZED_DELETED = "deleted";
    private static final String SERIALIZED_ATTRIBUTES = "attributes";

    private static final long serialVersionUID = 2644094684577105009L;

    @NonNull
    private final String id;
    @NonNull
    private final String type;
    private final boolean deleted;
    /**
     * Keyed by Attribute.getName; since names are the keys, at most one attribute per name is
     * kept.
     */
    @NonNull
    private final Map<String, Attribute> attributes;

    // MARK: - Instance life cycle

    public Entry(@NonNull JSONObject jsonObject) throws JSONException {
        this(JSON.decode(Encodable.STRING, jsonObject, JSON_FIELD_ID),
                JSON.decode(Encodable.STRING, jsonObject, JSON_FIELD_TYPE),
                JSON.decode(Encodable.BOOLEAN, jsonObject, JSON_FIELD_DELETED),
                new HashMap<String, Attribute>());

        // Fills the map handed to this() above, which is already stored in the attributes field.
        final JSONArray jsonArray = JSON.decode(
                Encodable.JSON_ARRAY, jsonObject, JSON_FIELD_ATTRIBUTES, JSON_FIELD_ATTRIBUTE);
        for (int i = 0; i < jsonArray.length(); i++) {
            Attribute attribute = new Attribute(jsonArray.getJSONObject(i));
            // A later attribute with the same name replaces an earlier one.
            attributes.put(attribute.getName(), attribute);
        }
    }

    public Entry(@NonNull String id, @NonNull String type, boolean deleted,
                 @NonNull List<Attribute> attributes) {
        // Pre-sizes the map to the list length; as above, a duplicate name in the list keeps the
        // last attribute.
        this(id, type, deleted, new HashMap<String, Attribute>(attributes.size()));

        for (Attribute attribute : attributes) {
            this.attributes.put(attribute.getName(), attribute);
        }
    }

    protected Entry(@NonNull String id, @NonNull String type, boolean deleted,
                    @NonNull Map<String, Attribute> attributes) {
        this.id = id;
        this.type = type;
        this.deleted = deleted;
        // Stores the given map itself rather than a copy, so later changes to that map are visible
        // through this entry.
        this.attributes = attributes;
    }

    // MARK: - Deserialization

    @Nullable
    public static Entry deserialize(@NonNull JSONObject serialized) {
        Entry entry = null;
        try {
            List<Attribute> attributes = new ArrayList<>();

            // Reads the nested attribute shape written by serialize, one Attribute.deserialize per
            // array item.
            JSONArray jsonArray = JSON.decode(Encodable.JSON_ARRAY, serialized, SERIALIZED_ATTRIBUTES);
            for (int i = 0; i < jsonArray.length(); i++) {
                attributes.add(Attribute.deserialize(jsonArray.getJSONObject(i)));
            }

            entry = new Entry(JSON.decode(Encodable.STRING, serialized, SERIALIZED_ID),
                    JSON.decode(Encodable.STRING, serialized, SERIALIZED_TYPE),
                    JSON.decode(Encodable.BOOLEAN, serialized, SERIALIZED_DELETED),
                    attributes);
        } catch (JSONException e) {
            // Any JSONException, from the attributes or from id, type or deleted, is logged and
            // yields null.
            L.w(e, "deserialize(): Unable to deserialize entry from %s.", serialized);
        }
        return entry;
    }

    // MARK: - Serialization

    @NonNull
    @Override
    public JSONObject serialize() {
        JSONObject serialized = JSON.encode(Encodable.STRING, id, SERIALIZED_ID);
        JSON.encode(Encodable.STRING, serialized, type, SERIALIZED_TYPE);
        JSON.encode(Encodable.BOOLEAN, serialized, deleted, SERIALIZED_DELETED);
        // Writes the attributes in the map's iteration order, which need not match the order in
        // which they were read.
        JSON.encodeCollection(Encodable.JSON_SERIALIZABLE, serialized, attributes.values(), SERIALIZED_ATTRIBUTES);
        return serialized;
    }

    // MARK: - Getters

    @NonNull
    public String getId() {
        return id;
    }

    @NonNull
    public String getType() {
        return type;
    }

    public boolean isDeleted() {
        return deleted;
    }

    @NonNull
    public Map<String, Attribute> getAttributes() {
        // Returns the stored map itself; changing it changes this entry, including its equals and
        // hashCode results.
        return attributes;
    }

    @NonNull
    public Entry modified(@NonNull Map<String, Attribute> attributes) {
        // Always builds a plain Entry and stores the given map uncopied; called on a BinaryEntry,
        // the result carries no binary data or MIME type.
        return new Entry(id, type, deleted, attributes);
    }

    @NonNull
    public Value getValue(@NonNull String name) throws AttributeNotFoundException {
        // Throws AttributeNotFoundException when no attribute has this exact name; names from the
        // JSONObject constructor are lower-case.
        if (!attributes.containsKey(name)) {
            throw new AttributeNotFoundException(name);
        }

        return attributes.get(name).getValue();
    }

    @Nullable
    public Value getOptionalValue(@NonNull String name) {
        Attribute attribute = attributes.get(name);
        // Returns null instead of throwing when no attribute has this name.
        return attribute != null ? attribute.getValue() : null;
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

        Entry entry = (Entry) object;

        if (deleted != entry.deleted) {
            return false;
        }
        if (!id.equals(entry.id)) {
            return false;
        }
        if (!type.equals(entry.type)) {
            return false;
        }
        // Attribute maps are equal when they hold the same names mapped to equal Attribute
        // objects, whatever order they were added in.
        return attributes.equals(entry.attributes);
    }

    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + type.hashCode();
        result = 31 * result + (deleted ? 1 : 0);
        // Includes the attribute map's hash, so changing the map through getAttributes changes the
        // hash.
        result = 31 * result + attributes.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Entry{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", deleted=" + deleted +
                ", attributes=" + attributes +
                '}';
    }
}
