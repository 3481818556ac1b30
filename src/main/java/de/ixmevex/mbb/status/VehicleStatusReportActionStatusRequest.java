/*
 * Asks the backend for the job status of one vehicle status report action and yields the status
 * string, or null when the backend answers 404. The request is a GET whose path names the action's
 * id. 404 is added to the accepted statuses so that such an answer counts as accepted and reaches
 * createResult.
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
import de.ixmevex.utility.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

class VehicleStatusReportActionStatusRequest extends MBBVehicleAuthorizedRequest<String> {

    @NonNull
    private static final HttpStatus[] EMPTY_STATUS_CODES = {HttpStatus.NOT_FOUND};

    @NonNull
    private VehicleStatusReportAction action;

    VehicleStatusReportActionStatusRequest(@NonNull String scope, @NonNull Vehicle vehicle,
            @NonNull VehicleStatusReportAction action) {
        super(scope, vehicle);

        this.action = action;
    }

    @NonNull
    @Override
    protected HttpStatus[] getAcceptedHttpStatus() {
        return ArrayUtil.concat(super.getAcceptedHttpStatus(), EMPTY_STATUS_CODES);
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept-Language", "de-DE");

        // The path is requests/<id>/jobstatus appended to the VSR endpoint; for an id abc the tail
        // reads vehicles/{vin}/requests/abc/jobstatus.
        return new MBBHttpRequestBuilder(getMbbConnector(), "GET",
                VehicleStatusReportConstants.VSR_ENDPOINT.appending(StringUtil.concatStringsWithSeparator("/",
                        VehicleStatusReportConstants.ENDPOINT_REQUESTS, action.getId(), "jobstatus")))
                .authorizationHeaders(authorizationHeaders)
                .headers(headers)
                .build();
    }

    @Nullable
    @Override
    protected String createResult(@NonNull HttpResponse httpResponse) throws Exception {
        String status = null;

        // A 404 yields null without reading the body. Any other accepted answer is decoded at
        // requestStatusResponse, status, and a failed decode propagates as an exception.
        if (!ArrayUtil.contains(EMPTY_STATUS_CODES, httpResponse.getStatus())) {
            status = JSON.decode(Encodable.STRING, httpResponse.getDataAsJson(),
                    "requestStatusResponse", "status");
        }

        return status;
    }
}
