/*
 * Polls the backend for the current state of a car-finder request that was started earlier.
 * request builds an authorized GET to the status path of that request and accepts only the v2
 * content type. createResult parses the requestStatusResponse object of the reply into a new
 * CarFinderAction with the same id, the reported status and the position when one is present. The
 * action passed in is used only for its id.
 */
package de.ixmevex.mbb.carfinder;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.mbb.MBBVehicleAuthorizedRequest;
import de.ixmevex.mbb.Vehicle;
import de.ixmevex.mbb.common.Coordinate;
import de.ixmevex.utility.util.StringUtil;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

class CarFinderActionStatusRequest extends MBBVehicleAuthorizedRequest<CarFinderAction> {
    @NonNull
    private final CarFinderAction action;

    CarFinderActionStatusRequest(@NonNull String scope, @NonNull Vehicle vehicle,
                                         @NonNull CarFinderAction action) {
        super(scope, vehicle);
        this.action = action;
    }

    @Override
    @NonNull
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        // Capacity 1 because exactly one content type is added.
        final Set<String> acceptedContentTypes = new HashSet<>(1);
        acceptedContentTypes.add(CarFinderConstants.CAR_FINDER_V2_HEADER);
        // The path suffix joins /requests, the action id and status with slashes and is appended
        // to the endpoint template, which still carries its brand, country and vin placeholders at
        // this point.
        return new MBBHttpRequestBuilder(getMbbConnector(), "GET",
                CarFinderConstants.CAR_FINDER_ENDPOINT.appending(StringUtil
                        .concatStringsWithSeparator("/", "/requests", action.getId(), "status")))
                .authorizationHeaders(authorizationHeaders)
                .acceptedContentTypes(acceptedContentTypes)
                .build();
    }

    @Override
    @Nullable
    protected CarFinderAction createResult(@NonNull HttpResponse httpResponse) throws Exception {
        final JSONObject requestStatusResponseJson = JSON.decode(Encodable.JSON_OBJECT,
                httpResponse.getDataAsJson(), "requestStatusResponse");
        final CarFinderActionStatus actionStatus = new CarFinderActionStatus(requestStatusResponseJson);

        final CarFinderLocation location;
        // Without a position key the location stays null. With one, latitude and longitude are
        // required and throw if missing, while the heading direction is read as optional.
        if (requestStatusResponseJson.has("position")) {
            // No parking time is read from this reply, so the date is null, unlike the JSONObject
            // constructor of CarFinderLocation, which reads parkingTimeUTC.
            location = new CarFinderLocation(null, new Coordinate(JSON.decode(Encodable.INTEGER,
                    requestStatusResponseJson, "position", "carCoordinate", "latitude"),
                    JSON.decode(Encodable.INTEGER, requestStatusResponseJson, "position", "carCoordinate", "longitude")),
                    JSON.decodeOptional(Encodable.INTEGER, requestStatusResponseJson, "position", "heading", "direction"));
        } else {
            location = null;
        }

        // Returns a new instance instead of changing the stored action, whose fields are final.
        return new CarFinderAction(action.getId(), actionStatus, location);
    }
}
