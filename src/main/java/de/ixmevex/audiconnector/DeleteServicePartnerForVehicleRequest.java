/*
 * Removes the service partner assigned to one vehicle with an authenticated DELETE on the partners
 * service, keyed by vin. It matches the sales-partner deletion except for the last path segment.
 * It lists NO_CONTENT as accepted and returns an empty result.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.httpclient.defaults.EmptyResult;

import java.util.Map;

class DeleteServicePartnerForVehicleRequest extends AuthenticatedAudiRequest<EmptyResult> {
    @NonNull private final String vin;

    DeleteServicePartnerForVehicleRequest(@NonNull AudiConnector audiConnector,
                                          @NonNull String vin) {
        super(audiConnector);
        this.vin = vin;
    }

    @NonNull
    @Override
    protected HttpStatus[] getAcceptedHttpStatus() {
        // Only a response with no content is listed as accepted.
        return new HttpStatus[]{HttpStatus.NO_CONTENT};
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders)
            throws Exception {
        // For vin "X1" the path is /vehicles/X1/service-partner on the partners base.
        return new AudiHttpRequestBuilder(getAudiConnector(), "DELETE",
                ServiceMixConstants.PARTNERS.appending("/vehicles/" + vin + "/service-partner"))
                .authorizationHeaders(authorizationHeaders)
                .build();
    }

    @Nullable
    @Override
    protected EmptyResult createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // The response body is never read.
        return new EmptyResult();
    }
}
