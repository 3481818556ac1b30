/*
 * Polls the current status of one previously triggered action. `request` issues an authorized GET
 * on the commands path for that action's id. `createResult` then builds a new
 * `VehicleTrackingAction` with the same id and a status parsed from the response's "vtsCommand"
 * object. The action passed to the constructor is kept only for its id and is not modified.
 */
package de.ixmevex.mbb.vehicletracking;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.mbb.Vehicle;
import de.ixmevex.utility.util.StringUtil;

import java.util.Map;

class VehicleTrackingActionStatusRequest extends VehicleTrackingAuthorizedRequest<VehicleTrackingAction> {
    @NonNull
    private final VehicleTrackingAction action;

    VehicleTrackingActionStatusRequest(@NonNull final String serviceId,
                                       @NonNull final Vehicle vehicle,
                                       @NonNull final VehicleTrackingAction action) {
        super(serviceId, vehicle);

        this.action = action;
    }

    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @Override
    @NonNull
    protected HttpRequest request(@Nullable final Map<String, String> authorizationHeaders)
            throws Exception {
        // The commands suffix and the action id are joined with "/" between them and appended to
        // the tracking endpoint, so the id must match the one the server issued.
        return new MBBHttpRequestBuilder(getMbbConnector(), "GET",
                VehicleTrackingConstants.VEHICLE_TRACKING_ENDPOINT.appending(StringUtil
                        .concatStringsWithSeparator("/", VehicleTrackingConstants.ENDPOINT_SUFFIX_COMMANDS, action.getId())))
                .authorizationHeaders(authorizationHeaders)
                .build();
    }

    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @Nullable
    @Override
    protected VehicleTrackingAction createResult(@NonNull final HttpResponse httpResponse)
            throws Exception {
        // The status constructor reads "state" and an optional "vtsError" object inside
        // "vtsCommand"; if "vtsCommand" or "state" cannot be decoded, the exception propagates.
        return new VehicleTrackingAction(action.getId(),
                new VehicleTrackingActionStatus(JSON.decode(Encodable.JSON_OBJECT, httpResponse.getDataAsJson(), "vtsCommand")));
    }
}
