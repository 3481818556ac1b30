/*
 * Grants a mobile key permission on a vehicle to a portal user. getBody() assembles a "permission"
 * object holding the VIN, the manager, the user's email and portal id, and an optional alias.
 * request() POSTs that object to the permissions collection along with the optional security token
 * and the push token. createResult() builds the granted permission from the response's
 * "permission" member.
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

class GrantPermissionRequest extends MBBVehicleAuthorizedRequest<MobileKeyPermission>
{
    @Nullable
    private final String securityToken;

    @NonNull
    private final String managerEmail;

    @NonNull
    private final PortalUserId portalUserId;

    @Nullable
    private final String frontEndAlias;

    GrantPermissionRequest(@NonNull String scope, @NonNull Vehicle vehicle, @Nullable String securityToken, @NonNull String managerEmail, @NonNull PortalUserId portalUserId, @Nullable String frontEndAlias)
    {
        super(scope, vehicle);
        this.securityToken = securityToken;
        this.managerEmail = managerEmail;
        this.portalUserId = portalUserId;
        this.frontEndAlias = frontEndAlias;
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception
    {
        // The path is the bare permissions collection, with no permission id appended, unlike the
        // accept and vTan requests.
        return new MBBHttpRequestBuilder(getMbbConnector(), "POST",
            MobileKeyConstants.MK_VEHICLE_ENDPOINT.appending(MobileKeyConstants.ENDPOINT_KEY_SYSTEM_PERMISSIONS))
            .authorizationHeaders(authorizationHeaders)
            .securityToken(securityToken)
            .includePushToken(true)
            .body(getBody())
            .build();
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
        // The first encode creates the body with "permission"."vin". Each later call is handed
        // that same body, so the remaining fields are added as siblings inside the one
        // "permission" object instead of each building a new object.
        final JSONObject body = JSON.encode(Encodable.STRING, getVin(),
            "permission", "vin"
        );

        JSON.encode(Encodable.STRING, body, managerEmail,
            "permission", "mkVerwalterUserName"
        );
        JSON.encode(Encodable.STRING, body, portalUserId.getUserEmailAddress(),
            "permission", "mkNutzerUserName"
        );
        JSON.encode(Encodable.STRING, body, portalUserId.getPortalUserId(),
            "permission", "mkNutzerPortalId"
        );
        // A blank or absent alias leaves "frontendAlias" out of the body entirely rather than
        // sending an empty value.
        if( !StringUtil.isBlank(frontEndAlias) )
            JSON.encode(Encodable.STRING, body, frontEndAlias,
                "permission", "frontendAlias"
            );

        return body;
    }
}
