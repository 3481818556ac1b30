/*
 * Confirms a permission with a vTan. request() POSTs the vTan, wrapped as
 * "vTanConfirmation"."vTan", to the permission's vtanconfirmation path, and extends that path with
 * an acceptance segment when a secure element is given. createResult() rebuilds the permission
 * from the "permission" member of the response. Authorization is tied to the given Vehicle, not to
 * the permission's own VIN.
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

class ConfirmPermissionWithVTANRequest extends MBBVehicleAuthorizedRequest<MobileKeyPermission>
{
    @NonNull
    private final MobileKeyPermission mobileKeyPermission;

    @NonNull
    private final String vTan;

    /**
     * Optional: when it is blank, the request confirms the permission without naming a secure
     * element.
     */
    @Nullable
    private final String secureElementId;

    ConfirmPermissionWithVTANRequest(@NonNull String scope, @NonNull Vehicle vehicle, @NonNull MobileKeyPermission mobileKeyPermission, @NonNull String vTan, @Nullable String secureElementId)
    {
        super(scope, vehicle);
        this.mobileKeyPermission = mobileKeyPermission;
        this.vTan = vTan;
        this.secureElementId = secureElementId;
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception
    {
        String endpoint = StringUtil.concatStrings(MobileKeyConstants.ENDPOINT_KEY_SYSTEM_PERMISSIONS, "/", mobileKeyPermission.getId(), "/vtanconfirmation");
        // For example, permission "p1" with secure element "se1" gives
        // "keysystem/permissions/p1/vtanconfirmation/acceptance/se1", and with a blank id the path
        // stops at "vtanconfirmation". Unlike AcceptPermissionRequest, the "/" separators are
        // written out here because concatStrings adds none.
        if( !StringUtil.isBlank(secureElementId) )
            endpoint += StringUtil.concatStrings("/", MobileKeyConstants.ENDPOINT_ACCEPTANCE, "/", secureElementId);

        return new MBBHttpRequestBuilder(getMbbConnector(), "POST",
                MobileKeyConstants.MK_VEHICLE_ENDPOINT.appending(endpoint))
                .authorizationHeaders(authorizationHeaders)
                .body(getBody()).build();
    }

    @Nullable
    @Override
    protected MobileKeyPermission createResult(@NonNull HttpResponse httpResponse) throws Exception
    {
        return new MobileKeyPermission(JSON.decode(Encodable.JSON_OBJECT, httpResponse.getDataAsJson(), "permission"));
    }

    @NonNull
    /* package */ JSONObject getBody()
    {
        return JSON.encode(
                Encodable.STRING, vTan,
                "vTanConfirmation", "vTan"
        );
    }
}
