/*
 * Sends a new honk-and-flash command. request builds an authorized POST to the honkAndFlash
 * endpoint with the push token, the optional security token and a body taken from the
 * ServiceRequest. createResult parses the action found under honkAndFlashRequest in the reply.
 */
package de.ixmevex.mbb.remotehonkandflash;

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

class RemoteHonkAndFlashActionRequest extends MBBVehicleAuthorizedRequest<RemoteHonkAndFlashAction> {
    @NonNull
    private final ServiceRequest serviceRequest;
    @Nullable
    private final String securityToken;

    RemoteHonkAndFlashActionRequest(@NonNull String name, @NonNull Vehicle vehicle, @NonNull ServiceRequest serviceRequest, @Nullable String securityToken) {
        super(name, vehicle);

        this.serviceRequest = serviceRequest;
        this.securityToken = securityToken;
    }

    @Override
    @NonNull
    protected HttpStatus[] getAcceptedHttpStatus() {
        // Replaces the superclass list instead of extending it, unlike the status and history
        // requests, so 202 Accepted is the only status returned here.
        return new HttpStatus[]{HttpStatus.ACCEPTED};
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        // A null securityToken is handed to the builder as is.
        return new MBBHttpRequestBuilder(getMbbConnector(), "POST", RemoteHonkAndFlashConstants.RHF_ENDPOINT.appending(RemoteHonkAndFlashConstants.RHF_ENDPOINT_SUFFIX_HAF))
                .authorizationHeaders(authorizationHeaders)
                .includePushToken(true)
                .securityToken(securityToken)
                .body(getBody())
                .build();
    }

    @Nullable
    @Override
    protected RemoteHonkAndFlashAction createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // Uses the server-format constructor, so an unknown operation code or a malformed
        // timestamp in the reply makes this throw.
        return new RemoteHonkAndFlashAction(JSON.decode(Encodable.JSON_OBJECT, httpResponse.getDataAsJson(), "honkAndFlashRequest"));
    }

    /**
     * The JSON body is built from the ServiceRequest each time this is called.
     */
    JSONObject getBody() {
        return serviceRequest.toJsonBody();
    }
}
