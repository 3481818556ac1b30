/*
 * Points the shared delete-violations request at the valetAlerts path; unlike the single-violation
 * request, it takes no push notification id.
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.NonNull;

import de.ixmevex.mbb.MBBEndpoint;
import de.ixmevex.mbb.Vehicle;

class ValetAlertDeleteViolationsRequest extends DeleteViolationsRequest {
    ValetAlertDeleteViolationsRequest(@NonNull String scope, @NonNull Vehicle vehicle) {
        super(scope, vehicle);
    }

    @Override
    @NonNull
    MBBEndpoint getEndpoint() {
        return ValetAlertConstants.ENDPOINT.appending("valetAlerts");
    }
}
