/*
 * Fetches the list of recent lock and unlock actions for a vehicle. request builds an authorized
 * GET on the actions path of the RLU endpoint. getAcceptedHttpStatus adds 204 No Content to the
 * statuses the base class accepts, so an empty answer counts as a result rather than a failure.
 * createResult returns an empty list for that status, and otherwise one LockUnlockVehicleAction
 * per element of the nested action array.
 */
package de.ixmevex.mbb.status;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.mbb.MBBVehicleAuthorizedRequest;
import de.ixmevex.mbb.Vehicle;
import de.ixmevex.utility.util.ArrayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

class LockUnlockLastActionsRequest
    extends MBBVehicleAuthorizedRequest<List<LockUnlockVehicleAction>> {

    /**
     * Shared by getAcceptedHttpStatus and createResult, so the accepted empty status and the
     * skipped body parsing stay in step.
     */
    private static final HttpStatus[] EMPTY_STATUS_CODES =
        new HttpStatus[]{HttpStatus.NO_CONTENT};

    @NonNull
    @Override
    protected HttpStatus[] getAcceptedHttpStatus() {
        return ArrayUtil.concat(super.getAcceptedHttpStatus(), EMPTY_STATUS_CODES);
    }

    LockUnlockLastActionsRequest(@NonNull String scope, @NonNull Vehicle vehicle) {
        super(scope, vehicle);
    }

    @Override
    @NonNull
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders)
        throws Exception {
        return new MBBHttpRequestBuilder(getMbbConnector(), "GET",
            VehicleStatusReportConstants.RLU_ENDPOINT.appending("actions")
        )
            .authorizationHeaders(authorizationHeaders)
            .build();
    }

    @Nullable
    @Override
    protected List<LockUnlockVehicleAction> createResult(@NonNull HttpResponse httpResponse)
        throws Exception {
        List<LockUnlockVehicleAction> vehicleActions = new ArrayList<>();

        // A No Content response has no body to parse, so its status is checked before
        // getDataAsJson is called.
        if (!ArrayUtil.contains(EMPTY_STATUS_CODES, httpResponse.getStatus())) {
            JSONArray jsonArray = JSON
                .decodeOptional(Encodable.JSON_ARRAY, httpResponse.getDataAsJson(), "actionsResponse", "actions",
                    "action");
            // A missing actionsResponse, actions, action path also gives an empty list. Each
            // element must be an object, because getJSONObject throws otherwise and ends
            // createResult.
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    vehicleActions.add(
                        new LockUnlockVehicleAction(jsonArray.getJSONObject(i))
                    );
                }
            }
        }

        return vehicleActions;
    }
}
