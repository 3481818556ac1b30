/*
 * Fetches the sales partner assigned to one vehicle, addressed by its VIN, from the partners
 * service. The request is sent with the caller's authorization headers. A 200 reply is parsed from
 * its JSON object body into a Partner. A 204 reply means no sales partner is assigned and yields
 * null.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.audiconnector.myaudi.Partner;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;

import java.util.Map;

import org.json.JSONObject;

/**
 * Provides one single sales partner for one vehicle.
 */
public class GetSalesPartnerForVehicleRequest extends AuthenticatedAudiRequest<Partner> {
    @NonNull
    private final String vin;

    GetSalesPartnerForVehicleRequest(@NonNull final AudiConnector audiConnector, @NonNull String vin) {
        super(audiConnector);
        this.vin = vin;
    }

    @Override
    @NonNull
    protected HttpStatus[] getAcceptedHttpStatus() {
        // Accepting 204 lets a vehicle with no sales partner come back as null instead of an
        // unaccepted status.
        return new HttpStatus[]{HttpStatus.OK, HttpStatus.NO_CONTENT};
    }

    @Override
    @NonNull
    protected HttpRequest request(@Nullable final Map<String, String> authorizationHeaders) throws Exception {
        return new AudiHttpRequestBuilder(getAudiConnector(), "GET", ServiceMixConstants.PARTNERS.appending("/vehicles/" + this.vin + "/sales-partner"))
                .authorizationHeaders(authorizationHeaders)
                .build();
    }

    @Override
    @Nullable
    protected Partner createResult(@NonNull final HttpResponse httpResponse) throws Exception {
        Partner partner = null;

        // Only a 200 body is parsed; for 204 the null partner is returned.
        if(HttpStatus.OK.equals(httpResponse.getStatus())) {
            final JSONObject jsonObject = httpResponse.getDataAsJson();
            partner = new Partner(jsonObject);
        }

        return partner;
    }
}
