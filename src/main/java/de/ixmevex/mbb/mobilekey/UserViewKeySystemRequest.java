/*
 * Fetches the user's view of the key system and turns it into a list of MobileKeyPermission
 * objects. Unlike the vehicle requests, it takes the connector directly and builds the URL from
 * the brand in that connector's app information. An optional timestamp adds a query parameter. The
 * response's mobileKeyElement array is read entry by entry, and a missing array gives an empty
 * list.
 */
package de.ixmevex.mbb.mobilekey;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.ParameterEncoding;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.mbb.AppInformation;
import de.ixmevex.mbb.MBBAuthorizedRequest;
import de.ixmevex.mbb.MBBConnector;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.utility.util.Timestamp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

class UserViewKeySystemRequest extends MBBAuthorizedRequest<List<MobileKeyPermission>> {
    /**
     * When null, no query parameters are sent; otherwise the timestamp is sent in its UTC string
     * form.
     */
    @Nullable
    private final Timestamp timestampStateChangedSince;

    UserViewKeySystemRequest(@NonNull MBBConnector mbbConnector, @NonNull String appID,
                             @Nullable Timestamp timestampStateChangedSince) {
        super(mbbConnector, appID);

        this.timestampStateChangedSince = timestampStateChangedSince;
    }

    @NonNull @Override protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        AppInformation appInformation = this.getMbbConnector().getAppInformation();
        // The DE segment is fixed, so only the brand changes the path; for a brand X, the path
        // ends in X/DE/view/keysystem.
        return new MBBHttpRequestBuilder(this.getMbbConnector(), "GET",MobileKeyConstants.MK_ENDPOINT.appending(appInformation.getBrand()).appending("/DE/view/keysystem"))
                .authorizationHeaders(authorizationHeaders)
                .parameters(this.getParameters())
                .parameterEncoding(ParameterEncoding.URL)
                .build();
    }

    @Nullable
    @Override
    protected List<MobileKeyPermission> createResult(@NonNull HttpResponse httpResponse) throws Exception {
        List<MobileKeyPermission> result = new ArrayList<>();

        // When this comes back null, the returned list stays empty rather than null.
        JSONArray mobileKeyPermissions = JSON.decodeOptional(Encodable.JSON_ARRAY, httpResponse.getDataAsJson(), "userViewKeySystem", "mobileKeyElement");
        if (mobileKeyPermissions != null) {
            for (int i = 0; i < mobileKeyPermissions.length(); i++) {
                // Entries keep the array order, so three entries give permissions at indexes 0 to
                // 2; getJSONObject throws if an entry is not an object.
                result.add(new MobileKeyPermission(mobileKeyPermissions.getJSONObject(i)));
            }
        }

        return result;
    }

    @Nullable
    HashMap<String, String> getParameters() {
        HashMap<String, String> parameters = null;
        if (this.timestampStateChangedSince != null) {
            parameters = new HashMap<>();
            parameters.put("timestamp", this.timestampStateChangedSince.toUtcString());
        }
        return parameters;
    }
}
