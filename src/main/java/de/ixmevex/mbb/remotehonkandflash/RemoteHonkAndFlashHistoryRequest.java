/*
 * Fetches up to limit past honk-and-flash requests of a vehicle with an authorized GET to
 * requestHistoryEntries, passing limit as a URL query parameter. A 404 is accepted as well and
 * produces an empty list rather than null. Otherwise each entry of the nested array is parsed in
 * server form, and a single bad entry makes the whole call throw.
 */
package de.ixmevex.mbb.remotehonkandflash;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

class RemoteHonkAndFlashHistoryRequest extends MBBVehicleAuthorizedRequest<List<RemoteHonkAndFlashAction>> {

    private static final HttpStatus[] EMPTY_STATUS_CODES = new HttpStatus[]{HttpStatus.NOT_FOUND};

    private final int limit;

    /**
     * @param limit Maximum number of history entries to retrieve
     */
    RemoteHonkAndFlashHistoryRequest(@NonNull String propositionName, @NonNull Vehicle vehicle, int limit) {
        super(propositionName, vehicle);

        this.limit = limit;
    }

    @NonNull
    @Override
    protected HttpStatus[] getAcceptedHttpStatus() {
        return ArrayUtil.concat(super.getAcceptedHttpStatus(), EMPTY_STATUS_CODES);
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        Map<String, String> parameterMap = new HashMap<>(1);
        // Example: limit 10 is sent as limit=10; the value is not checked, so zero or a negative
        // number reaches the server unchanged.
        parameterMap.put("limit", Integer.toString(limit));

        return new MBBHttpRequestBuilder(getMbbConnector(), "GET", RemoteHonkAndFlashConstants.RHF_ENDPOINT.appending("requestHistoryEntries"))
                .authorizationHeaders(authorizationHeaders)
                .parameters(parameterMap)
                .parameterEncoding(ParameterEncoding.URL)
                .build();
    }

    @SuppressWarnings("ConstantConditions")
    @Nullable
    @Override
    protected List<RemoteHonkAndFlashAction> createResult(@NonNull HttpResponse httpResponse) throws Exception {
        List<RemoteHonkAndFlashAction> result = new ArrayList<>();

        if (!ArrayUtil.contains(EMPTY_STATUS_CODES, httpResponse.getStatus())) {
            // The array sits two levels deep, at honkAndFlashRequesthistoryEntries and then
            // honkAndFlashRequesthistoryEntry, and these key spellings must match the reply
            // exactly.
            JSONArray requestHistoryEntriesJsonArray = JSON.decode(Encodable.JSON_ARRAY, httpResponse.getDataAsJson(), "honkAndFlashRequesthistoryEntries", "honkAndFlashRequesthistoryEntry");

            // Entries are added in array order, so the list keeps the order the server sent.
            for (int i = 0; i < requestHistoryEntriesJsonArray.length(); ++i) {
                result.add(new RemoteHonkAndFlashAction(requestHistoryEntriesJsonArray.getJSONObject(i)));
            }
        }

        return result;
    }
}
