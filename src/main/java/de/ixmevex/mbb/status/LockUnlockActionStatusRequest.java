/*
 * Polls the status of one previously submitted lock or unlock request. request builds an
 * authorized GET to the request's status path under the RLU endpoint. createResult turns the
 * response into a new LockUnlockAction that carries the original id and type with the reported
 * status. The action passed to the constructor is left unchanged.
 */
package de.ixmevex.mbb.status;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.mbb.MBBVehicleAuthorizedRequest;
import de.ixmevex.mbb.Vehicle;
import de.ixmevex.utility.util.StringUtil;

import java.util.Map;

import org.json.JSONObject;

class LockUnlockActionStatusRequest extends MBBVehicleAuthorizedRequest<LockUnlockAction> {

    @NonNull
    private final LockUnlockAction lockUnlockAction;

    LockUnlockActionStatusRequest(@NonNull String scope, @NonNull Vehicle vehicle,
        @NonNull LockUnlockAction lockUnlockAction) {
        super(scope, vehicle);
        this.lockUnlockAction = lockUnlockAction;
    }

    @Override
    @NonNull
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders)
        throws Exception {
        // For a request id of abc, the appended path is requests/abc/status.
        return new MBBHttpRequestBuilder(getMbbConnector(), "GET",
            VehicleStatusReportConstants.RLU_ENDPOINT.appending(
                StringUtil.concatStringsWithSeparator("/", "requests",
                    lockUnlockAction.getId(), "status"))
        )
            .authorizationHeaders(authorizationHeaders)
            .build();
    }

    @Nullable
    @Override
    protected LockUnlockAction createResult(@NonNull HttpResponse httpResponse)
        throws Exception {
        JSONObject jsonObject = httpResponse.getDataAsJson();

        // The error is optional; when it is absent, the new status has no error. A missing status
        // text, by contrast, makes the decode below fail and ends createResult with an exception.
        Integer errorCode = JSON.decodeOptional(Encodable.INTEGER, jsonObject, "requestStatusResponse", "error");

        return new LockUnlockAction(lockUnlockAction.getId(), lockUnlockAction.getActionType(),
            new LockUnlockActionStatus(
                JSON.decode(Encodable.STRING, jsonObject, "requestStatusResponse", "status"),
                errorCode != null ? new LockUnlockActionError(errorCode) : null
            )
        );
    }
}
