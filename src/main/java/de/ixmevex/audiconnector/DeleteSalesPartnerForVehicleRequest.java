/*
 * Removes the sales partner assigned to one vehicle with an authenticated DELETE on the partners
 * service, keyed by vin. It differs from the service-partner deletion only in the last path
 * segment. It lists NO_CONTENT as the accepted status and returns an empty result.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.httpclient.defaults.EmptyResult;

import java.util.Map;

class DeleteSalesPartnerForVehicleRequest extends AuthenticatedAudiRequest<EmptyResult> {
    @NonNull private final String vin;

    DeleteSalesPartnerForVehicleRequest(@NonNull AudiConnector audiConnector,
                                        @NonNull String vin) {
        super(audiConnector);
        this.vin = vin;
    }

    @NonNull
    @Override
    protected HttpStatus[] getAcceptedHttpStatus() {
        // A successful removal is expected to answer with no body.
        return new HttpStatus[]{HttpStatus.NO_CONTENT};
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders)
            throws Exception {
        // For vin "X1" the path is /vehicles/X1/sales-partner on the partners base.
        return new AudiHttpRequestBuilder(getAudiConnector(), "DELETE",
                ServiceMixConstants.PARTNERS.appending("/vehicles/" + vin + "/sales-partner"))
                .authorizationHeaders(authorizationHeaders)
                .build();
    }

    @Nullable
    @Override
    protected EmptyResult createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // The body is ignored, and the empty result only signals that the call passed.
        return new EmptyResult();
    }
}
