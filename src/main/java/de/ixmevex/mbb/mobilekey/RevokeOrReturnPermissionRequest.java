/*
 * Deletes one permission by its id on the vehicle's key system endpoint. The accepted statuses and
 * the result rule are the same as for returning a mobile key: ACCEPTED yields null, while
 * NO_CONTENT or NOT_FOUND yield the permission that was passed in. Both the path and the result
 * rely only on that permission object.
 */
package de.ixmevex.mbb.mobilekey;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.mbb.MBBVehicleAuthorizedRequest;
import de.ixmevex.mbb.Vehicle;
import de.ixmevex.utility.util.StringUtil;

import java.util.Map;

class RevokeOrReturnPermissionRequest extends MBBVehicleAuthorizedRequest<MobileKeyPermission> {
    private @NonNull final MobileKeyPermission mobileKeyPermission;

    RevokeOrReturnPermissionRequest(@NonNull String appID,
                                    @NonNull Vehicle vehicle,
                                    @NonNull MobileKeyPermission mobileKeyPermission) {
        super(appID, vehicle);
        this.mobileKeyPermission = mobileKeyPermission;
    }

    @NonNull
    @Override
    protected HttpStatus[] getAcceptedHttpStatus() {
        // NOT_FOUND counts as accepted, so a permission that has already been removed is handled
        // like one that was just deleted.
        return new HttpStatus[]{HttpStatus.ACCEPTED, HttpStatus.NO_CONTENT, HttpStatus.NOT_FOUND};
    }

    @NonNull @Override protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        // DELETE .../keysystem/permissions/<permissionId>
        return new MBBHttpRequestBuilder(this.getMbbConnector(), "DELETE", MobileKeyConstants.MK_VEHICLE_ENDPOINT.appending(StringUtil.concatStringsWithSeparator("/","keysystem/permissions",this.mobileKeyPermission.getId())))
                .authorizationHeaders(authorizationHeaders).build();
    }

    @Nullable @Override protected MobileKeyPermission createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // An ACCEPTED status returns null, and any other accepted status hands back the unchanged
        // permission given to the constructor.
        return HttpStatus.ACCEPTED == httpResponse.getStatus() ? null : this.mobileKeyPermission;
    }
}
