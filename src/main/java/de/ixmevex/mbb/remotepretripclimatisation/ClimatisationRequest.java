/*
 * Sends a climatisation action for one vehicle as an authorized POST and turns the reply into a
 * RemotePretripClimatisationAction. The methods override hooks of MBBVehicleAuthorizedRequest:
 * request builds the HTTP call with getBody, getAcceptedHttpStatus names the successful status,
 * and createResult parses the reply.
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

class ClimatisationRequest extends MBBVehicleAuthorizedRequest<RemotePretripClimatisationAction> {

    @NonNull
    private final RemotePretripClimatisationActionType actionType;

    ClimatisationRequest(String scope, @NonNull Vehicle vehicle, @NonNull RemotePretripClimatisationActionType actionType) {
        super(scope, vehicle);

        this.actionType = actionType;
    }

    @NonNull
    @Override
    protected HttpStatus[] getAcceptedHttpStatus() {
        // Only 202 Accepted counts as success, so even a 200 reply is not in this list.
        return new HttpStatus[]{HttpStatus.ACCEPTED};
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        // Posts to the actions path under the climatisation endpoint and has the builder add the
        // push token along with the authorization headers.
        return new MBBHttpRequestBuilder(getMbbConnector(), "POST", RemotePretripClimatisationConstants.RPC_ENDPOINT.appending("/actions"))
                .authorizationHeaders(authorizationHeaders)
                .includePushToken(true)
                .body(getBody())
                .build();
    }

    @Nullable
    @Override
    protected RemotePretripClimatisationAction createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // The action type comes from this request, not the reply; the reply's action object is
        // read with decode and so is treated as required.
        return new RemotePretripClimatisationAction(actionType,
                JSON.decode(Encodable.JSON_OBJECT, httpResponse.getDataAsJson(), "action"));
    }

    @NonNull
    JSONObject getBody() {
        // The body holds only actionType's action string, at the key path action, type.
        return JSON.encode(Encodable.STRING, actionType.getAction(), "action", "type");
    }
}
