/*
 * Fetches the current status of one AlertAction with an authorised GET to the subclass's endpoint
 * plus "/{id}/status". It returns a new AlertAction that has the reported status but keeps the
 * original id and action type. Subclasses supply only getEndpoint. A 204 or 404 reply counts as
 * accepted and yields null rather than an error.
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.mbb.MBBEndpoint;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.mbb.MBBVehicleAuthorizedRequest;
import de.ixmevex.mbb.Vehicle;
import de.ixmevex.utility.util.ArrayUtil;

import java.util.Map;

abstract class AlertActionStatusRequest extends MBBVehicleAuthorizedRequest<AlertAction> {
    /**
     * Used both to widen the accepted codes and to decide in createResult that there is no body to
     * parse.
     */
    private static final HttpStatus[] EMPTY_STATUS_CODES = new HttpStatus[]{HttpStatus.NO_CONTENT, HttpStatus.NOT_FOUND};

    @NonNull
    private final AlertAction alertAction;

    AlertActionStatusRequest(@NonNull String portId, @NonNull Vehicle vehicle, @NonNull AlertAction alertAction) {
        super(portId, vehicle);
        this.alertAction = alertAction;
    }

    @Override
    @NonNull
    protected HttpStatus[] getAcceptedHttpStatus() {
        // Adds these codes to the parent's list so such replies reach createResult instead of
        // being treated as failures.
        return ArrayUtil.concat(EMPTY_STATUS_CODES, super.getAcceptedHttpStatus());
    }

    @Override
    @NonNull
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        return new MBBHttpRequestBuilder(getMbbConnector(), "GET", getEndpoint().appending("/" + alertAction.getId() + "/status"))
                .authorizationHeaders(authorizationHeaders)
                .build();
    }

    @Nullable
    @Override
    protected AlertAction createResult(@NonNull HttpResponse response) throws Exception {
        // For example, a 404 gives null. Any other accepted reply is parsed for its "status" key,
        // and a JSONException from decoding it is passed on.
        return ArrayUtil.contains(EMPTY_STATUS_CODES, response.getStatus()) ? null : new AlertAction(alertAction.getId(), JSON.decode(Encodable.STRING, response.getDataAsJson(), "status"), alertAction.getActionType());
    }

    @NonNull
    abstract MBBEndpoint getEndpoint() throws Exception;

}
