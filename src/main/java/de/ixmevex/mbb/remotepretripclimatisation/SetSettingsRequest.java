/*
 * Sends one climatisation action for a vehicle as an authorized POST to the climatisation actions
 * endpoint, then turns the accepted reply into a RemotePretripClimatisationAction of the same
 * action type. The body carries the action type and, when given, the settings in request form. The
 * request builder attaches the security token and the push token.
 */
package de.ixmevex.mbb.remotepretripclimatisation;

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

class SetSettingsRequest extends MBBVehicleAuthorizedRequest<RemotePretripClimatisationAction> {
    @NonNull
    private final RemotePretripClimatisationActionType actionType;
    @Nullable
    private final String securityToken;
    @Nullable
    private final ClimaterSettings climaterSettings;

    SetSettingsRequest(@NonNull String scope, @NonNull Vehicle vehicle, @NonNull RemotePretripClimatisationActionType actionType, @Nullable ClimaterSettings climaterSettings, @Nullable String securityToken) {
        super(scope, vehicle);
        this.actionType = actionType;
        this.securityToken = securityToken;
        this.climaterSettings = climaterSettings;
    }

    @NonNull
    @Override
    protected HttpStatus[] getAcceptedHttpStatus() {
        // Only 202 Accepted is listed as an accepted status for this action.
        return new HttpStatus[]{HttpStatus.ACCEPTED};
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        return new MBBHttpRequestBuilder(getMbbConnector(), "POST", RemotePretripClimatisationConstants.RPC_ENDPOINT.appending("/actions"))
                .authorizationHeaders(authorizationHeaders)
                .securityToken(securityToken)
                .includePushToken(true)
                .body(getBody())
                .build();
    }

    @Nullable
    @Override
    protected RemotePretripClimatisationAction createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // The reply's top-level "action" object is passed to the result together with the type
        // this request was built with.
        return new RemotePretripClimatisationAction(actionType, JSON.decode(Encodable.JSON_OBJECT, httpResponse.getDataAsJson(), "action"));
    }

    @NonNull
    JSONObject getBody() {
        // Builds {"action":{"type":...}} and, when settings are present, adds "settings" next to
        // "type" inside the same "action" object; without settings the body carries only the type.
        JSONObject body = JSON.encode(Encodable.STRING, actionType.getAction(), "action", "type");
        if (climaterSettings != null) {
            JSON.encode(Encodable.JSON_OBJECT, body, climaterSettings.toRequestBody(), "action", "settings");
        }
        return body;
    }
}
