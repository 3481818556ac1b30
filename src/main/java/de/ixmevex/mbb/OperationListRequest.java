/*
 * Builds an authorized GET for a vehicle's operation list and turns the response into an
 * OperationList. A stored ETag is sent as If-None-Match, so the server may answer Not Modified.
 * That status is accepted on top of the parent's accepted statuses and yields a null result. Any
 * other accepted response must carry an ETag header, whose first value is kept with the parsed
 * JSON for the next conditional request.
 */
package de.ixmevex.mbb;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.mbb.exceptions.MBBMissingETagException;
import de.ixmevex.mbb.rolesandrights.OperationList;
import de.ixmevex.utility.util.ArrayUtil;
import de.ixmevex.utility.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class OperationListRequest extends MBBVehicleAuthorizedRequest<OperationList> {
    private static final MBBEndpoint OL_ENDPOINT = new MBBEndpoint("rolesrights/operationlist/v2/{brand}/{country}/vehicles/{vin}/operations");

    /**
     * NOT_MODIFIED is both appended to the accepted statuses and checked in createResult, so a 304
     * passes as success but produces no list.
     */
    private static final HttpStatus[] EMPTY_STATUS_CODES = new HttpStatus[]{HttpStatus.NOT_MODIFIED};

    @Nullable
    private final String etag;

    OperationListRequest(@NonNull String scope, @NonNull Vehicle vehicle, @Nullable String etag) {
        super(scope, vehicle);
        this.etag = etag;
    }

    @Override
    @NonNull
    protected HttpStatus[] getAcceptedHttpStatus() {
        return ArrayUtil.concat(super.getAcceptedHttpStatus(), EMPTY_STATUS_CODES);
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        HashMap<String, String> headers = new HashMap<>();
        // A null or blank etag adds no conditional header, so the request asks for the full list.
        if (!StringUtil.isBlank(etag)) {
            headers.put("If-None-Match", etag);
        }

        return new MBBHttpRequestBuilder(getMbbConnector(), "GET", OL_ENDPOINT)
                .authorizationHeaders(authorizationHeaders)
                .headers(headers)
                .build();
    }

    @Nullable
    @Override
    protected OperationList createResult(@NonNull HttpResponse httpResponse) throws Exception {
        OperationList operationList;

        // Example: a tag from an earlier list is sent, the server answers 304, and null is
        // returned while the caller keeps the list it has.
        if (ArrayUtil.contains(EMPTY_STATUS_CODES, httpResponse.getStatus())) {
            operationList = null;
        } else {
            List<String> eTagHeaders = httpResponse.getHeaders().get("ETag");
            // A list is only built together with a tag. Without one, MBBMissingETagException is
            // thrown carrying the response; with several values, the first one is used.
            if (eTagHeaders == null || eTagHeaders.isEmpty()) {
                throw new MBBMissingETagException(httpResponse);
            }
            operationList = new OperationList(
                    httpResponse.getDataAsJson(),
                    eTagHeaders.get(0));
        }

        return operationList;
    }
}
