/*
 * Asks the server to locate the vehicle now with a GET to the car finder endpoint plus
 * /currentPosition, sent with the push token and accepted only on 202. The body's
 * currentPositionResponse object becomes a CarFinderAction. CarFinderService tracks it as the
 * pending action until push notifications or status polls resolve it.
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

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class CurrentPositionRequest extends MBBVehicleAuthorizedRequest<CarFinderAction> {

    CurrentPositionRequest(@NonNull String scope, @NonNull Vehicle vehicle) {
        super(scope, vehicle);
    }

    @Override
    @NonNull
    protected HttpStatus[] getAcceptedHttpStatus() {
        // Replaces the base class's accepted statuses instead of adding to them, so any other
        // status, even 200, is outside the accepted list here.
        return new HttpStatus[]{HttpStatus.ACCEPTED};
    }

    @Override
    @NonNull
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        Set<String> acceptedContentTypes = new HashSet<>(1);
        acceptedContentTypes.add("application/vnd.vwg.mbb.CarFinderService_v2_0_1+json");

        // Unlike FindCarRequest, which reads the stored position, this request includes the push
        // token.
        return new MBBHttpRequestBuilder(getMbbConnector(), "GET", CarFinderConstants.CAR_FINDER_ENDPOINT.appending("/currentPosition"))
                .authorizationHeaders(authorizationHeaders)
                .includePushToken(true)
                .acceptedContentTypes(acceptedContentTypes)
                .build();
    }

    @Override
    @Nullable
    protected CarFinderAction createResult(@NonNull HttpResponse httpResponse) throws Exception {
        return new CarFinderAction(JSON.decode(Encodable.JSON_OBJECT, httpResponse.getDataAsJson(), "currentPositionResponse"));
    }
}
