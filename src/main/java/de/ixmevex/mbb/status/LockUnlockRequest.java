/*
 * Builds the authorized POST request that asks for a lock or unlock of one vehicle and turns its
 * answer into a result. request() targets the endpoint extended by the action type's action string
 * and attaches the authorization headers, the optional security token and a push token. A response
 * counts as success only with status 202 Accepted, and createResult pairs its JSON body with the
 * action type in a LockUnlockAction.
 */
package de.ixmevex.mbb.status;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.mbb.MBBVehicleAuthorizedRequest;
import de.ixmevex.mbb.Vehicle;
import de.ixmevex.mbb.rolesandrights.OperationId;
import de.ixmevex.utility.util.StringUtil;

import java.util.Map;

class LockUnlockRequest extends MBBVehicleAuthorizedRequest<LockUnlockAction> {

    @OperationId
    @NonNull
    private final LockUnlockActionType lockUnlockActionType;

    /**
     * Handed to the request builder as it is; may be null.
     */
    @Nullable
    private final String securityToken;

    LockUnlockRequest(@NonNull String scope, @NonNull Vehicle vehicle,
                      @NonNull LockUnlockActionType lockUnlockActionType, @Nullable String securityToken) {
        super(scope, vehicle);
        this.lockUnlockActionType = lockUnlockActionType;
        this.securityToken = securityToken;
    }

    /**
     * Any other status, including 200 OK, is not in this list.
     */
    @NonNull
    @Override
    protected HttpStatus[] getAcceptedHttpStatus() {
        return new HttpStatus[] {HttpStatus.ACCEPTED};
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        // The action string of the type selects the path segment appended to the endpoint.
        return new MBBHttpRequestBuilder(getMbbConnector(), "POST",
                VehicleStatusReportConstants.RLU_ENDPOINT.appending(StringUtil.concatStringsWithSeparator("/",
                        lockUnlockActionType.getAction())))
                .authorizationHeaders(authorizationHeaders)
                .securityToken(securityToken)
                .includePushToken(true)
                .build();
    }

    @Nullable
    @Override
    protected LockUnlockAction createResult(@NonNull HttpResponse httpResponse) throws Exception {
        return new LockUnlockAction(lockUnlockActionType, httpResponse.getDataAsJson());
    }
}
