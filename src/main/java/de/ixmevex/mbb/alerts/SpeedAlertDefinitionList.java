/*
 * A typed alert definition list whose entries are SpeedAlertDefinition objects. The JSONObject
 * constructor hands the wire object to the base class, and the overrides supply that base class
 * with the speed alert key names and with createItem, which builds each entry through the
 * wire-shape SpeedAlertDefinition constructor. deserialize instead rebuilds a list from the
 * serialize shape, reading id, type, status, lastUpdated and the definitions array, and parses
 * each entry with SpeedAlertDefinition.deserialize.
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

public class SpeedAlertDefinitionList extends AlertDefinitionList<SpeedAlertDefinition> {
    private static final long serialVersionUID = -170561539600950156L;

    SpeedAlertDefinitionList(@NonNull JSONObject jsonObject) throws JSONException {
        super(jsonObject);
    }

    private SpeedAlertDefinitionList(@NonNull String id, @NonNull @Type String type, @NonNull String status,
                                     @NonNull Timestamp lastUpdated, @NonNull List<SpeedAlertDefinition> definitions) {
        super(id, type, status, lastUpdated, definitions);
    }

    @Nullable
    static SpeedAlertDefinitionList deserialize(@Nullable JSONObject serialized) {
        SpeedAlertDefinitionList speedAlertDefinitionList = null;
        if (serialized != null) {
            try {
                speedAlertDefinitionList = new SpeedAlertDefinitionList(JSON.decode(Encodable.STRING, serialized, "id"),
                        JSON.decode(Encodable.STRING, serialized, "type"),
                        JSON.decode(Encodable.STRING, serialized, "status"),
                        JSON.decode(Encodable.TIMESTAMP, serialized, "lastUpdated"),
                        JSON.decodeList(new JSONInstantiator<SpeedAlertDefinition>() {
                            @NonNull
                            @Override
                            public SpeedAlertDefinition instantiate(@NonNull JSONObject jsonObject) throws JSONException {
                                return SpeedAlertDefinition.deserialize(jsonObject);
                            }
                        }, serialized, "definitions"));
            } catch (JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize speed alert definition list from %s.", serialized);
            }
        }
        return speedAlertDefinitionList;
    }

    @Override
    @NonNull
    String getDefinitionJsonName() {
        // Singular key used by the base class for one speed alert definition.
        return "speedAlertDefinition";
    }

    @Override
    @NonNull
    String getDefinitionsJsonName() {
        // Plural key used by the base class for the array of speed alert definitions.
        return "speedAlertDefinitions";
    }

    @Override
    @NonNull
    SpeedAlertDefinition createItem(@NonNull JSONObject jsonObject) throws JSONException {
        // Uses the wire-shape constructor, unlike deserialize, which uses the serialize shape.
        return new SpeedAlertDefinition(jsonObject);
    }
}
