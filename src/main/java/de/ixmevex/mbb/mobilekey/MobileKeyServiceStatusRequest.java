/*
 * Fetches the mobile key service status for one vehicle. It sends a GET to "view/servicestatus"
 * below the mobile key vehicle endpoint and attaches the authorization headers the base class
 * hands to request. The response JSON is then parsed by the backend-layout constructor of
 * MobileKeyServiceStatus. Any exception from building or parsing is thrown on to the base class.
 */
package de.ixmevex.mbb.mobilekey;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.mbb.MBBVehicleAuthorizedRequest;
import de.ixmevex.mbb.Vehicle;

import java.util.Map;

import static de.ixmevex.mbb.mobilekey.MobileKeyConstants.MK_VEHICLE_ENDPOINT;

class MobileKeyServiceStatusRequest extends MBBVehicleAuthorizedRequest<MobileKeyServiceStatus> {

    MobileKeyServiceStatusRequest(@NonNull String scope,
                                  @NonNull Vehicle vehicle) {
        super(scope, vehicle);
    }

    @NonNull
    @Override
    protected HttpRequest request(
            @Nullable Map<String, String> headers) throws Exception {

        // headers may be null and are passed through unchanged to authorizationHeaders.
        return new MBBHttpRequestBuilder(getMbbConnector(),
                "GET",
                MK_VEHICLE_ENDPOINT.appending("view/servicestatus")
        )
                .authorizationHeaders(headers)
                .build();
    }

    @Nullable
    @Override
    protected MobileKeyServiceStatus createResult(
            @NonNull HttpResponse httpResponse) throws Exception {

        // A response without the required role or security level makes this throw JSONException
        // rather than return null.
        return new MobileKeyServiceStatus(httpResponse.getDataAsJson());
    }

}
