/*
 * Fetches one trip type's trips for a vehicle within a time window. request builds an authorized
 * GET to the statistics endpoint, with the type appended to the path and the window passed as URL
 * parameters. createResult turns the response's tripDataList.tripData array into Trips through
 * Trip's wire-format constructor. A No Content status is accepted alongside the base class's
 * statuses and yields an empty list.
 */
package de.ixmevex.mbb.remotetripstatistics;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.httpclient.ParameterEncoding;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.mbb.MBBVehicleAuthorizedRequest;
import de.ixmevex.mbb.Vehicle;
import de.ixmevex.utility.util.ArrayUtil;
import de.ixmevex.utility.util.Timestamp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

class TripsRequest extends MBBVehicleAuthorizedRequest<List<Trip>> {

    /**
     * Used twice: added to the accepted statuses, and checked in createResult to skip body
     * parsing.
     */
    private static final HttpStatus[] EMPTY_STATUS_CODES = {HttpStatus.NO_CONTENT};

    @TripType
    @NonNull
    private final String type;
    @NonNull
    private final Timestamp from, to;

    TripsRequest(@NonNull String scope, @NonNull Vehicle vehicle,
                 @NonNull String type,
                 @NonNull Timestamp from, @NonNull Timestamp to) {
        super(scope, vehicle);
        this.type = type;
        this.from = from;
        this.to = to;
    }

    @NonNull
    @Override
    protected HttpStatus[] getAcceptedHttpStatus() {
        return ArrayUtil.concat(super.getAcceptedHttpStatus(), EMPTY_STATUS_CODES);
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders)
            throws Exception {
        HashMap<String, String> parameters = getParameters();

        return new MBBHttpRequestBuilder(this.getMbbConnector(), "GET",
                RemoteTripsStatisticsConstants.RTS_ENDPOINT.appending(type))
                .authorizationHeaders(authorizationHeaders)
                .parameters(parameters)
                .parameterEncoding(ParameterEncoding.URL)
                .build();
    }

    @Nullable
    @Override
    protected List<Trip> createResult(@NonNull HttpResponse httpResponse) throws Exception {
        List<Trip> result = new ArrayList<>();
        // A No Content response has no body to parse, so it returns the empty list directly.
        if (!ArrayUtil.contains(EMPTY_STATUS_CODES, httpResponse.getStatus())) {
            JSONArray serializedTrips = JSON.decodeOptional(Encodable.JSON_ARRAY,
                    httpResponse.getDataAsJson(), "tripDataList", "tripData");
            // A missing array also gives an empty list. A JSONException from any single entry
            // propagates out, so one bad trip fails the whole request rather than being skipped.
            if (serializedTrips != null) {
                for (int i = 0; i < serializedTrips.length(); i++) {
                    result.add(new Trip(serializedTrips.getJSONObject(i)));
                }
            }
        }
        return result;
    }

    @NonNull
    HashMap<String, String> getParameters() {
        // Capacity 3 matches the three fixed entries. The type parameter is always "list",
        // separate from the trip type, which goes into the path instead; from and to are sent as
        // UTC strings.
        HashMap<String, String> parameters = new HashMap<>(3);
        parameters.put("type", "list");
        parameters.put("from", from.toUtcString());
        parameters.put("to", to.toUtcString());
        return parameters;
    }

}
