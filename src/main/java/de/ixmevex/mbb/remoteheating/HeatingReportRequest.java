/*
 * Authorized GET to the status path under the remote heating vehicle endpoint; the response
 * becomes a HeatingReport. Besides the statuses the base class accepts, it also accepts 204 No
 * Content, which yields a report with only its refresh time set. Any other response must hold a
 * statusResponse object, which is handed to the HeatingReport parser.
 */
package de.ixmevex.mbb.remoteheating;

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

import java.util.Map;

/**
 * This request returns the current state of the parking heating (RAH) system.
 */
class HeatingReportRequest extends MBBVehicleAuthorizedRequest<HeatingReport> {

    /**
     * Statuses that carry no body. Both getAcceptedHttpStatus and createResult read this array, so
     * a status added here is both accepted and mapped to an empty report.
     */
    private static final HttpStatus[] EMPTY_STATUS_CODES =
            new HttpStatus[]{HttpStatus.NO_CONTENT};

    HeatingReportRequest(String scope, @NonNull Vehicle vehicle) {
        super(scope, vehicle);
    }

    @NonNull
    @Override
    protected HttpStatus[] getAcceptedHttpStatus() {
        return ArrayUtil.concat(super.getAcceptedHttpStatus(), EMPTY_STATUS_CODES);
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        return new MBBHttpRequestBuilder(getMbbConnector(), "GET",
                RemoteHeatingConstants.RAH_ENDPOINT.appending(RemoteHeatingConstants.ENDPOINT_STATUS))
                .authorizationHeaders(authorizationHeaders)
                .build();
    }

    @Nullable
    @Override
    protected HeatingReport createResult(@NonNull HttpResponse httpResponse) throws Exception {
        HeatingReport heatingReport;

        // Checked before any JSON is read, because a response without content has no body to
        // parse.
        if (ArrayUtil.contains(EMPTY_STATUS_CODES, httpResponse.getStatus())) {
            heatingReport = new HeatingReport(null);
        } else {
            heatingReport = new HeatingReport(
                    JSON.decode(Encodable.JSON_OBJECT, httpResponse.getDataAsJson(), "statusResponse"));
        }

        return heatingReport;
    }
}
