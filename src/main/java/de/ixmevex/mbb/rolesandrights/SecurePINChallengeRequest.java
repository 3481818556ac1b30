/*
 * Builds the first step of secure-PIN authorization: a PUT to the vehicle's service operation
 * path. Its JSON reply is parsed into a SecurePINChallengeResponse, which holds the token and the
 * challenges that the completing request needs.
 */
package de.ixmevex.mbb.rolesandrights;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.mbb.MBBConnector;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.mbb.MBBVINAuthorizedRequest;
import de.ixmevex.utility.util.StringUtil;

import java.util.Map;

class SecurePINChallengeRequest extends MBBVINAuthorizedRequest<SecurePINChallengeResponse> {

    @NonNull
    private final String serviceId;
    @NonNull
    private final String operationId;

    SecurePINChallengeRequest(@NonNull MBBConnector mbbConnector, @NonNull String scope, @NonNull String vin,
                              @NonNull final String serviceId, @NonNull final String operationId) {
        super(mbbConnector, scope, vin);
        this.serviceId = serviceId;
        this.operationId = operationId;
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        // Path example: serviceId "rclima" and operationId "P_START" are joined with "/" into
        // "rclima/operations/P_START/request" and appended to RR_VEHICLES_ENDPOINT, giving
        // .../vehicles/{vin}/services/rclima/operations/P_START/request.
        return new MBBHttpRequestBuilder(getMbbConnector(), "PUT",
                RolesAndRightsConstants.RR_VEHICLES_ENDPOINT.appending(StringUtil.concatStringsWithSeparator("/", serviceId, "operations", operationId, "request")))
                .authorizationHeaders(authorizationHeaders)
                .build();
    }

    @Nullable
    @Override
    protected SecurePINChallengeResponse createResult(@NonNull HttpResponse httpResponse) throws Exception {
        return new SecurePINChallengeResponse(httpResponse.getDataAsJson());
    }
}
