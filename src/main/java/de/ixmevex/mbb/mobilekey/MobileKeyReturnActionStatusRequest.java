/*
 * Polls the mobile key of a pending return action with a vehicle-authorized GET on
 * keysystem/mobilekeys/ followed by the secure element id. A 404 response and a missing or blank
 * removalState both give a null result. Otherwise the removal state is written into the action's
 * permission and the same action object is returned.
 */
package de.ixmevex.mbb.mobilekey;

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
import de.ixmevex.utility.util.StringUtil;

import java.util.Map;

import org.json.JSONObject;

class MobileKeyReturnActionStatusRequest extends MBBVehicleAuthorizedRequest<MobileKeyReturnAction> {
    /**
     * NOT_FOUND is added to the accepted statuses in getAcceptedHttpStatus. createResult then
     * treats it as an empty result instead of parsing a body.
     */
    private static final HttpStatus[] EMPTY_STATUS_CODES = {
            HttpStatus.NOT_FOUND
    };

    @NonNull private final MobileKeyReturnAction action;

    MobileKeyReturnActionStatusRequest(@NonNull String scope, @NonNull Vehicle vehicle, @NonNull MobileKeyReturnAction action) {
        super(scope, vehicle);
        this.action = action;
    }

    @NonNull
    @Override
    protected HttpStatus[] getAcceptedHttpStatus() {
        return ArrayUtil.concat(super.getAcceptedHttpStatus(), EMPTY_STATUS_CODES);
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        return new MBBHttpRequestBuilder(
                getMbbConnector(), "GET", MobileKeyConstants.MK_VEHICLE_ENDPOINT.appending(StringUtil.concatStrings("keysystem/mobilekeys/", action.getSecureElementId()))
        ).authorizationHeaders(authorizationHeaders).build();
    }

    @Override
    @Nullable
    protected MobileKeyReturnAction createResult(@NonNull HttpResponse response) throws Exception {
        MobileKeyReturnAction result = null;
        HttpStatus status = response.getStatus();
        // For any accepted status other than 404, the body must hold a mobileKey object, or
        // decoding throws.
        if (!ArrayUtil.contains(EMPTY_STATUS_CODES, status)) {
            JSONObject mobileKeyJson = JSON.decode(Encodable.JSON_OBJECT, response.getDataAsJson(), "mobileKey");
            String removalState = JSON.decodeOptional(Encodable.STRING, mobileKeyJson, "removalState");
            // Mutates the permission shared with the action, so the caller sees the new removal
            // state through the returned action and any other holder of it.
            if (!StringUtil.isBlank(removalState)) {
                action.getMobileKeyPermission().setRemovalState(removalState);
                result = action;
            }
        }
        return result;
    }
}
