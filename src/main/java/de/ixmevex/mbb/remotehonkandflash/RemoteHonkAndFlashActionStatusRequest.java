/*
 * Polls the current status of an existing honk-and-flash action with an authorized GET to
 * honkAndFlash/<id>/status. A 404 Not Found is accepted on top of the superclass statuses and
 * yields a null result. Any other reply is read as a server-form status under status and combined
 * with the id, type and lastUpdated of the action already held.
 */
package de.ixmevex.mbb.remotehonkandflash;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.mbb.MBBEndpoint;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.mbb.MBBVehicleAuthorizedRequest;
import de.ixmevex.mbb.Vehicle;
import de.ixmevex.utility.util.ArrayUtil;
import de.ixmevex.utility.util.StringUtil;

import java.util.Map;

class RemoteHonkAndFlashActionStatusRequest extends MBBVehicleAuthorizedRequest<RemoteHonkAndFlashAction> {
    /**
     * NOT_FOUND is both added to the accepted statuses and used by createResult to choose a null
     * result.
     */
    private static final HttpStatus[] EMPTY_STATUS_CODES = new HttpStatus[]{HttpStatus.NOT_FOUND};

    @NonNull
    private final RemoteHonkAndFlashAction action;

    RemoteHonkAndFlashActionStatusRequest(@NonNull String name, @NonNull Vehicle vehicle, @NonNull RemoteHonkAndFlashAction action) {
        super(name, vehicle);

        this.action = action;
    }

    @NonNull
    @Override
    protected HttpStatus[] getAcceptedHttpStatus() {
        return ArrayUtil.concat(super.getAcceptedHttpStatus(), EMPTY_STATUS_CODES);
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        // Example: for id abc the appended path is honkAndFlash/abc/status under the vehicle base
        // endpoint.
        MBBEndpoint requestEndpoint = RemoteHonkAndFlashConstants.RHF_ENDPOINT.appending(StringUtil.concatStrings(RemoteHonkAndFlashConstants.RHF_ENDPOINT_SUFFIX_HAF, "/", action.getId(), "/", "status"));

        return new MBBHttpRequestBuilder(getMbbConnector(), "GET", requestEndpoint)
                .authorizationHeaders(authorizationHeaders)
                .build();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    @Nullable
    protected RemoteHonkAndFlashAction createResult(@NonNull HttpResponse httpResponse) throws Exception {
        RemoteHonkAndFlashAction result;

        if (ArrayUtil.contains(EMPTY_STATUS_CODES, httpResponse.getStatus())) {
            result = null;
        } else {
            // lastUpdated is copied from the old action, not taken from the reply, so it does not
            // change with each poll.
            result = new RemoteHonkAndFlashAction(
                    action.getId(),
                    new RemoteHonkAndFlashActionStatus(JSON.decode(Encodable.JSON_OBJECT, httpResponse.getDataAsJson(), "status")),
                    action.getActionType(),
                    action.getLastUpdated()
            );
        }

        return result;
    }
}
