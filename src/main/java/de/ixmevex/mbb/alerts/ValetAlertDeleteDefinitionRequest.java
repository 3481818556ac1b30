/*
 * Deletes the vehicle's valet alert definition through an authorized DELETE request that includes
 * the push token. 204 No Content and 202 Accepted are the accepted statuses. Only a 202 yields an
 * AlertAction, built from the valetAlertDefinition object in the body; a 204 yields null.
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.mbb.MBBVehicleAuthorizedRequest;
import de.ixmevex.mbb.Vehicle;

import java.util.Map;

class ValetAlertDeleteDefinitionRequest extends MBBVehicleAuthorizedRequest<AlertAction> {
    ValetAlertDeleteDefinitionRequest(@NonNull String scope, @NonNull Vehicle vehicle) {
        super(scope, vehicle);
    }

    @NonNull
    @Override
    protected HttpStatus[] getAcceptedHttpStatus() {
        return new HttpStatus[]{HttpStatus.NO_CONTENT, HttpStatus.ACCEPTED};
    }

    @Override
    @NonNull
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        // The path is the same valetAlertDefinition path that ValetAlertDefinitionRequest uses to
        // fetch the definition.
        return new MBBHttpRequestBuilder(getMbbConnector(), "DELETE", ValetAlertConstants.ENDPOINT.appending("valetAlertDefinition"))
                .authorizationHeaders(authorizationHeaders)
                .includePushToken(true)
                .build();
    }

    @Nullable
    @Override
    protected AlertAction createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // Stays null for a 204 response, which has no body to parse.
        AlertAction alertAction = null;

        // Only an accepted response carries the definition in its body
        if (HttpStatus.ACCEPTED == httpResponse.getStatus()) {
            alertAction = new AlertAction(AlertActionType.DELETE_DEFINITION,
                    JSON.decode(Encodable.JSON_OBJECT, httpResponse.getDataAsJson(), "valetAlertDefinition"));
        }

        return alertAction;
    }
}
