/*
 * Fetches the current state of one action created earlier, with an authorised GET on the climater
 * endpoint's actions path plus the action id. A 204 or 404 response is accepted and means there is
 * nothing to report, so the result is null. Any other accepted response is parsed into a new
 * action that keeps the original action's type, because the JSON constructor does not read a type
 * from the body.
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
import de.ixmevex.utility.util.ArrayUtil;
import de.ixmevex.utility.util.StringUtil;

import java.util.Map;

class RemotePretripClimatisationActionStatusRequest extends MBBVehicleAuthorizedRequest<RemotePretripClimatisationAction> {
    private static final HttpStatus[] EMPTY_STATUS_CODES = new HttpStatus[]{HttpStatus.NO_CONTENT, HttpStatus.NOT_FOUND};

    @NonNull
    private final RemotePretripClimatisationAction action;

    RemotePretripClimatisationActionStatusRequest(@NonNull final String scope, @NonNull final Vehicle vehicle, @NonNull final RemotePretripClimatisationAction remotePretripClimatisationAction) {
        super(scope, vehicle);

        this.action = remotePretripClimatisationAction;
    }

    @NonNull
    @Override
    protected HttpStatus[] getAcceptedHttpStatus() {
        // Adds the two empty-result statuses to those the superclass accepts, so responses
        // carrying them are accepted as well.
        return ArrayUtil.concat(EMPTY_STATUS_CODES, super.getAcceptedHttpStatus());
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable final Map<String, String> mbbAuthorizationHeaders) throws Exception {
        // The path is ENDPOINT_ACTIONS and the action id joined with a slash, appended to the
        // climater endpoint.
        return new MBBHttpRequestBuilder(getMbbConnector(), "GET", RemotePretripClimatisationConstants.RPC_ENDPOINT.appending(StringUtil.concatStringsWithSeparator("/", RemotePretripClimatisationConstants.ENDPOINT_ACTIONS, this.action.getId()))).authorizationHeaders(mbbAuthorizationHeaders).build();
    }

    @Nullable
    @Override
    protected RemotePretripClimatisationAction createResult(@NonNull final HttpResponse httpResponse) throws Exception {
        if (ArrayUtil.contains(EMPTY_STATUS_CODES, httpResponse.getStatus())) {
            return null;
        }

        // Reads the action member of the response body; JSON.decode throws JSONException if that
        // member is missing.
        return new RemotePretripClimatisationAction(this.action.getActionType(), JSON.decode(Encodable.JSON_OBJECT, httpResponse.getDataAsJson(), RemotePretripClimatisationConstants.JSON_MEMBER_ACTION));
    }
}
