/*
 * Fetches the vehicle's geofencing violations, optionally capped by limit, from the
 * geofencingAlerts endpoint. The AlertViolationsRequest base gets the array and element names,
 * plus a factory that builds each GeofencingViolation from its server JSON.
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.mbb.MBBEndpoint;
import de.ixmevex.mbb.Vehicle;

import org.json.JSONException;
import org.json.JSONObject;

class GeofencingViolationsRequest extends AlertViolationsRequest<GeofencingViolation> {
    GeofencingViolationsRequest(@NonNull String scope,
                                @NonNull Vehicle vehicle,
                                @Nullable Integer limit) {
        super(scope, vehicle, limit);
    }

    @NonNull
    @Override
    GeofencingViolation createViolation(@NonNull JSONObject data) throws JSONException {
        // Uses the server-form constructor, so the violation type comes from alertType.
        return new GeofencingViolation(data);
    }

    @NonNull
    @Override
    String getViolationsJsonName() {
        // Array and element names in the response; the array name equals the endpoint path
        // segment.
        return "geofencingAlerts";
    }

    @NonNull
    @Override
    String getViolationJsonName() {
        return "geofencingAlert";
    }

    @NonNull
    @Override
    MBBEndpoint getEndpoint() {
        return GeofencingConstants.ENDPOINT.appending("geofencingAlerts");
    }
}
