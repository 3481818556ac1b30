/*
 * Updates the frontend alias of a permission by sending its id and the new alias in a PUT to that
 * permission's path on the vehicle endpoint. getBody builds the JSON that request sends.
 * createResult builds a new MobileKeyPermission from the permission object in the response instead
 * of changing the one passed in.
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

class UpdateFrontendAliasRequest extends MBBVehicleAuthorizedRequest<MobileKeyPermission> {
    @NonNull
    private final String updatedFrontEndAlias;
    @NonNull
    private final MobileKeyPermission mobileKeyPermission;

    UpdateFrontendAliasRequest(@NonNull String appID,
                               @NonNull Vehicle vehicle,
                               @NonNull MobileKeyPermission mobileKeyPermission,
                               @NonNull String updatedFrontEndAlias) {
        super(appID, vehicle);

        this.updatedFrontEndAlias = updatedFrontEndAlias;
        this.mobileKeyPermission = mobileKeyPermission;
    }

    @NonNull @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        // PUT .../keysystem/permissions/<permissionId> + update body
        return new MBBHttpRequestBuilder(this.getMbbConnector(), "PUT", MobileKeyConstants.MK_VEHICLE_ENDPOINT.appending(StringUtil.concatStrings("keysystem/permissions", "/", this.mobileKeyPermission.getId())))
                .authorizationHeaders(authorizationHeaders)
                .body(this.getBody())
                .build();
    }

    /**
     * Callers receive the server's copy of the permission as a new object, while the instance held
     * by this request stays unchanged.
     */
    @Nullable @Override
    protected MobileKeyPermission createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // The response contains the updated permission
        return new MobileKeyPermission(JSON.decode(Encodable.JSON_OBJECT, httpResponse.getDataAsJson(),"permission"));
    }

    @NonNull
    JSONObject getBody() {
        // The first call creates the body holding the id under permission, id, and the second call
        // writes the alias into that same body under permission, frontendAlias. As a result, both
        // values sit under the permission key.
        JSONObject body = JSON.encode(Encodable.STRING, this.mobileKeyPermission.getId(),"permission","id");
        JSON.encode(Encodable.STRING, body, this.updatedFrontEndAlias, "permission", "frontendAlias");
        return body;
    }
}
