/*
 * Deletes one speed alert violation by id; the base request does the work and this class only
 * points it at the speedAlerts path.
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.NonNull;

import de.ixmevex.mbb.MBBEndpoint;
import de.ixmevex.mbb.Vehicle;

class SpeedAlertDeleteViolationRequest extends DeleteViolationRequest {

    SpeedAlertDeleteViolationRequest(@NonNull String scope, @NonNull Vehicle vehicle, @NonNull String id) {
        super(scope, vehicle, id);
    }

    @Override
    @NonNull
    MBBEndpoint getEndpoint() {
        return SpeedAlertConstants.ENDPOINT.appending("speedAlerts");
    }
}
