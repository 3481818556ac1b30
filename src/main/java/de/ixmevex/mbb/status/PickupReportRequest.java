/*
 * Builds an authorized GET request that polls the status of one earlier request, identified by
 * actionId, and turns the JSON reply into a CurrentReport. It supplies the request-building and
 * result-parsing overrides for MBBVehicleAuthorizedRequest.
 */
package de.ixmevex.mbb.status;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.mbb.MBBVehicleAuthorizedRequest;
import de.ixmevex.mbb.Vehicle;
import de.ixmevex.utility.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

class PickupReportRequest extends MBBVehicleAuthorizedRequest<CurrentReport>
{
    @NonNull
    private String actionId;

    PickupReportRequest(@NonNull String scope, @NonNull Vehicle vehicle, @NonNull String actionId)
    {
        super(scope, vehicle);
        this.actionId = actionId;
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception
    {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Accept-Language", "de-DE");
        // The path is appended to the VSR endpoint as "requests", actionId and "status" joined
        // with "/", so actionId "abc" gives "requests/abc/status". The caller's authorization
        // headers are merged with the fixed German Accept-Language header.
        return new MBBHttpRequestBuilder(getMbbConnector(), "GET",
                VehicleStatusReportConstants.VSR_ENDPOINT.appending(StringUtil.concatStringsWithSeparator("/", "requests", actionId, "status")))
                .authorizationHeaders(authorizationHeaders).headers(headers).build();
    }

    @Nullable
    @Override
    protected CurrentReport createResult(@NonNull HttpResponse httpResponse) throws Exception
    {
        // Parses the response body as JSON and wraps it in a new CurrentReport.
        return new CurrentReport(httpResponse.getDataAsJson());
    }
}
