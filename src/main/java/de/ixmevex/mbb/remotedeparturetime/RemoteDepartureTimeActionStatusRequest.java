/*
 * Polls the status of a previously started departure-time action with an authorized GET to
 * timer/actions/<id> under the RDT endpoint. No-content and not-found responses are accepted in
 * addition to the parent's accepted statuses, and both yield a null result. Any other accepted
 * response is parsed as JSON into a new action that keeps the original action's type and timer
 * ids. The action given to the constructor supplies both the id in the URL and the data copied
 * into the result.
 */
package de.ixmevex.mbb.remotedeparturetime;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.mbb.MBBVehicleAuthorizedRequest;
import de.ixmevex.mbb.Vehicle;
import de.ixmevex.utility.util.ArrayUtil;
import de.ixmevex.utility.util.StringUtil;

import java.util.Map;

class RemoteDepartureTimeActionStatusRequest extends MBBVehicleAuthorizedRequest<RemoteDepartureTimeAction>
{
    /**
     * These two statuses mean there is no action data to read: getAcceptedHttpStatus adds them to
     * the accepted set, and createResult turns them into null.
     */
    private static final HttpStatus[] EMPTY_STATUS_CODES = new HttpStatus[] { HttpStatus.NO_CONTENT, HttpStatus.NOT_FOUND };

    RemoteDepartureTimeActionStatusRequest(@NonNull String scope, @NonNull Vehicle vehicle, @NonNull RemoteDepartureTimeAction action)
    {
        super(scope, vehicle);
        this.action = action;
    }

    @NonNull
    @Override
    protected HttpStatus[] getAcceptedHttpStatus()
    {
        return ArrayUtil.concat(EMPTY_STATUS_CODES, super.getAcceptedHttpStatus());
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception
    {
        return new MBBHttpRequestBuilder(getMbbConnector(), "GET", RemoteDepartureConstants.RDT_ENDPOINT.appending(StringUtil.concatStringsWithSeparator("/", "timer/actions", action.getId()))).authorizationHeaders(authorizationHeaders).build();
    }

    @Nullable
    @Override
    protected RemoteDepartureTimeAction createResult(@NonNull HttpResponse httpResponse) throws Exception
    {
        // Only the JSON body comes from the response; the action type and timer ids are taken from
        // the request's action.
        return ArrayUtil.contains(EMPTY_STATUS_CODES, httpResponse.getStatus()) ? null : new RemoteDepartureTimeAction(action.getActionType(), action.getTimerIds(), httpResponse.getDataAsJson());
    }

    @NonNull
    private final RemoteDepartureTimeAction action;
}
