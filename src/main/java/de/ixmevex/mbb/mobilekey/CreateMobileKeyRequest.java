/*
 * Starts creating a mobile key on a secure element. request() POSTs the task data's JSON body,
 * wrapped under "mkCreation", to that secure element's creation path. createResult() then wraps
 * the "mkCreation"."mkBinary" string from the response in a new TaskData. The returned TaskData is
 * a separate object from the one given to the constructor, and this class copies neither the
 * input's secure element id nor its body into it.
 */
package de.ixmevex.mbb.mobilekey;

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

class CreateMobileKeyRequest extends MBBVehicleAuthorizedRequest<TaskData>
{
    @NonNull
    private final TaskData taskData;

    CreateMobileKeyRequest(@NonNull String scope, @NonNull Vehicle vehicle, @NonNull TaskData taskData)
    {
        super(scope, vehicle);
        this.taskData = taskData;
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception
    {
        return new MBBHttpRequestBuilder(getMbbConnector(), "POST",
            MobileKeyConstants.MK_VEHICLE_ENDPOINT.appending(StringUtil.concatStrings(MobileKeyConstants.ENDPOINT_KEY_SYSTEM_MOBILE_KEYS, taskData.getSecureElementId(), "/creation")))
            .authorizationHeaders(authorizationHeaders)
            .body(getBody())
            .build();
    }

    @Nullable
    @Override
    protected TaskData createResult(@NonNull HttpResponse httpResponse) throws Exception
    {
        return new TaskData(
            JSON.decode(Encodable.STRING, httpResponse.getDataAsJson(), "mkCreation", "mkBinary")
        );
    }

    @NonNull
    /* package */ JSONObject getBody()
    {
        return JSON.encode(Encodable.JSON_OBJECT, taskData.getJsonBody(), "mkCreation");
    }
}
