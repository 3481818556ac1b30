/*
 * Fetches the vehicle's destination list with an authorized GET on the destination import
 * endpoint. It turns the response into a DestinationReport stamped with the current time, and
 * treats a 404 as a normal answer meaning no destinations.
 */
package de.ixmevex.mbb.destinationimport;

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

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;

class GetDestinationsRequest extends MBBVehicleAuthorizedRequest<DestinationReport> {

    private static final HttpStatus[] EMPTY_STATUS_CODES = {HttpStatus.NOT_FOUND};

    GetDestinationsRequest(@NonNull String scope, @NonNull Vehicle vehicle) {
        super(scope, vehicle);
    }

    @NonNull
    @Override
    protected HttpStatus[] getAcceptedHttpStatus() {
        // Adds NOT_FOUND to the statuses the base class accepts, so a 404 reaches createResult
        // instead of failing the request.
        return ArrayUtil.concat(super.getAcceptedHttpStatus(), EMPTY_STATUS_CODES);
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        return new MBBHttpRequestBuilder(getMbbConnector(), "GET", DestinationImportConstants.DESTINATION_IMPORT_ENDPOINT).authorizationHeaders(authorizationHeaders).build();
    }

    @Nullable
    @Override
    protected DestinationReport createResult(@NonNull HttpResponse response) throws Exception {
        List<Destination> list;
        if (!ArrayUtil.contains(EMPTY_STATUS_CODES, response.getStatus())) {
            // The two keys are looked up as a nested path, with the array under destination inside
            // destinations. If either key is absent, the list becomes null.
            JSONArray destinationsArray = JSON.decodeOptional(Encodable.JSON_ARRAY, response.getDataAsJson(), "destinations", "destination");

            if (destinationsArray != null) {
                list = new CopyOnWriteArrayList<>();
                for (int i = 0; i < destinationsArray.length(); i++) {
                    // Each element goes through the server-format Destination constructor, and a
                    // single malformed element throws and fails the whole fetch.
                    list.add(new Destination(destinationsArray.getJSONObject(i)));
                }
            }
            else {
                list = null;
            }
        }
        else {
            list = null;
        }
        // A report is always returned, with a null list for a 404 or a missing array.
        // performRefresh therefore never receives null from this request.
        return new DestinationReport(Timestamp.createFromNow(), list);
    }
}
