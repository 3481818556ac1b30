/*
 * Base for an authorized DELETE sent to the subclass endpoint itself, with no id appended, so it
 * addresses the whole collection. Only 204 and 404 are accepted, and the result is always null.
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.httpclient.defaults.EmptyResult;
import de.ixmevex.mbb.MBBEndpoint;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.mbb.MBBVehicleAuthorizedRequest;
import de.ixmevex.mbb.Vehicle;

import java.util.Map;

import static de.ixmevex.httpclient.HttpStatus.NOT_FOUND;
import static de.ixmevex.httpclient.HttpStatus.NO_CONTENT;

abstract class DeleteViolationsRequest extends MBBVehicleAuthorizedRequest<EmptyResult> {

    DeleteViolationsRequest(@NonNull String scope, @NonNull Vehicle vehicle) {
        super(scope, vehicle);
    }

    @Override
    @NonNull
    final protected HttpStatus[] getAcceptedHttpStatus() {
        // Replaces the inherited accepted list instead of extending it, unlike DefinitionsRequest,
        // so a 404 counts as accepted.
        return new HttpStatus[]{NO_CONTENT, NOT_FOUND};
    }

    @Override
    @NonNull
    final protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        return new MBBHttpRequestBuilder(getMbbConnector(), "DELETE",
                getEndpoint())
                .authorizationHeaders(authorizationHeaders)
                .build();
    }

    @Nullable
    @Override
    final protected EmptyResult createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // No body is read. Every accepted response yields null.
        return null;
    }

    @NonNull
    abstract MBBEndpoint getEndpoint();
}
