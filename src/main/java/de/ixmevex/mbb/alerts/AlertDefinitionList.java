/*
 * Holds a list of alert definitions together with its id, type, status and last-update time,
 * generic over the concrete definition class. When parsing JSON, each element is built by
 * createItem, and the keys are taken from getDefinitionsJsonName and getDefinitionJsonName, so
 * each subclass decides where its definitions sit in the input. serialize, however, always writes
 * them under "definitions". The JSON constructor calls these abstract methods while the base class
 * is being built, before any subclass field is assigned, so overrides must not depend on subclass
 * fields.
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONInstantiator;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.Timestamp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

abstract class AlertDefinitionList<DefinitionType extends AlertDefinition> implements JSONSerializable {
    /**
     * Keys used for the scalar fields when reading and writing, and by serialize for the
     * definitions array.
     */
    static final String SERIALIZED_ID = "id";
    static final String SERIALIZED_TYPE = "type";
    static final String SERIALIZED_DEFINITIONS = "definitions";
    static final String SERIALIZED_LAST_UPDATED = "lastUpdated";
    static final String SERIALIZED_STATUS = "status";
    private static final long serialVersionUID = -7906361959490452612L;

    @NonNull
    private final String id;
    /**
     * Holds one of the Type constants.
     */
    @Type
    @NonNull
    private final String type;
    @AlertStatus
    @NonNull
    private final String status;
    @NonNull
    private final Timestamp lastUpdated;
    @NonNull
    private final List<DefinitionType> definitions;

    AlertDefinitionList(@NonNull JSONObject json) throws JSONException {
        id = JSON.decode(Encodable.STRING, json, SERIALIZED_ID);
        type = JSON.decode(Encodable.STRING, json, SERIALIZED_TYPE);
        status = JSON.decode(Encodable.STRING, json, SERIALIZED_STATUS);

        try {
            // lastUpdated is expected as a UTC timestamp string.
            lastUpdated = Timestamp.fromUtcString(JSON.decode(Encodable.STRING, json, SERIALIZED_LAST_UPDATED));
        } catch (Timestamp.TimestampFormatException e) {
            L.e(e, "AlertDefinitionList(): lastUpdated has wrong format.");
            throw new JSONException("lastUpdated has wrong format.");
        }

        // The anonymous instantiator passes each element object to createItem, so element parsing
        // runs on the subclass during this constructor.
        List<DefinitionType> definitions = JSON.decodeListOptional(new JSONInstantiator<DefinitionType>() {
            @NonNull
            @Override
            public DefinitionType instantiate(@NonNull JSONObject json) throws JSONException {
                return createItem(json);
            }
        }, json, getDefinitionsJsonName(), getDefinitionJsonName());

        // A missing definitions entry becomes an empty mutable list, so getDefinitions never
        // returns null for lists parsed from JSON.
        if (definitions == null) {
            definitions = new ArrayList<>();
        }

        this.definitions = definitions;
    }

    /**
     * The given list is stored without copying, so later changes the caller makes to it show up in
     * this object.
     */
    AlertDefinitionList(@NonNull String id, @Type @NonNull String type, @NonNull String status, @NonNull Timestamp lastUpdated, @NonNull List<DefinitionType> definitions) {
        this.id = id;
        this.type = type;
        this.status = status;
        this.lastUpdated = lastUpdated;
        this.definitions = definitions;
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        JSONObject result = JSON.encode(Encodable.STRING, id, SERIALIZED_ID);
        JSON.encode(Encodable.STRING, result, type, SERIALIZED_TYPE);
        JSON.encode(Encodable.STRING, result, status, SERIALIZED_STATUS);
        JSON.encode(Encodable.TIMESTAMP, result, lastUpdated, SERIALIZED_LAST_UPDATED);

        // Written under the fixed "definitions" key, whatever getDefinitionsJsonName returns.
        JSON.encodeCollection(Encodable.JSON_SERIALIZABLE, result, definitions, SERIALIZED_DEFINITIONS);

        return result;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @Type
    @NonNull
    public String getType() {
        return type;
    }

    @AlertStatus
    @NonNull
    public String getStatus() {
        return status;
    }

    @NonNull
    public Timestamp getLastUpdated() {
        return lastUpdated;
    }

    @NonNull
    public List<DefinitionType> getDefinitions() {
        // Returns the internal list itself, so changes made through it alter this object,
        // including its equals and hashCode results.
        return definitions;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) return true;
        // Lists of different subclasses are never equal, even when their content matches.
        if (object == null || getClass() != object.getClass()) return false;

        AlertDefinitionList<?> that = (AlertDefinitionList<?>) object;

        // Uses List.equals, so element order and each definition's equals both matter.
        return lastUpdated.equals(that.lastUpdated) && id.equals(that.id) && type.equals(that.type) && status.equals(that.status) && definitions.equals(that.definitions);
    }

    @Override
    public int hashCode() {
        // Combines the same five fields as equals, in a fixed order.
        int result = id.hashCode();
        result = 31 * result + type.hashCode();
        result = 31 * result + status.hashCode();
        result = 31 * result + definitions.hashCode();
        result = 31 * result + lastUpdated.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" +
                "id='" + id + '\'' +
                ", type=" + type +
                ", status='" + status + '\'' +
                ", lastUpdated=" + lastUpdated +
                ", definitions=" + definitions +
                '}';
    }

    /**
     * Builds one definition from its JSON object; a JSONException thrown here aborts the whole
     * list constructor.
     */
    @NonNull
    abstract DefinitionType createItem(@NonNull JSONObject json) throws JSONException;

    @NonNull
    abstract String getDefinitionJsonName();

    /**
     * Passed to JSON.decodeListOptional together with getDefinitionJsonName to find the definition
     * elements in the input.
     */
    @NonNull
    abstract String getDefinitionsJsonName();

    /**
     * The allowed values for type; RUNTIME retention keeps the annotation visible through
     * reflection.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Type {
        String DEACTIVATE = "DEACTIVATE";
        String UPDATE = "UPDATE";
        String ACTIVATE = "ACTIVATE";
    }
}
