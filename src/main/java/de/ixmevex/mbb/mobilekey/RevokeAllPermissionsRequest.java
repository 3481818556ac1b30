/*
 * Revokes every permission of a vehicle with a single DELETE, adding a keepown query parameter
 * only when asked to. NO_CONTENT is the only status listed as accepted. createResult always
 * returns null, so a successful request yields no value.
 */
package de.ixmevex.mbb.mobilekey;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.httpclient.ParameterEncoding;
import de.ixmevex.httpclient.defaults.EmptyResult;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.mbb.MBBVehicleAuthorizedRequest;
import de.ixmevex.mbb.Vehicle;

import java.util.HashMap;
import java.util.Map;

class RevokeAllPermissionsRequest extends MBBVehicleAuthorizedRequest<EmptyResult> {
    /**
     * When true, the query carries the keepown parameter; when false, no parameters are sent at
     * all.
     */
    private final boolean keepOwnPermission;

    RevokeAllPermissionsRequest(@NonNull String appID, @NonNull Vehicle vehicle, boolean keepOwnPermission) {
        super(appID, vehicle);
        this.keepOwnPermission = keepOwnPermission;
    }

    @NonNull
    @Override
    protected HttpStatus[] getAcceptedHttpStatus() {
        return new HttpStatus[]{HttpStatus.NO_CONTENT};
    }

    @NonNull @Override protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        // DELETE .../keysystem/permissions[?keepown]
        return new MBBHttpRequestBuilder(this.getMbbConnector(), "DELETE", MobileKeyConstants.MK_VEHICLE_ENDPOINT.appending("keysystem/permissions"))
                .authorizationHeaders(authorizationHeaders).parameters(getParameters()).parameterEncoding(ParameterEncoding.URL)
                .build();
    }

    @Nullable @Override protected EmptyResult createResult (@NonNull HttpResponse httpResponse) throws Exception {
        // Returns null for every response, because the only accepted status, NO_CONTENT, carries
        // no body to decode.
        return null;
    }

    @Nullable
    Map<String, String> getParameters() {
        // keepown is a flag without a value, so it is stored mapped to null. When the flag is off,
        // null is returned instead of an empty map, which leaves the builder with no parameters.
        if (this.keepOwnPermission) {
            Map<String, String> result = new HashMap<>();
            result.put("keepown", null);
            return result;
        }
        return null;
    }
}
