/*
 * Accepts a shared mobile key permission for one secure element: request() builds an authorized
 * POST to the permission's acceptance path under the vehicle endpoint, and createResult() reads
 * the updated permission back from the response. The VIN used for authorization comes from the
 * permission itself rather than from a Vehicle object, so the connector has to be passed in
 * explicitly.
 */
package de.ixmevex.mbb.mobilekey;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.mbb.MBBConnector;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.mbb.MBBVINAuthorizedRequest;
import de.ixmevex.utility.util.StringUtil;

import java.util.Map;

class AcceptPermissionRequest extends MBBVINAuthorizedRequest<MobileKeyPermission>
{
    @NonNull
    private final MobileKeyPermission mobileKeyPermission;

    @NonNull
    private final String secureElementId;

    AcceptPermissionRequest(@NonNull MBBConnector mbbConnector, @NonNull String scope, @NonNull MobileKeyPermission mobileKeyPermission, @NonNull String secureElementId)
    {
        super(mbbConnector, scope, mobileKeyPermission.getVIN());
        this.mobileKeyPermission = mobileKeyPermission;
        this.secureElementId = secureElementId;
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception
    {
        // Segments are joined with "/", so permission id "p1" and secure element "se1" give
        // "keysystem/permissions/p1/acceptance/se1" under the vehicle endpoint.
        return new MBBHttpRequestBuilder(getMbbConnector(), "POST",
                MobileKeyConstants.MK_VEHICLE_ENDPOINT.appending(StringUtil.concatStringsWithSeparator("/",
                        MobileKeyConstants.ENDPOINT_KEY_SYSTEM_PERMISSIONS, mobileKeyPermission.getId(),
                        MobileKeyConstants.ENDPOINT_ACCEPTANCE, secureElementId)))
                .authorizationHeaders(authorizationHeaders).build();
    }

    @Nullable
    @Override
    protected MobileKeyPermission createResult(@NonNull HttpResponse httpResponse) throws Exception
    {
        // Only the "permission" member of the response JSON is used to build the returned
        // permission.
        return new MobileKeyPermission(JSON.decode(Encodable.JSON_OBJECT, httpResponse.getDataAsJson(), "permission"));
    }
}
