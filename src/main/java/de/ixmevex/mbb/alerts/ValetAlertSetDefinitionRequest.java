/*
 * Sends a new valet alert definition to the server as a POST, wrapping the definition's JSON body
 * under the key "valetAlertDefinition" and including the push token. Only 202 Accepted is listed
 * as a valid status, and the response is turned into an AlertAction of type SET_DEFINITION_LIST
 * built from the response's "valetAlertDefinition" object, which ValetAlertService.setDefinition
 * then tracks as a pending action.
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

import org.json.JSONObject;

class ValetAlertSetDefinitionRequest extends MBBVehicleAuthorizedRequest<AlertAction> {
    @NonNull
    private final ValetAlertDefinition definition;

    ValetAlertSetDefinitionRequest(
            @NonNull String scope,
            @NonNull Vehicle vehicle,
            @NonNull ValetAlertDefinition definition
    ) {
        super(scope, vehicle);

        this.definition = definition;
    }

    @Override
    @NonNull
    protected final HttpStatus[] getAcceptedHttpStatus() {
        // 202 Accepted is the only status in the list; a 200 response is not in it.
        return new HttpStatus[] { HttpStatus.ACCEPTED };
    }

    @Override
    @NonNull
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        return new MBBHttpRequestBuilder(
                getMbbConnector(),
                "POST",
                ValetAlertConstants.ENDPOINT.appending("valetAlertDefinition")
        )
                .authorizationHeaders(authorizationHeaders)
                .includePushToken(true)
                .body(getBody())
                .build();
    }

    @Override
    @Nullable
    protected AlertAction createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // The action is built from the response's "valetAlertDefinition" object, so the response
        // body must contain that key.
        return new AlertAction(
                AlertActionType.SET_DEFINITION_LIST,
                JSON.decode(Encodable.JSON_OBJECT, httpResponse.getDataAsJson(), "valetAlertDefinition")
        );
    }

    /**
     * Produces the body {"valetAlertDefinition": definition.toJsonBody()}; it has package
     * visibility, so other code in the package can inspect the body without building the HTTP
     * request.
     */
    JSONObject getBody() {
        return JSON.encode(Encodable.JSON_OBJECT, definition.toJsonBody(), "valetAlertDefinition");
    }
}
