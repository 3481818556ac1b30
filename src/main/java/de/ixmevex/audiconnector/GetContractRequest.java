/*
 * Fetches the follow-up warranty contract of one vehicle with an authenticated GET on the contract
 * service, keyed by vin. OK and NO_CONTENT are accepted. Only an OK body becomes a
 * WarrantyContract, so a vehicle without a contract gives null.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.audiconnector.myaudi.WarrantyContract;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;

import java.util.Map;

class GetContractRequest extends AuthenticatedAudiRequest<WarrantyContract> {
    @NonNull private final String vin;

    GetContractRequest(@NonNull AudiConnector audiConnector, @NonNull String vin) {
        super(audiConnector);

        this.vin = vin;
    }

    @NonNull
    @Override
    protected HttpStatus[] getAcceptedHttpStatus() {
        // NO_CONTENT is accepted so that a vehicle with no contract is not treated as a failure.
        return new HttpStatus[]{HttpStatus.OK, HttpStatus.NO_CONTENT};
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders)
            throws Exception {
        // For vin "X1" the path is /vehicles/X1/follow-up-warranty on the contract base.
        return new AudiHttpRequestBuilder(getAudiConnector(), "GET",
                ServiceMixConstants.CONTRACT.appending("/vehicles/" + vin + "/follow-up-warranty"))
                .authorizationHeaders(authorizationHeaders).build();
    }

    @Nullable
    @Override
    protected WarrantyContract createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // This stays null for NO_CONTENT, since that response has no body to parse.
        WarrantyContract warrantyContract = null;

        if (HttpStatus.OK.equals(httpResponse.getStatus())) {
            warrantyContract = new WarrantyContract(httpResponse.getDataAsJson());
        }

        return warrantyContract;
    }
}
