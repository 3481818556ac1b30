/*
 * Fetches the speed alert definition list for a vehicle, scope and status. It targets the speed
 * alert endpoint extended by speedAlertDefinitionList and unwraps the response object stored under
 * that same key.
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.NonNull;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.mbb.MBBEndpoint;
import de.ixmevex.mbb.Vehicle;

import org.json.JSONObject;

class SpeedAlertDefinitionListRequest extends DefinitionsRequest<SpeedAlertDefinitionList> {

    SpeedAlertDefinitionListRequest(@NonNull String scope, @NonNull Vehicle vehicle,
                                    @AlertStatus @NonNull String status) {
        super(scope, vehicle, status);
    }

    @Override
    @NonNull
    protected MBBEndpoint getEndPoint() {
        return SpeedAlertConstants.ENDPOINT.appending("speedAlertDefinitionList");
    }

    @Override
    @NonNull
    SpeedAlertDefinitionList createResponse(@NonNull JSONObject jsonObject) throws Exception {
        // The nested object is parsed with the wire-shape list constructor, not deserialize.
        return new SpeedAlertDefinitionList(JSON.decode(Encodable.JSON_OBJECT, jsonObject, "speedAlertDefinitionList"));
    }
}
