/*
 * Fetches a vehicle's geofencing definition list for a given alert status from the geofencing
 * endpoint and turns the response body into a GeofencingDefinitionList. The DefinitionsRequest
 * base carries scope, vehicle and status; this subclass supplies only the path and the response
 * parsing.
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.NonNull;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.mbb.MBBEndpoint;
import de.ixmevex.mbb.Vehicle;

import org.json.JSONObject;

class GeofencingDefinitionListRequest extends DefinitionsRequest<GeofencingDefinitionList> {
    // MARK: - Internal

    GeofencingDefinitionListRequest(@NonNull String scope,
                                    @NonNull Vehicle vehicle,
                                    @AlertStatus @NonNull String status) {
        super(scope, vehicle, status);
    }

    // MARK: - Overridden Methods
    @NonNull
    @Override
    GeofencingDefinitionList createResponse(@NonNull JSONObject data) throws Exception {
        // The list sits under the geofencingDefinitionList key of the body; if decoding that
        // object or building the list fails, the exception propagates out of createResponse.
        JSONObject serializedItemList = JSON.decode(Encodable.JSON_OBJECT, data, "geofencingDefinitionList");
        return new GeofencingDefinitionList(serializedItemList);
    }

    @NonNull
    @Override
    MBBEndpoint getEndPoint() {
        // Same path GeofencingSetDefinitionListRequest uses to send a list.
        return GeofencingConstants.ENDPOINT.appending("geofencingDefinitionList");
    }
}
