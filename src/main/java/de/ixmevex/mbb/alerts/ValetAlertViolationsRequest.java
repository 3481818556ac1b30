/*
 * Turns the generic violation list request into the valet alert variant: it names the endpoint
 * path "valetAlerts" and the JSON names of the list and its elements, and builds each list entry
 * with ValetAlertViolation's server-JSON constructor.
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.mbb.MBBEndpoint;
import de.ixmevex.mbb.Vehicle;

import org.json.JSONException;
import org.json.JSONObject;

class ValetAlertViolationsRequest extends AlertViolationsRequest<ValetAlertViolation> {
    ValetAlertViolationsRequest(@NonNull String scope, @NonNull Vehicle vehicle, @Nullable Integer limit) {
        super(scope, vehicle, limit);
    }

    @Override
    @NonNull ValetAlertViolation createViolation(@NonNull JSONObject jsonObject) throws JSONException {
        // Uses the constructor that reads plain integer measurements and the "alertType" key, not
        // the deserialize method.
        return new ValetAlertViolation(jsonObject);
    }

    @Override
    @NonNull String getViolationsJsonName() {
        return "valetAlerts";
    }

    @Override
    @NonNull String getViolationJsonName() {
        return "valetAlert";
    }

    @Override
    @NonNull MBBEndpoint getEndpoint() {
        return ValetAlertConstants.ENDPOINT.appending("valetAlerts");
    }
}
