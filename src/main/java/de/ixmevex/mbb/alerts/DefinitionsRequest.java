/*
 * Base for authorized GET requests that fetch alert definitions for a vehicle, filtered by a
 * status sent as a URL parameter. Subclasses supply the endpoint and turn the JSON body into a
 * result. A 204 or 404 is accepted in addition to the inherited statuses and yields a null result
 * instead of being parsed.
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.httpclient.ParameterEncoding;
import de.ixmevex.mbb.MBBEndpoint;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.mbb.MBBVehicleAuthorizedRequest;
import de.ixmevex.mbb.Vehicle;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import static de.ixmevex.httpclient.HttpStatus.NOT_FOUND;
import static de.ixmevex.httpclient.HttpStatus.NO_CONTENT;
import static de.ixmevex.utility.util.ArrayUtil.concat;
import static de.ixmevex.utility.util.ArrayUtil.contains;

abstract class DefinitionsRequest<ResponseType extends Serializable> extends MBBVehicleAuthorizedRequest<ResponseType> {
    /**
     * Statuses that mean no definitions are available. They are both accepted and short-circuited
     * in createResult.
     */
    private static final HttpStatus[] EMPTY_STATUS_CODES = {NO_CONTENT, NOT_FOUND};

    @AlertStatus
    @NonNull
    private final String status;


    DefinitionsRequest(@NonNull String scope, @NonNull Vehicle vehicle, @AlertStatus @NonNull String status) {
        super(scope, vehicle);
        this.status = status;
    }

    @Override
    @NonNull
    final protected HttpStatus[] getAcceptedHttpStatus() {
        // Adds the empty statuses to whatever the parent class accepts rather than replacing that
        // list.
        return concat(EMPTY_STATUS_CODES, super.getAcceptedHttpStatus());
    }

    @NonNull
    @Override
    final protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        return new MBBHttpRequestBuilder(getMbbConnector(), "GET", getEndPoint())
                .authorizationHeaders(authorizationHeaders)
                .parameters(getParameters())
                .parameterEncoding(ParameterEncoding.URL)
                .build();
    }

    @Nullable
    @Override
    final protected ResponseType createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // A 204 or 404 returns null before any body is read, because such a response may carry no
        // JSON at all.
        if (contains(EMPTY_STATUS_CODES, httpResponse.getStatus()))
            return null;
        return createResponse(httpResponse.getDataAsJson());
    }


    @NonNull
    abstract ResponseType createResponse(@NonNull JSONObject data) throws Exception;


    @NonNull
    abstract MBBEndpoint getEndPoint();

    /**
     * Not final, so a subclass can override it to send more parameters. The status is sent exactly
     * as stored.
     */
    @NonNull
    Map<String, String> getParameters() {
        Map<String, String> parameters = new HashMap<>(1);
        parameters.put("status", status);
        return parameters;
    }
}
