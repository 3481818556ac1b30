/*
 * Base for an authorized DELETE of one item, addressed as the subclass endpoint followed by "/"
 * and the id. Only 204 and 404 are accepted. The result is null for every accepted response
 * because no body is read.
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

abstract class DeleteViolationRequest extends MBBVehicleAuthorizedRequest<EmptyResult> {

    @NonNull
    private final String id;


    DeleteViolationRequest(@NonNull String scope, @NonNull Vehicle vehicle, @NonNull String id) {
        super(scope, vehicle);
        this.id = id;
    }

    @Override
    @NonNull
    final protected HttpStatus[] getAcceptedHttpStatus() {
        // Replaces the inherited accepted list entirely. A 404, where the item is already gone, is
        // accepted just like a 204.
        return new HttpStatus[]{NO_CONTENT, NOT_FOUND};
    }

    @Override
    @NonNull
    final protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        // With id "abc", the path becomes the endpoint with "/abc" appended.
        return new MBBHttpRequestBuilder(getMbbConnector(), "DELETE",
                getEndpoint().appending("/" + id))
                .authorizationHeaders(authorizationHeaders)
                .build();
    }

    @Nullable
    @Override
    final protected EmptyResult createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // The response is never inspected. Null stands for the empty result.
        return null;
    }

    @NonNull
    abstract MBBEndpoint getEndpoint();
}
