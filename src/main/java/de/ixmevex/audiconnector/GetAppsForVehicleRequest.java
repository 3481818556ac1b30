/*
 * Fetches the app links of one vehicle from the owner's-literature service with an authenticated
 * GET keyed by vin. OK, NO_CONTENT and NOT_FOUND are all accepted. Only OK is parsed, so the other
 * two give an empty list, and the method never returns null.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.audiconnector.myaudi.App;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

class GetAppsForVehicleRequest extends AuthenticatedAudiRequest<List<App>> {
    @NonNull private final String vin;

    GetAppsForVehicleRequest(@NonNull AudiConnector audiConnector, @NonNull String vin) {
        super(audiConnector);
        this.vin = vin;
    }

    @NonNull
    @Override
    protected HttpStatus[] getAcceptedHttpStatus() {
        // NOT_FOUND is accepted as well, so a vehicle unknown to the service gives an empty list
        // instead of an error.
        return new HttpStatus[]{HttpStatus.OK, HttpStatus.NO_CONTENT, HttpStatus.NOT_FOUND};
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders)
            throws Exception {
        return new AudiHttpRequestBuilder(getAudiConnector(), "GET", ServiceMixConstants.OWNERS_LITERATURE
                .appending("/vehicles/" + vin + "/apps"))
                .authorizationHeaders(authorizationHeaders).build();
    }

    @Nullable
    @Override
    protected List<App> createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // The list is created before the status check, so a response that is not OK still returns
        // an empty list rather than null.
        List<App> appList = new ArrayList<>();

        // The status is compared by identity here, which the other requests do with equals.
        if (httpResponse.getStatus() == HttpStatus.OK) {

            // This uses decode rather than decodeOptional, so an OK body is expected to carry an
            // "appLinks" array.
            JSONArray apLinksJSON = JSON.decode(Encodable.JSON_ARRAY, httpResponse.getDataAsJson(),
                    "appLinks");

            for (int i = 0; i < apLinksJSON.length(); i++) {
                // Each array element becomes one App, in response order.
                appList.add(new App(apLinksJSON.getJSONObject(i)));
            }
        }
        return appList;
    }
}
