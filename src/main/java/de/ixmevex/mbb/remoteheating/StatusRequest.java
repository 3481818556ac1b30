/*
 * Polls the status of a heating action that already exists. request builds an authorized GET to
 * the remote heating endpoint under requests/<action id>/status. createResult wraps the JSON reply
 * in a new HeatingAction that keeps the original id and action type but carries the newly parsed
 * status.
 */
package de.ixmevex.mbb.remoteheating;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.mbb.MBBEndpoint;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.mbb.MBBVehicleAuthorizedRequest;
import de.ixmevex.mbb.Vehicle;
import de.ixmevex.utility.util.StringUtil;

import java.util.Map;

class StatusRequest extends MBBVehicleAuthorizedRequest<HeatingAction> {
    @NonNull
    private final HeatingAction action;

    StatusRequest(@NonNull String propositionName, @NonNull Vehicle vehicle,
                  @NonNull HeatingAction action) {
        super(propositionName, vehicle);
        this.action = action;
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        // Example: for action id abc the appended path is requests/abc/status.
        MBBEndpoint endpoint = RemoteHeatingConstants.RAH_ENDPOINT.appending(StringUtil.concatStringsWithSeparator(
                "/",
                "requests",
                action.getId(),
                "status"));

        return new MBBHttpRequestBuilder(getMbbConnector(), "GET", endpoint)
                .authorizationHeaders(authorizationHeaders)
                .build();
    }

    @Nullable
    @Override
    protected HeatingAction createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // The stored action is left unchanged, and a fresh object carries the new status.
        return new HeatingAction(
                action.getId(),
                new HeatingActionStatus(httpResponse.getDataAsJson()),
                action.getActionType());
    }
}
