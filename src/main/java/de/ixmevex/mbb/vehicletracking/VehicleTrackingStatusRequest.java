/*
 * Describes the HTTP call that fetches the vehicle tracking status: an authorized GET on the
 * tracking endpoint whose reply is turned into a VehicleTrackingStatus.
 * VehicleTrackingService.loadStatus runs it.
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

import java.util.Map;

class VehicleTrackingStatusRequest extends VehicleTrackingAuthorizedRequest<VehicleTrackingStatus> {
    VehicleTrackingStatusRequest(@NonNull final String scope, @NonNull final Vehicle vehicle) {
        super(scope, vehicle);
    }

    @Override
    @NonNull
    protected HttpRequest request(@Nullable final Map<String, String> authorizationHeaders) throws Exception {
        // Whatever authorization headers the base class supplies, null included, are passed to the
        // builder unchanged.
        return new MBBHttpRequestBuilder(getMbbConnector(), "GET", VehicleTrackingConstants.VEHICLE_TRACKING_ENDPOINT)
                .authorizationHeaders(authorizationHeaders)
                .build();
    }

    @Nullable
    @Override
    protected VehicleTrackingStatus createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // The status object sits under "vtsStatus" in the reply body. A missing object or a
        // missing systemState throws, and the exception propagates out of createResult.
        return new VehicleTrackingStatus(JSON.decode(Encodable.JSON_OBJECT, httpResponse.getDataAsJson(), "vtsStatus"));
    }
}
