/*
 * Fetches a vehicle's stored status report with an authorized GET and turns the response into a
 * StoredReport. NO_CONTENT is added to the statuses the parent class accepts. createResult treats
 * that status as an empty report, wrapping null instead of decoding a body.
 */
package de.ixmevex.mbb.status;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.mbb.MBBVehicleAuthorizedRequest;
import de.ixmevex.mbb.Vehicle;
import de.ixmevex.utility.util.ArrayUtil;

import java.util.HashMap;
import java.util.Map;

class StoredReportRequest extends MBBVehicleAuthorizedRequest<StoredReport> {
    // Status codes that mean no stored report is available.
    private static final HttpStatus[] EMPTY_STATUS_CODES = new HttpStatus[]{HttpStatus.NO_CONTENT};

    StoredReportRequest(@NonNull String scope,
                        @NonNull Vehicle vehicle) {
        super(scope, vehicle);
    }

    @NonNull
    @Override
    protected HttpStatus[] getAcceptedHttpStatus() {
        // The parent's statuses come first and NO_CONTENT is appended after them, so a response
        // with that status counts as accepted and reaches createResult.
        return ArrayUtil.concat(super.getAcceptedHttpStatus(), EMPTY_STATUS_CODES);
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        Map<String, String> headers = new HashMap<>();
        // Every request asks for German-language content, and the header map is built fresh on
        // each call.
        headers.put("Accept-Language", "de-DE");
        return new MBBHttpRequestBuilder(getMbbConnector(), "GET",
                VehicleStatusReportConstants.VSR_ENDPOINT.appending("status"))
                .authorizationHeaders(authorizationHeaders)
                .headers(headers)
                .build();
    }

    @Nullable
    @Override
    protected StoredReport createResult(@NonNull HttpResponse httpResponse) throws Exception {
        StatusReport statusReport = null;
        // A NO_CONTENT response carries no body, so decoding is skipped and StoredReport receives
        // null; any other accepted status is decoded from the body as a JSON object under
        // StoredVehicleDataResponse.
        if (!ArrayUtil.contains(EMPTY_STATUS_CODES, httpResponse.getStatus())) {
            statusReport = new StatusReport(JSON.decode(Encodable.JSON_OBJECT, httpResponse.getDataAsJson(), "StoredVehicleDataResponse"));
        }
        return new StoredReport(statusReport);
    }
}
