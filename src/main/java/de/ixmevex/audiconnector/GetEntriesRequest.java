/*
 * Lists profile entries of one type with an authenticated GET on /entries of the profile service.
 * getParameters turns the type, the optional paging values and the optional sync timestamp into
 * URL-encoded query parameters. The response's "entry" array becomes a list of Entry objects in
 * the same order.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.audiconnector.profile.Entry;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.ParameterEncoding;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.utility.util.Timestamp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

class GetEntriesRequest extends AuthenticatedAudiRequest<List<Entry>> {
    @NonNull private final String type;
    /**
     * When null, no "offset" parameter is sent.
     */
    @Nullable private final Integer offset;
    /**
     * When null, no "amount" parameter is sent.
     */
    @Nullable private final Integer amount;
    /**
     * When set, the query also asks for synchronization from this time.
     */
    @Nullable private final Timestamp synchronizationTimestamp;

    GetEntriesRequest(@NonNull AudiConnector audiConnector,
                      @NonNull String type,
                      @Nullable Integer offset,
                      @Nullable Integer amount,
                      @Nullable Timestamp synchronizationTimestamp) {
        super(audiConnector);

        this.type = type;
        this.offset = offset;
        this.amount = amount;
        this.synchronizationTimestamp = synchronizationTimestamp;
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders)
            throws Exception {
        return new AudiHttpRequestBuilder(getAudiConnector(), "GET",
                ServiceMixConstants.PROFILE_SERVICE.appending("/entries"))
                .authorizationHeaders(authorizationHeaders)
                .parameters(getParameters())
                .parameterEncoding(ParameterEncoding.URL)
                .build();
    }

    @Nullable
    @Override
    protected List<Entry> createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // The body must contain an "entry" array, since decode is used rather than decodeOptional.
        JSONArray jsonArray =
                JSON.decode(Encodable.JSON_ARRAY, httpResponse.getDataAsJson(), "entry");
        // The list is sized to the array, because each element yields one Entry.
        List<Entry> entries = new ArrayList<>(jsonArray.length());

        for (int i = 0; i < jsonArray.length(); i++) {
            entries.add(new Entry(jsonArray.getJSONObject(i)));
        }

        return entries;
    }

    @NonNull
    Map<String, String> getParameters() {
        // A new map is built on each call. Only "type" is always present, and the other keys
        // depend on which optional fields are set.
        Map<String, String> parameters = new HashMap<>();

        parameters.put("type", type);
        // The values are sent as decimal strings, so offset 20 with amount 10 adds
        // offset=20&amount=10.
        if (offset != null) {
            parameters.put("offset", offset.toString());
        }
        if (amount != null) {
            parameters.put("amount", amount.toString());
        }
        // A timestamp adds two parameters together, synchronize=true and the date. Without a
        // timestamp neither is sent.
        if (synchronizationTimestamp != null) {
            parameters.put("synchronize", "true");
            // The date is formatted in UTC with toUtcString.
            parameters.put("date", synchronizationTimestamp.toUtcString());
        }

        return parameters;
    }
}
