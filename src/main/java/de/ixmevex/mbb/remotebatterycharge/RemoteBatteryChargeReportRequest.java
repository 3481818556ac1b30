/*
 * Fetches the current charger report for a vehicle with a GET on the charger path. The time stored
 * when the request object is constructed becomes the report's request date. The report's refresh
 * date is set when the reply is turned into a report. A 204 reply is accepted and gives a report
 * with no settings and no status, not a null result.
 */
package de.ixmevex.mbb.remotebatterycharge;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.mbb.MBBVehicleAuthorizedRequest;
import de.ixmevex.mbb.Vehicle;
import de.ixmevex.utility.util.ArrayUtil;
import de.ixmevex.utility.util.Timestamp;

import java.util.Map;

class RemoteBatteryChargeReportRequest extends MBBVehicleAuthorizedRequest<RemoteBatteryChargeReport> {
    @NonNull
    private Timestamp requestTime = Timestamp.createFromNow();

    RemoteBatteryChargeReportRequest(@NonNull final String scope,
                                     @NonNull final Vehicle vehicle) {
        super(scope, vehicle);
    }

    @Override
    @NonNull
    protected HttpStatus[] getAcceptedHttpStatus() {
        // Adds 204 to the parent's accepted codes so an empty reply reaches createResult.
        return ArrayUtil.concat(EMPTY_STATUS_CODES, super.getAcceptedHttpStatus());
    }

    @Override
    @NonNull
    protected HttpRequest request(@Nullable final Map<String, String> authorizationHeaders) throws Exception {
        return new MBBHttpRequestBuilder(getMbbConnector(), "GET",
                                         RemoteBatteryChargeConstants.RBC_ENDPOINT.appending(RemoteBatteryChargeConstants.ENDPOINT_CHARGER))
                .authorizationHeaders(authorizationHeaders)
                .build();
    }

    @Override
    @Nullable
    protected RemoteBatteryChargeReport createResult(@NonNull final HttpResponse httpResponse) throws Exception {
        RemoteBatteryChargeReport report;
        if (ArrayUtil.contains(EMPTY_STATUS_CODES, httpResponse.getStatus())) {
            // No body is read for 204; the null JSON makes the report constructor leave settings
            // and status null.
            report = new RemoteBatteryChargeReport(requestTime, null);
        } else {
            report = new RemoteBatteryChargeReport(requestTime, httpResponse.getDataAsJson());
        }
        return report;
    }

    private static final HttpStatus[] EMPTY_STATUS_CODES = {HttpStatus.NO_CONTENT};
}
