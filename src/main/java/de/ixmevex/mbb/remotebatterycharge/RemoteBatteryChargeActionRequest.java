/*
 * Sends one charging command for a vehicle and turns the reply into the action record the server
 * created. The request posts the chosen action type's string to the charger actions path below the
 * battery charge endpoint. A 202 Accepted status is the only code it lists as accepted. The
 * reply's action object is paired with the same action type that was sent, so the result always
 * carries the requested command.
 */
package de.ixmevex.mbb.remotebatterycharge;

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

class RemoteBatteryChargeActionRequest extends MBBVehicleAuthorizedRequest<RemoteBatteryChargeAction> {
    @NonNull
    private final RemoteBatteryChargeActionType actionType;

    RemoteBatteryChargeActionRequest(@NonNull final String scope,
                                     @NonNull final Vehicle vehicle,
                                     @NonNull final RemoteBatteryChargeActionType actionType) {
        super(scope, vehicle);
        this.actionType = actionType;
    }

    @Override
    @NonNull
    protected HttpStatus[] getAcceptedHttpStatus() {
        // Returns a fresh list holding only 202 instead of adding to the parent's list, so a plain
        // 200 is not among the accepted codes.
        return new HttpStatus[]{HttpStatus.ACCEPTED};
    }

    @Override
    @NonNull
    protected HttpRequest request(@Nullable final Map<String, String> authorizationHeaders) throws Exception {
        return new MBBHttpRequestBuilder(getMbbConnector(), "POST",
                                         RemoteBatteryChargeConstants.RBC_ENDPOINT.appending(RemoteBatteryChargeConstants.ENDPOINT_CHARGER_ACTIONS))
                .authorizationHeaders(authorizationHeaders)
                .includePushToken(true)
                .body(getBody())
                .build();
    }

    @Override
    @Nullable
    protected RemoteBatteryChargeAction createResult(@NonNull final HttpResponse httpResponse) throws Exception {
        return new RemoteBatteryChargeAction(actionType,
                                             JSON.decode(Encodable.JSON_OBJECT, httpResponse.getDataAsJson(), RemoteBatteryChargeConstants.JSON_FIELD_ACTION));
    }

    @NonNull
    JSONObject getBody() {
        // Builds the body from the enum's string under the keys action and type, e.g. START puts
        // start there.
        return JSON.encode(Encodable.STRING, actionType.getAction(), RemoteBatteryChargeConstants.JSON_FIELD_ACTION, RemoteBatteryChargeConstants.JSON_FIELD_TYPE);
    }
}
