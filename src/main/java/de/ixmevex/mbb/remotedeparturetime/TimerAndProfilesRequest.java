/*
 * Fetches a vehicle's current timers and profiles with an authorized GET to
 * "timer/timersandprofiles" and turns the reply into a TimersAndProfilesReport. The report is
 * stamped with the time this request object was created, not when the response arrives. A 204 No
 * Content reply is accepted alongside the base class's statuses and yields a report with null
 * data.
 */
package de.ixmevex.mbb.remotedeparturetime;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.mbb.MBBVehicleAuthorizedRequest;
import de.ixmevex.mbb.Vehicle;
import de.ixmevex.utility.util.ArrayUtil;
import de.ixmevex.utility.util.StringUtil;
import de.ixmevex.utility.util.Timestamp;

import java.util.Map;

class TimerAndProfilesRequest extends MBBVehicleAuthorizedRequest<TimersAndProfilesReport> {

    // region Constants

    private static final HttpStatus[] EMPTY_STATUS_CODES = new HttpStatus[]{HttpStatus.NO_CONTENT};

    // endregion

    // region Fields (private)

    @NonNull
    private final Timestamp requestTime;

    // endregion

    // region Instantiation

    TimerAndProfilesRequest(@NonNull String scope, @NonNull Vehicle vehicle) {
        super(scope, vehicle);
        // Taken once at construction, so reusing the object stamps later reports with this same
        // time.
        requestTime = Timestamp.createFromNow();
    }

    // endregion

    // region MBBVehicleAuthorizedRequest

    @NonNull
    @Override
    protected HttpStatus[] getAcceptedHttpStatus() {
        // Extends, rather than replaces, the base class list; for example, if the base accepts
        // only 200, the result is {204, 200}.
        return ArrayUtil.concat(EMPTY_STATUS_CODES, super.getAcceptedHttpStatus());
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        return new MBBHttpRequestBuilder(getMbbConnector(),
                "GET",
                RemoteDepartureConstants.RDT_ENDPOINT.appending(StringUtil.concatStrings(
                        "timer/", "timersandprofiles")))
                .authorizationHeaders(authorizationHeaders)
                .build();
    }

    @Nullable
    @Override
    protected TimersAndProfilesReport createResult(@NonNull HttpResponse httpResponse) throws Exception {
        final TimersAndProfilesReport report;

        // On 204 the body is not read at all, since there is no content to parse as JSON.
        if (ArrayUtil.contains(EMPTY_STATUS_CODES, httpResponse.getStatus())) {
            report = new TimersAndProfilesReport(requestTime, null);
        } else {
            report = new TimersAndProfilesReport(requestTime, httpResponse.getDataAsJson());
        }

        return report;
    }

    // endregion
}
