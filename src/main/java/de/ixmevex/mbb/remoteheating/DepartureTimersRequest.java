/*
 * Sends timers and a heater mode to the vehicle as an authorized POST to the remote-heating
 * "action" endpoint. request builds the call with the given authorization headers, a push token,
 * the optional security token and the body from getBody. Only HTTP 202 is accepted, and
 * createResult then wraps the response in a HeatingAction of type SET_TIMERS that starts as in
 * progress.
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

import org.json.JSONArray;
import org.json.JSONObject;

class DepartureTimersRequest extends MBBVehicleAuthorizedRequest<HeatingAction> {

    @HeaterMode
    @NonNull
    private final String heaterMode;

    @NonNull
    private final Map<TimerId, DepartureTimer> timers;

    @Nullable
    private final String securityToken;

    DepartureTimersRequest(@NonNull String purpose, @NonNull Vehicle vehicle, @NonNull Map<TimerId, DepartureTimer> timers,
            @NonNull String heaterMode, @Nullable String securityToken) {
        super(purpose, vehicle);
        this.timers = timers;
        this.heaterMode = heaterMode;
        this.securityToken = securityToken;
    }

    @NonNull
    JSONObject getBody() {
        JSONArray timersJsonArray = new JSONArray();
        for (TimerId timerId : this.timers.keySet()) {
            JSONObject jsonTimer = this.timers.get(timerId).toJsonBody(timerId);
            timersJsonArray.put(jsonTimer);
        }

        JSONObject body = JSON.encode(Encodable.JSON_ARRAY, timersJsonArray, "performAction", "departureTimers", "departureTimer");
        JSON.encode(Encodable.STRING, body, this.heaterMode, "performAction", "departureTimers", "heaterMode");
        return body;
    }

    @NonNull
    @Override
    protected HttpStatus[] getAcceptedHttpStatus() {
        return new HttpStatus[]{HttpStatus.ACCEPTED};
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> headers) throws Exception {
        return new MBBHttpRequestBuilder(getMbbConnector(), "POST", RemoteHeatingConstants.RAH_ENDPOINT.appending("action"))
                .authorizationHeaders(headers)
                .includePushToken(true)
                .securityToken(this.securityToken)
                .body(getBody())
                .build();
    }

    @Nullable
    @Override
    protected HeatingAction createResult(@NonNull HttpResponse pendingActionStatus) throws Exception {
        return new HeatingAction(HeatingActionType.SET_TIMERS, pendingActionStatus.getDataAsJson());
    }
}
