/*
 * Authorized POST to the remote heating action path, asking the vehicle to start heating now for a
 * given duration. The body sets quickstart active to true and gives the duration in whole minutes.
 * The request carries the optional security token and the push token. 202 Accepted is the only
 * success status, and the response body is wrapped in a HeatingAction of type QUICK_START.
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
import de.ixmevex.measurement.TimeMeasurement;
import de.ixmevex.measurement.TimeUnit;

import java.util.Map;

import org.json.JSONObject;

/**
 * This request starts a quick start action meaning that the desired vehicle tries to start the parking heating system
 * immediately.
 */
class QuickStartRequest extends MBBVehicleAuthorizedRequest<HeatingAction> {

    /**
     * Sent as whole minutes: the int cast in getBody drops any fraction, e.g. 1.5 minutes goes out
     * as 1.
     */
    private final TimeMeasurement climatisationDuration;

    @Nullable
    private final String securityToken;

    QuickStartRequest(String scope, @NonNull Vehicle vehicle,
            TimeMeasurement climatisationDuration, @Nullable String securityToken) {
        super(scope, vehicle);
        this.climatisationDuration = climatisationDuration;
        this.securityToken = securityToken;
    }

    @NonNull
    @Override
    protected HttpStatus[] getAcceptedHttpStatus() {
        // 202 means the server accepted the request for processing; no other status is listed
        // here.
        return new HttpStatus[]{HttpStatus.ACCEPTED};
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        return new MBBHttpRequestBuilder(getMbbConnector(), "POST",
                RemoteHeatingConstants.RAH_ENDPOINT.appending(RemoteHeatingConstants.ENDPOINT_ACTION))
                .authorizationHeaders(authorizationHeaders)
                .includePushToken(true)
                .securityToken(securityToken)
                .body(getBody())
                .build();
    }

    @Nullable
    @Override
    protected HeatingAction createResult(@NonNull HttpResponse httpResponse) throws Exception {
        return new HeatingAction(HeatingActionType.QUICK_START, httpResponse.getDataAsJson());
    }

    @NonNull
    JSONObject getBody() {
        // Builds {"performAction": {"quickstart": {"active": true, "climatisationDuration": m}}};
        // the next call adds the duration into this same object.
        JSONObject json = JSON.encode(Encodable.BOOLEAN, true,
                "performAction", "quickstart", "active");

        JSON.encode(Encodable.INTEGER, json, (int) climatisationDuration.getValue(TimeUnit.MINUTE),
                "performAction", "quickstart", "climatisationDuration");

        return json;
    }
}
