/*
 * Asks for the status of an alert action against the geofencing definition list, which is the
 * geofencing base endpoint followed by "geofencingDefinitionList".
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.NonNull;

import de.ixmevex.mbb.MBBEndpoint;
import de.ixmevex.mbb.Vehicle;

class GeofencingActionStatusRequest extends AlertActionStatusRequest {

    GeofencingActionStatusRequest(@NonNull String scope, @NonNull Vehicle vehicle, @NonNull AlertAction alertAction) {
        super(scope, vehicle, alertAction);
    }

    @NonNull
    @Override
    protected MBBEndpoint getEndpoint() {
        return GeofencingConstants.ENDPOINT.appending(GeofencingConstants.ENDPOINT_GEOFENCING_DEFINITION_LIST);
    }
}
