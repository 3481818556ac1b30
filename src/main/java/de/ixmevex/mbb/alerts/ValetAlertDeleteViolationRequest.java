/*
 * Points the shared single-violation delete request at the valetAlerts path, where the violation
 * is identified by its push notification id.
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.NonNull;

import de.ixmevex.mbb.MBBEndpoint;
import de.ixmevex.mbb.Vehicle;

class ValetAlertDeleteViolationRequest extends DeleteViolationRequest {
    ValetAlertDeleteViolationRequest(@NonNull String scope, @NonNull Vehicle vehicle, @NonNull String pushNotificationId) {
        super(scope, vehicle, pushNotificationId);
    }

    @Override
    @NonNull
    MBBEndpoint getEndpoint() {
        return ValetAlertConstants.ENDPOINT.appending("valetAlerts");
    }
}
