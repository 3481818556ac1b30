/*
 * Supplies the endpoint and response parsing for a DefinitionsRequest that fetches the valet alert
 * definition for a vehicle and status.
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.NonNull;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.mbb.MBBEndpoint;
import de.ixmevex.mbb.Vehicle;

import org.json.JSONObject;

class ValetAlertDefinitionRequest extends DefinitionsRequest<ValetAlertDefinition> {
    ValetAlertDefinitionRequest(@NonNull String scope, @NonNull Vehicle vehicle, @NonNull @AlertStatus String status) {
        super(scope, vehicle, status);
    }

    @Override
    @NonNull
    protected MBBEndpoint getEndPoint() {
        return ValetAlertConstants.ENDPOINT.appending("valetAlertDefinition");
    }

    @Override
    @NonNull
    ValetAlertDefinition createResponse(@NonNull JSONObject jsonObject) throws Exception {
        // A missing valetAlertDefinition key or bad content inside it ends in an exception from
        // the decode or the JSONObject constructor.
        return new ValetAlertDefinition(JSON.decode(Encodable.JSON_OBJECT, jsonObject, "valetAlertDefinition"));
    }
}
