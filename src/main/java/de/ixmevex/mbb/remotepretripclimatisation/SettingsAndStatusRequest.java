/*
 * Fetches the current climatisation settings and status with an authorized GET on the
 * climatisation endpoint and wraps the reply in a RemotePretripClimatisationReport. A 204 No
 * Content reply is accepted along with the base statuses and produces a report whose settings and
 * status are null.
 */
package de.ixmevex.mbb.remotepretripclimatisation;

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

class SettingsAndStatusRequest extends MBBVehicleAuthorizedRequest<RemotePretripClimatisationReport> {
    private static final HttpStatus[] EMPTY_STATUS_CODES = {
            HttpStatus.NO_CONTENT
    };

    @NonNull
    private final Timestamp requestTime;

    SettingsAndStatusRequest(@NonNull String scope, @NonNull Vehicle vehicle) {
        super(scope, vehicle);
        // Captured when the request object is created, not when it is sent, and handed to the
        // report as its request date.
        this.requestTime = Timestamp.createFromNow();
    }

    @NonNull
    @Override
    protected HttpStatus[] getAcceptedHttpStatus() {
        // Adds 204 to the statuses the base class accepts instead of replacing them.
        return ArrayUtil.concat(EMPTY_STATUS_CODES, super.getAcceptedHttpStatus());
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        return new MBBHttpRequestBuilder(getMbbConnector(), "GET", RemotePretripClimatisationConstants.RPC_ENDPOINT)
                .authorizationHeaders(authorizationHeaders)
                .build();
    }

    @Nullable
    @Override
    protected RemotePretripClimatisationReport createResult(@NonNull HttpResponse httpResponse) throws Exception {
        RemotePretripClimatisationReport report;
        // A 204 reply has no body to parse, so null is passed; any other accepted status is parsed
        // as JSON, which may throw.
        if (ArrayUtil.contains(EMPTY_STATUS_CODES, httpResponse.getStatus())) {
            report = new RemotePretripClimatisationReport(requestTime, null);
        } else {
            report = new RemotePretripClimatisationReport(requestTime, httpResponse.getDataAsJson());
        }
        return report;
    }
}
