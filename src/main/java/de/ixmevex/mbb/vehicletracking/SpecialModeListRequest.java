/*
 * Fetches the vehicle's special-mode list. `request` builds an authorized GET to the tracking
 * endpoint with the special-modes suffix, and `createResult` wraps the response's JSON body in a
 * `SpecialModeList`. Server error codes go through the shared mapping in
 * `VehicleTrackingAuthorizedRequest`.
 */
package de.ixmevex.mbb.vehicletracking;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.mbb.Vehicle;

import java.util.Map;

class SpecialModeListRequest extends VehicleTrackingAuthorizedRequest<SpecialModeList> {
    SpecialModeListRequest(@NonNull final String serviceId,
                           @NonNull final Vehicle vehicle) {
        super(serviceId, vehicle);
    }

    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @Override
    @NonNull
    protected HttpRequest request(@Nullable final Map<String, String> authorizationHeaders)
            throws Exception {
        // The authorization headers may be null and are handed to the builder as given, so how a
        // missing header set is treated is up to `MBBHttpRequestBuilder`.
        return new MBBHttpRequestBuilder(getMbbConnector(), "GET",
                VehicleTrackingConstants.VEHICLE_TRACKING_ENDPOINT
                        .appending(VehicleTrackingConstants.ENDPOINT_SUFFIX_SPECIAL_MODES))
                .authorizationHeaders(authorizationHeaders)
                .build();
    }

    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @NonNull
    @Override
    protected SpecialModeList createResult(@NonNull final HttpResponse httpResponse)
            throws Exception {
        return new SpecialModeList(httpResponse.getDataAsJson());
    }
}
