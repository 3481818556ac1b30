/*
 * Sends an authenticated DELETE to the vehicle-management service for the nickname of one vehicle,
 * identified by the given vin. The AuthenticatedAudiRequest hooks overridden here supply the path,
 * the accepted statuses and an empty result.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.httpclient.defaults.EmptyResult;
import de.ixmevex.utility.util.StringUtil;

import java.util.Map;

class DeleteNicknameRequest extends AuthenticatedAudiRequest<EmptyResult> {

    @NonNull private final String vin;

    DeleteNicknameRequest(@NonNull AudiConnector audiConnector, @NonNull String vin) {
        super(audiConnector);

        this.vin = vin;
    }

    @NonNull
    @Override
    protected HttpStatus[] getAcceptedHttpStatus() {
        // NOT_FOUND is listed beside OK, so a nickname that is already gone is not treated as an
        // error.
        return new HttpStatus[]{HttpStatus.OK, HttpStatus.NOT_FOUND};
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders)
            throws Exception {

        // The parts are joined with "/" separators to build a path of the form
        // /vehicles/{vin}/nickname under the vehicle-management base.
        return new AudiHttpRequestBuilder(getAudiConnector(), "DELETE",
                ServiceMixConstants.VEHICLE_MANAGEMENT.appending(StringUtil
                        .concatStringsWithSeparator("/", "/vehicles", vin, "nickname")))
                .authorizationHeaders(authorizationHeaders).build();
    }

    @NonNull
    @Override
    protected EmptyResult createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // The response body is never read, so every accepted status gives the same empty result.
        return new EmptyResult();
    }
}
