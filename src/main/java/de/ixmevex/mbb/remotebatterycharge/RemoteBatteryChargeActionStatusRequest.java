/*
 * Polls the server for the current state of an action created earlier, addressed by its id under
 * the charger actions path. Besides the parent's accepted codes it accepts 204 and 404. For those
 * two codes it returns null instead of an action, so callers must handle a null result. Any other
 * accepted reply is decoded into a new action that keeps the earlier action's type.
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
import de.ixmevex.utility.util.ArrayUtil;
import de.ixmevex.utility.util.StringUtil;

import java.util.Map;

class RemoteBatteryChargeActionStatusRequest extends MBBVehicleAuthorizedRequest<RemoteBatteryChargeAction> {
    @NonNull
    private final RemoteBatteryChargeAction action;

    RemoteBatteryChargeActionStatusRequest(@NonNull final String scope,
                                           @NonNull final Vehicle vehicle,
                                           @NonNull final RemoteBatteryChargeAction action) {
        super(scope, vehicle);
        this.action = action;
    }

    @Override
    @NonNull
    protected HttpStatus[] getAcceptedHttpStatus() {
        // Adds 204 and 404 to the parent's list so they count as accepted; createResult maps both
        // to null.
        return ArrayUtil.concat(EMPTY_STATUS_CODES, super.getAcceptedHttpStatus());
    }

    @Override
    @NonNull
    protected HttpRequest request(@Nullable final Map<String, String> authorizationHeaders) throws Exception {
        return new MBBHttpRequestBuilder(getMbbConnector(), "GET",
                                         RemoteBatteryChargeConstants.RBC_ENDPOINT.appending(
                                                 StringUtil.concatStringsWithSeparator("/", RemoteBatteryChargeConstants.ENDPOINT_CHARGER_ACTIONS, action.getId())))
                .authorizationHeaders(authorizationHeaders)
                .build();
    }

    @Override
    @Nullable
    protected RemoteBatteryChargeAction createResult(@NonNull final HttpResponse httpResponse) throws Exception {
        RemoteBatteryChargeAction batteryChargeAction;
        // Decoding is skipped for the empty codes, so no JSON is read from those replies.
        if (ArrayUtil.contains(EMPTY_STATUS_CODES, httpResponse.getStatus())) {
            batteryChargeAction = null;
        } else {
            // Takes the type from the stored action, since only the reply's action object is
            // decoded.
            batteryChargeAction = new RemoteBatteryChargeAction(action.getActionType(),
                                                                JSON.decode(Encodable.JSON_OBJECT, httpResponse.getDataAsJson(), RemoteBatteryChargeConstants.JSON_FIELD_ACTION));
        }
        return batteryChargeAction;
    }

    /**
     * Shared by the accepted list and the null branch, so adding a code here changes both at once.
     */
    private static final HttpStatus[] EMPTY_STATUS_CODES = {HttpStatus.NO_CONTENT, HttpStatus.NOT_FOUND};
}
