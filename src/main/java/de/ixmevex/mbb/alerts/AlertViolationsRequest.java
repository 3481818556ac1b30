/*
 * Fetches a vehicle's alert violations with a GET request, optionally limited by a "limit" query
 * parameter. NO_CONTENT and NOT_FOUND are accepted on top of the base statuses and yield a null
 * result rather than an error. Any other accepted response is decoded as a JSON list, each element
 * built by the subclass's createViolation. Subclasses supply the endpoint and the container and
 * element JSON names.
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.httpclient.ParameterEncoding;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONInstantiator;
import de.ixmevex.mbb.MBBEndpoint;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.mbb.MBBVehicleAuthorizedRequest;
import de.ixmevex.mbb.Vehicle;
import de.ixmevex.utility.util.ArrayUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

abstract class AlertViolationsRequest<Violation extends AlertViolation> extends MBBVehicleAuthorizedRequest<List<Violation>> {

    /**
     * Shared by the accepted-status list and by createResult, so both agree on which responses
     * mean "no violations".
     */
    private static final HttpStatus[] EMPTY_STATUS_CODES = new HttpStatus[]{HttpStatus.NO_CONTENT, HttpStatus.NOT_FOUND};

    @Nullable
    private final Integer limit;


    AlertViolationsRequest(@NonNull String endpoint, @NonNull Vehicle vehicle, @Nullable Integer limit) {
        super(endpoint, vehicle);
        this.limit = limit;
    }

    @NonNull
    @Override
    protected final HttpStatus[] getAcceptedHttpStatus() {
        // Adds the empty statuses to the base list, so a 404 or 204 reaches createResult instead
        // of being treated as a failure.
        return ArrayUtil.concat(EMPTY_STATUS_CODES, super.getAcceptedHttpStatus());
    }

    @NonNull
    @Override
    protected final HttpRequest request(@Nullable Map<String, String> headers) throws Exception {
        return new MBBHttpRequestBuilder(getMbbConnector(), "GET", getEndpoint())
                .authorizationHeaders(headers)
                .parameters(getParameters())
                .parameterEncoding(ParameterEncoding.URL)
                .build();
    }

    @Nullable
    @Override
    protected final List<Violation> createResult(@NonNull HttpResponse httpResponse) throws Exception {
        List<Violation> violations;
        // For an empty status the body is not parsed at all and the result is null, not an empty
        // list.
        if (ArrayUtil.contains(EMPTY_STATUS_CODES, httpResponse.getStatus())) {
            violations = null;
        } else {
            // Each element object goes to createViolation, so a subclass that throws JSONException
            // makes the decoding fail for the whole list.
            violations = JSON.decodeListOptional(new JSONInstantiator<Violation>() {
                @NonNull
                @Override
                public Violation instantiate(@NonNull JSONObject object) throws JSONException {
                    return createViolation(object);
                }
            }, httpResponse.getDataAsJson(), getViolationsJsonName(), getViolationJsonName());
        }
        return violations;
    }

    @Nullable
    Map<String, String> getParameters() {
        Map<String, String> parameters;
        // A limit of 20 gives the single parameter limit=20; a null limit gives no parameter map
        // at all, and the request then carries no query.
        if (limit != null) {
            parameters = new HashMap<>(1);
            parameters.put("limit", Integer.toString(limit));
        } else {
            parameters = null;
        }
        return parameters;
    }

    @NonNull
    abstract Violation createViolation(@NonNull JSONObject object) throws JSONException;

    @NonNull
    abstract MBBEndpoint getEndpoint();

    @NonNull
    abstract String getViolationsJsonName();

    @NonNull
    abstract String getViolationJsonName();
}
