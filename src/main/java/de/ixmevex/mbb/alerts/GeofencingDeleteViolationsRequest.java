/*
 * Deletes all geofencing violations of a vehicle, needing only scope and vehicle; the subclass
 * contributes only the geofencingAlerts endpoint to DeleteViolationsRequest.
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.NonNull;

import de.ixmevex.mbb.MBBEndpoint;
import de.ixmevex.mbb.Vehicle;

class GeofencingDeleteViolationsRequest extends DeleteViolationsRequest {

    GeofencingDeleteViolationsRequest(@NonNull String scope, @NonNull Vehicle vehicle) {
        super(scope, vehicle);
    }

    @NonNull
    @Override
    protected MBBEndpoint getEndpoint() {
        return GeofencingConstants.ENDPOINT.appending("geofencingAlerts");
    }
}
