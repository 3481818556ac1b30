/*
 * Confirms a mobile key creation by sending a PUT to the secure element's confirmation path, with
 * the task data's JSON body wrapped under "mkCreationConfirmation". Only 204 No Content is listed
 * as an accepted status, and createResult always returns null, so callers get no data back from
 * this request.
 */
package de.ixmevex.mbb.mobilekey;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.httpclient.defaults.EmptyResult;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.mbb.MBBVehicleAuthorizedRequest;
import de.ixmevex.mbb.Vehicle;
import de.ixmevex.utility.util.StringUtil;

import java.util.Map;

import org.json.JSONObject;

class ConfirmMobileKeyCreationRequest extends MBBVehicleAuthorizedRequest<EmptyResult>
{
    @NonNull
    private final TaskData taskData;

    ConfirmMobileKeyCreationRequest(@NonNull String scope, @NonNull Vehicle vehicle, @NonNull TaskData taskData)
    {
        super(scope, vehicle);
        this.taskData = taskData;
    }

    @NonNull
    @Override
    protected HttpStatus[] getAcceptedHttpStatus()
    {
        // This override narrows the accepted statuses to this single code, so a 200 response with
        // a body is not in the list.
        return new HttpStatus[]{HttpStatus.NO_CONTENT};
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception
    {
        // ENDPOINT_KEY_SYSTEM_MOBILE_KEYS ends in "/", so secure element "se1" yields
        // "keysystem/mobilekeys/se1/confirmation" even though concatStrings is given no separator.
        return new MBBHttpRequestBuilder(getMbbConnector(), "PUT",
            MobileKeyConstants.MK_VEHICLE_ENDPOINT.appending(StringUtil.concatStrings(MobileKeyConstants.ENDPOINT_KEY_SYSTEM_MOBILE_KEYS, taskData.getSecureElementId(), "/confirmation")))
            .authorizationHeaders(authorizationHeaders)
            .body(getBody())
            .build();
    }

    @Nullable
    @Override
    protected EmptyResult createResult(@NonNull HttpResponse httpResponse) throws Exception
    {
        // NOP
        return null;
    }

    @NonNull
    /* package */ JSONObject getBody()
    {
        // The task's JSON body is nested whole under the "mkCreationConfirmation" key rather than
        // merged into the top level.
        return JSON.encode(Encodable.JSON_OBJECT, taskData.getJsonBody(), "mkCreationConfirmation");
    }
}
