/*
 * Reads the partners assigned to one vehicle with an authenticated GET on the partners service. OK
 * and NO_CONTENT are both accepted. Only an OK body is turned into a VehiclePartner, so callers
 * get null when the vehicle has no partners.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.audiconnector.myaudi.VehiclePartner;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;

import java.util.Map;

class GetAllPartnersForVehicleRequest extends AuthenticatedAudiRequest<VehiclePartner> {
    @NonNull private final String vin;

    GetAllPartnersForVehicleRequest(@NonNull AudiConnector audiConnector,
                                    @NonNull String vin) {
        super(audiConnector);
        this.vin = vin;
    }

    @NonNull
    @Override
    protected HttpStatus[] getAcceptedHttpStatus() {
        // NO_CONTENT is accepted so that a vehicle without partners reaches createResult instead
        // of failing.
        return new HttpStatus[]{HttpStatus.OK, HttpStatus.NO_CONTENT};
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders)
            throws Exception {
        return new AudiHttpRequestBuilder(getAudiConnector(), "GET",
                ServiceMixConstants.PARTNERS.appending("/vehicles/" + vin + "/partners"))
                .authorizationHeaders(authorizationHeaders).build();
    }

    @Nullable
    @Override
    protected VehiclePartner createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // This starts as null and stays null for any status other than OK.
        VehiclePartner userVehicleServicePartner = null;

        // Calling equals on the constant is safe even if getStatus returns null. A NO_CONTENT
        // response skips parsing, because it has no body to read.
        if (HttpStatus.OK.equals(httpResponse.getStatus())) {

            userVehicleServicePartner = new VehiclePartner(httpResponse.getDataAsJson());
        }
        return userVehicleServicePartner;
    }
}
