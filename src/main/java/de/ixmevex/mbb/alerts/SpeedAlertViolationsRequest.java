/*
 * Specialises AlertViolationsRequest for speed alerts. It supplies the "speedAlerts" endpoint
 * segment and the JSON names of the list and of a single entry, and builds each entry from server
 * JSON.
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.mbb.MBBEndpoint;
import de.ixmevex.mbb.Vehicle;

import org.json.JSONException;
import org.json.JSONObject;

class SpeedAlertViolationsRequest extends AlertViolationsRequest<SpeedAlertViolation> {

    SpeedAlertViolationsRequest(@NonNull final String scope, @NonNull final Vehicle vehicle,
                                       @Nullable final Integer limit) {
        super(scope, vehicle, limit);
    }

    @NonNull
    @Override
    MBBEndpoint getEndpoint() {
        return SpeedAlertConstants.ENDPOINT.appending("speedAlerts");
    }

    @NonNull
    @Override
    SpeedAlertViolation createViolation(@NonNull final JSONObject jsonObject) throws JSONException {
        // Uses the server-format constructor rather than deserialize, because only that
        // constructor understands the server's keys and integer units.
        return new SpeedAlertViolation(jsonObject);
    }

    @NonNull
    @Override
    String getViolationsJsonName() {
        return "speedAlerts";
    }

    @NonNull
    @Override
    String getViolationJsonName() {
        return "speedAlert";
    }
}
