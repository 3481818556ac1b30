/*
 * Builds the authorized POST to the requests path under the vehicle status report endpoint and
 * turns the JSON reply into a VehicleStatusReportAction. Only 202 Accepted is declared as an
 * accepted status.
 */
package de.ixmevex.mbb.status;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.mbb.MBBVehicleAuthorizedRequest;
import de.ixmevex.mbb.Vehicle;

import java.util.HashMap;
import java.util.Map;

class CurrentReportRequest extends MBBVehicleAuthorizedRequest<VehicleStatusReportAction> {
    CurrentReportRequest(@NonNull String scope, @NonNull Vehicle vehicle) {
        super(scope, vehicle);
    }//CurrentReportRequest()


    @NonNull
    @Override
    protected HttpStatus[] getAcceptedHttpStatus() {
        return new HttpStatus[]{HttpStatus.ACCEPTED};
    }//getAcceptedHttpStatus


    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> mbbAuthorizationHeaders) throws Exception {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept-Language", "de-DE");

        return new MBBHttpRequestBuilder(
                getMbbConnector(),
                "POST",
                VehicleStatusReportConstants.VSR_ENDPOINT.appending("requests")
        )
                .authorizationHeaders(mbbAuthorizationHeaders)
                .includePushToken(true)
                .headers(headers)
                .build();
    }//request


    @Nullable
    @Override
    protected VehicleStatusReportAction createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // Parses the whole response body as JSON. A parse failure or a failure in
        // VehicleStatusReportAction's constructor propagates to the caller as an exception.
        return new VehicleStatusReportAction(httpResponse.getDataAsJson());
    }//createResult
}//CurrentReportRequest
