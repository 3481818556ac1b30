/*
 * Builds an authorized POST that asks the departure timer service to run one action on a vehicle,
 * and turns the reply into a RemoteDepartureTimeAction. The action type is fixed at construction
 * and used twice: its action string forms the request body, and the same type is set on the parsed
 * result.
 */
package de.ixmevex.mbb.remotedeparturetime;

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

class ActionRequest extends MBBVehicleAuthorizedRequest<RemoteDepartureTimeAction> {
    @NonNull
    private final RemoteDepartureTimeActionType actionType;

    ActionRequest(@NonNull String serviceType, @NonNull Vehicle vehicle, @NonNull RemoteDepartureTimeActionType actionType) {
        super(serviceType, vehicle);

        this.actionType = actionType;
    }

    @Override
    @NonNull
    protected HttpStatus[] getAcceptedHttpStatus() {
        // A one-element array, so 202 Accepted is the only status this request lists as accepted.
        return new HttpStatus[]{HttpStatus.ACCEPTED};
    }

    @Override
    @NonNull
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        // Targets the vehicle's timer/actions path under RDT_ENDPOINT, sends the caller's
        // authorization headers and includes the push token.
        return new MBBHttpRequestBuilder(getMbbConnector(), "POST", RemoteDepartureConstants.RDT_ENDPOINT.appending(RemoteDepartureConstants.ENDPOINT_TIMER_ACTIONS))
                .authorizationHeaders(authorizationHeaders)
                .includePushToken(true)
                .body(getBody())
                .build();
    }

    @Override
    @Nullable
    protected RemoteDepartureTimeAction createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // Timer ids are passed as null because the reply is read only for the action id, state and
        // optional error code.
        return new RemoteDepartureTimeAction(actionType, null, httpResponse.getDataAsJson());
    }

    @NonNull
    JSONObject getBody() {
        // The body holds the action string at the key path action/type.
        return JSON.encode(Encodable.STRING, actionType.getAction(), "action", "type");
    }
}
