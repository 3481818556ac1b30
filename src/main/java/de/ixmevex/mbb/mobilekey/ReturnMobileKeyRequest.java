/*
 * Deletes the mobile key of one permission's secure element on the vehicle endpoint. The path is
 * built from the permission's secure element id. createResult returns null when the server answers
 * ACCEPTED, and otherwise returns the permission passed to the constructor.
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

class ReturnMobileKeyRequest extends MBBVehicleAuthorizedRequest<MobileKeyPermission> {
    @NonNull
    private final MobileKeyPermission mobileKeyPermission;

    ReturnMobileKeyRequest(@NonNull String appID,
                           @NonNull Vehicle vehicle,
                           @NonNull MobileKeyPermission mobileKeyPermission) {
        super(appID, vehicle);
        this.mobileKeyPermission = mobileKeyPermission;
    }

    @NonNull
    @Override
    protected HttpStatus[] getAcceptedHttpStatus() {
        // NOT_FOUND is listed alongside the success codes, so a key that is already gone is
        // handled like one that was just deleted.
        return new HttpStatus[]{HttpStatus.ACCEPTED, HttpStatus.NO_CONTENT, HttpStatus.NOT_FOUND};
    }

    @NonNull @Override protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        // DELETE .../keysystem/mobilekeys/<secureElementId>
        return new MBBHttpRequestBuilder(this.getMbbConnector(), "DELETE", MobileKeyConstants.MK_VEHICLE_ENDPOINT.appending(StringUtil.concatStrings("keysystem/mobilekeys/", this.mobileKeyPermission.getSecureElementId())))
                .authorizationHeaders(authorizationHeaders).build();
    }

    @Nullable @Override protected MobileKeyPermission createResult (@NonNull HttpResponse httpResponse) throws Exception {
        // An ACCEPTED status gives null, while NO_CONTENT or NOT_FOUND give back the same
        // permission object that was passed in.
        return HttpStatus.ACCEPTED == httpResponse.getStatus() ? null : this.mobileKeyPermission;
    }
}
