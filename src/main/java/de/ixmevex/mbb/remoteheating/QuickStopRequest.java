/*
 * Authorized POST to the same action path as QuickStartRequest, asking the vehicle to stop a
 * running heating. It sends quickstop with active set to false and no duration. It also carries
 * the optional security token and the push token, accepts 202 Accepted as its sole success status,
 * and wraps the response body in a HeatingAction of type QUICK_STOP.
 */
package de.ixmevex.mbb.remoteheating;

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

/**
 * This request stops a quick start action meaning that the desired vehicle terminates its actual parking
 * heating, if it is currently running.
 *
 * @see QuickStartRequest
 */
class QuickStopRequest extends MBBVehicleAuthorizedRequest<HeatingAction> {

    @Nullable
    private final String securityToken;

    QuickStopRequest(@NonNull String scope, @NonNull Vehicle vehicle, @Nullable String securityToken) {
        super(scope, vehicle);
        this.securityToken = securityToken;
    }

    @NonNull
    @Override
    protected HttpStatus[] getAcceptedHttpStatus() {
        // Same single success status as QuickStartRequest; 200 is not in this list.
        return new HttpStatus[]{HttpStatus.ACCEPTED};
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        return new MBBHttpRequestBuilder(getMbbConnector(), "POST",
                RemoteHeatingConstants.RAH_ENDPOINT.appending(RemoteHeatingConstants.ENDPOINT_ACTION))
                .authorizationHeaders(authorizationHeaders)
                .securityToken(securityToken)
                .includePushToken(true)
                .body(getBody())
                .build();
    }

    @Nullable
    @Override
    protected HeatingAction createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // The action type is fixed here because HeatingAction receives nothing else from this
        // request besides the response body.
        return new HeatingAction(HeatingActionType.QUICK_STOP, httpResponse.getDataAsJson());
    }

    @NonNull
    JSONObject getBody() {
        // Produces {"performAction": {"quickstop": {"active": false}}}.
        return JSON.encode(Encodable.BOOLEAN, false,
                "performAction", "quickstop", "active");
    }
}
