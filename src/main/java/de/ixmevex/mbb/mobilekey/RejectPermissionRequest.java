/*
 * Deletes one mobile key permission on the backend with a DELETE request authorized by the
 * permission's VIN. The path is "keysystem/permissions/" plus the permission id, appended to the
 * vehicle endpoint. Success gives no result object.
 */
package de.ixmevex.mbb.mobilekey;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.httpclient.defaults.EmptyResult;
import de.ixmevex.mbb.MBBConnector;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.mbb.MBBVINAuthorizedRequest;
import de.ixmevex.utility.util.StringUtil;

import java.util.Map;

class RejectPermissionRequest extends MBBVINAuthorizedRequest<EmptyResult> {

    @NonNull
    private final MobileKeyPermission mobileKeyPermission;

    RejectPermissionRequest(@NonNull MBBConnector connector, @NonNull String scope, @NonNull MobileKeyPermission mobileKeyPermission) {
        // The permission's VIN goes to the base class, which authorizes the request for that
        // vehicle.
        super(connector, scope, mobileKeyPermission.getVIN());
        this.mobileKeyPermission = mobileKeyPermission;
    }

    @NonNull
    @Override
    protected HttpStatus[] getAcceptedHttpStatus() {
        // 204 and 404 are both accepted, so a permission the backend no longer has still counts as
        // rejected and rejectPermission removes it from the cache.
        return new HttpStatus[]{HttpStatus.NO_CONTENT, HttpStatus.NOT_FOUND};
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        // The segments are joined with "/", e.g. id "p1" gives "keysystem/permissions/p1".
        return new MBBHttpRequestBuilder(getMbbConnector(), "DELETE", MobileKeyConstants.MK_VEHICLE_ENDPOINT.appending(StringUtil.concatStringsWithSeparator("/", "keysystem/permissions", mobileKeyPermission.getId())))
                .authorizationHeaders(authorizationHeaders)
                .build();
    }

    @Nullable
    @Override
    protected EmptyResult createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // Always null; callers only need to know the request succeeded.
        return null;
    }
}
