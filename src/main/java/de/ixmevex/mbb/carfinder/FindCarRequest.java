/*
 * Fetches the vehicle's last stored position with a GET to the car finder endpoint plus /position
 * and turns the reply into a CarFinderReport stamped with the current time. Besides the statuses
 * the base class accepts, 204 No Content is accepted and means no position is known.
 * CarFinderService.performRefresh stores the result as its report.
 */
package de.ixmevex.mbb.carfinder;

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
import de.ixmevex.utility.util.Timestamp;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class FindCarRequest extends MBBVehicleAuthorizedRequest<CarFinderReport> {

    /**
     * Statuses whose reply has no body to parse. The same array widens the accepted list and, in
     * createResult, decides that the body is skipped.
     */
    private static final HttpStatus[] EMPTY_STATUS_CODES = {HttpStatus.NO_CONTENT};

    FindCarRequest(@NonNull String scope, @NonNull Vehicle vehicle) {
        super(scope, vehicle);
    }

    @Override
    @NonNull
    protected HttpStatus[] getAcceptedHttpStatus() {
        return ArrayUtil.concat(super.getAcceptedHttpStatus(), EMPTY_STATUS_CODES);
    }

    @Override
    @NonNull
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        Set<String> acceptedContentTypes = new HashSet<>(1);
        acceptedContentTypes.add("application/vnd.vwg.mbb.CarFinderService_v2_0_1+json");

        return new MBBHttpRequestBuilder(getMbbConnector(), "GET", CarFinderConstants.CAR_FINDER_ENDPOINT.appending("/position"))
                .authorizationHeaders(authorizationHeaders)
                .acceptedContentTypes(acceptedContentTypes)
                .build();
    }

    @Override
    @Nullable
    protected CarFinderReport createResult(@NonNull HttpResponse httpResponse) throws Exception {
        CarFinderLocation carFinderLocation;

        // Example: a 204 reply gives CarFinderReport(now, null), so the service still replaces its
        // report and notifies observers, but with no location.
        if (ArrayUtil.contains(EMPTY_STATUS_CODES, httpResponse.getStatus())) {
            carFinderLocation = null;
        } else {
            // Any other accepted status must carry a storedPositionResponse object; a failure to
            // decode it is thrown out of createResult.
            carFinderLocation = new CarFinderLocation(JSON.decode(Encodable.JSON_OBJECT, httpResponse.getDataAsJson(), "storedPositionResponse"));
        }

        return new CarFinderReport(Timestamp.createFromNow(), carFinderLocation);
    }
}
