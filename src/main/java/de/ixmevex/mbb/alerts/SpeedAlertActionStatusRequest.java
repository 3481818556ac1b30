/*
 * Checks the status of a speed alert action. It only supplies the endpoint, which is the speed
 * alert base endpoint with the definition-list segment added; everything else comes from
 * AlertActionStatusRequest.
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.NonNull;

import de.ixmevex.mbb.MBBEndpoint;
import de.ixmevex.mbb.Vehicle;

import static de.ixmevex.mbb.alerts.SpeedAlertConstants.ENDPOINT;
import static de.ixmevex.mbb.alerts.SpeedAlertConstants.ENDPOINT_SPEED_ALERT_DEFINITION_LIST;

class SpeedAlertActionStatusRequest extends AlertActionStatusRequest {

    SpeedAlertActionStatusRequest(@NonNull final String scope,
                                  @NonNull final Vehicle vehicle,
                                  @NonNull final AlertAction alertAction) {
        super(scope, vehicle, alertAction);
    }

    @NonNull
    @Override
    MBBEndpoint getEndpoint() {
        return ENDPOINT.appending(ENDPOINT_SPEED_ALERT_DEFINITION_LIST);
    }
}
