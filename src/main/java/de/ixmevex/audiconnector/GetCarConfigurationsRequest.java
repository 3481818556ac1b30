/*
 * Reads the user's stored car configurations with an authenticated GET on /configurations. The
 * key/value item lists in the response are flattened into one JSON object per configuration. Each
 * flattened object becomes a CarConfiguration. The result is never null, and it is empty when the
 * body has no configurationOverviews.overview array.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.audiconnector.myaudi.CarConfiguration;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class GetCarConfigurationsRequest extends AuthenticatedAudiRequest<List<CarConfiguration>> {
    GetCarConfigurationsRequest(@NonNull AudiConnector audiConnector) {
        super(audiConnector);
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders)
            throws Exception {
        return new AudiHttpRequestBuilder(getAudiConnector(), "GET",
                ServiceMixConstants.USER_CAR_STORAGE.appending("/configurations"))
                .authorizationHeaders(authorizationHeaders).build();
    }

    @Nullable
    @Override
    protected List<CarConfiguration> createResult(@NonNull HttpResponse httpResponse)
            throws Exception {
        // The list starts empty, so a missing overview array still gives a non-null empty list.
        List<CarConfiguration> result = new ArrayList<>();
        // This follows "configurationOverviews" then "overview", and yields null when either key
        // is absent.
        JSONArray configurations = JSON.decodeOptional(Encodable.JSON_ARRAY,
                httpResponse.getDataAsJson(), "configurationOverviews", "overview");
        if (configurations != null) {
            for (int i = 0; i < configurations.length(); i++) {
                // A fresh object is built for each overview, so keys from one configuration cannot
                // leak into the next.
                JSONObject configurationJson = new JSONObject();
                // Every overview must contain an "overviewItem" array, since decode is used here
                // rather than decodeOptional.
                JSONArray jsonArray =
                        JSON.decode(Encodable.JSON_ARRAY, configurations.getJSONObject(i),
                                "overviewItem");
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject item = jsonArray.getJSONObject(j);
                    // Each item's key becomes a field of the flattened object. Items
                    // [{"key":"color","value":"red"},{"key":"seats","value":"5"}] give
                    // {"color":"red","seats":"5"}. Under org.json, a missing value puts null and
                    // removes the key. A repeated key keeps the last value.
                    configurationJson.put(JSON.decode(Encodable.STRING, item, "key"),
                            JSON.decodeOptional(Encodable.STRING, item, "value"));
                }
                result.add(new CarConfiguration(configurationJson));
            }
        }
        return result;
    }
}
