/*
 * Deletes every speed alert violation for a vehicle and scope; it takes no id but uses the same
 * speedAlerts path.
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.NonNull;

import de.ixmevex.mbb.MBBEndpoint;
import de.ixmevex.mbb.Vehicle;

class SpeedAlertDeleteViolationsRequest extends DeleteViolationsRequest {

    SpeedAlertDeleteViolationsRequest(@NonNull String scope, @NonNull Vehicle vehicle) {
        super(scope, vehicle);
    }

    @Override
    @NonNull
    MBBEndpoint getEndpoint() {
        return SpeedAlertConstants.ENDPOINT.appending("speedAlerts");
    }
}
