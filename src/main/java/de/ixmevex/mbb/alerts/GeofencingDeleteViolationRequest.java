/*
 * Deletes a single geofencing violation by id; the subclass contributes only the geofencingAlerts
 * endpoint to DeleteViolationRequest.
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.NonNull;

import de.ixmevex.mbb.MBBEndpoint;
import de.ixmevex.mbb.Vehicle;

class GeofencingDeleteViolationRequest extends DeleteViolationRequest {

    GeofencingDeleteViolationRequest(@NonNull String scope, @NonNull Vehicle vehicle, @NonNull String id) {
        super(scope, vehicle, id);
    }

    @NonNull
    @Override
    protected MBBEndpoint getEndpoint() {
        // Shares this path with the bulk delete and the violations fetch.
        return GeofencingConstants.ENDPOINT.appending("geofencingAlerts");
    }
}
