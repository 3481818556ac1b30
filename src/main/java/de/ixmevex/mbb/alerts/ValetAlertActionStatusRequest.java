/*
 * Status request for a pending valet alert action. Only the endpoint differs from the base class,
 * and it is built from the valet root plus the definition segment.
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.NonNull;

import de.ixmevex.mbb.MBBEndpoint;
import de.ixmevex.mbb.Vehicle;

class ValetAlertActionStatusRequest extends AlertActionStatusRequest {

    ValetAlertActionStatusRequest(@NonNull final String scope, @NonNull final Vehicle vehicle,
                                 @NonNull final AlertAction alertAction) {
        super(scope, vehicle, alertAction);
    }

    @NonNull
    @Override
    MBBEndpoint getEndpoint() {
        return ValetAlertConstants.ENDPOINT.appending(ValetAlertConstants.ENDPOINT_VALET_ALERT_DEFINITION);
    }
}
