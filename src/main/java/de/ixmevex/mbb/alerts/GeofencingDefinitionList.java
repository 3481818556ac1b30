/*
 * Holds a vehicle's list of geofencing definitions, built either from a server JSON response
 * through the package constructor or from locally persisted JSON through deserialize. The common
 * fields (id, type, status and last update) go to the AlertDefinitionList base. The three
 * overrides give that base the geofencing JSON names and a factory for each item. deserialize
 * reads its own keys and reports failure as null instead of throwing.
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONInstantiator;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.Timestamp;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GeofencingDefinitionList extends AlertDefinitionList<GeofencingDefinition> {
    private static final long serialVersionUID = -5770600436368871785L;

    /**
     * Hands the raw server JSON to the base constructor, which may throw JSONException.
     * GeofencingDefinitionListRequest uses this path.
     */
    GeofencingDefinitionList(@NonNull JSONObject serializedDefinitionList) throws JSONException {
        super(serializedDefinitionList);
    }

    /**
     * Private, so only deserialize builds instances from already decoded field values.
     */
    private GeofencingDefinitionList(@NonNull String id,
                                     @AlertDefinitionList.Type @NonNull String type,
                                     @NonNull String status,
                                     @NonNull Timestamp lastUpdate,
                                     @NonNull List<GeofencingDefinition> geofencingDefinitions) {
        super(id, type, status, lastUpdate, geofencingDefinitions);
    }

    /**
     * Returns null both for null input and when any decode step throws JSONException; the
     * exception is logged, not rethrown, so callers must check the result. Items are rebuilt with
     * GeofencingDefinition.deserialize rather than the JSON constructor that createItem uses.
     */
    static GeofencingDefinitionList deserialize(@Nullable JSONObject serializedGeofencingDefinitionList) {
        GeofencingDefinitionList deserializedInstance = null;

        if (serializedGeofencingDefinitionList != null) {
            try {
                deserializedInstance = new GeofencingDefinitionList(
                        JSON.decode(Encodable.STRING, serializedGeofencingDefinitionList, "id"),
                        JSON.decode(Encodable.STRING, serializedGeofencingDefinitionList, "type"),
                        JSON.decode(Encodable.STRING, serializedGeofencingDefinitionList, "status"),
                        JSON.decode(Encodable.TIMESTAMP, serializedGeofencingDefinitionList, "lastUpdated"),
                        JSON.decodeList(new JSONInstantiator<GeofencingDefinition>() {
                            // Adapts GeofencingDefinition.deserialize to the instantiator that
                            // decodeList calls for each object under the definitions key.
                            @Override
                            @NonNull
                            public GeofencingDefinition instantiate(@NonNull JSONObject serialized) throws JSONException {
                                return GeofencingDefinition.deserialize(serialized);
                            }
                        }, serializedGeofencingDefinitionList, "definitions")
                );
            } catch (JSONException e) {
                L.w(e,
                        "deserialize(): Unable to deserialize geofencing definition list from %s.",
                        serializedGeofencingDefinitionList);
            }
        }

        return deserializedInstance;
    }

    /**
     * Element and array names for the geofencing variant; they are the same strings
     * GeofencingSetDefinitionListRequest uses when sending a list.
     */
    @NonNull
    @Override
    protected String getDefinitionJsonName() {
        return "geofencingDefinition";
    }

    @NonNull
    @Override
    protected String getDefinitionsJsonName() {
        return "geofencingDefinitions";
    }

    /**
     * Item factory for server JSON, using the constructor that throws JSONException rather than
     * the deserialize path.
     */
    @NonNull
    @Override
    protected GeofencingDefinition createItem(@NonNull JSONObject data) throws JSONException {
        return new GeofencingDefinition(data);
    }
}
