/*
 * Authorized PUT to the MDM endpoint plus /eligible that carries the push token and a JSON body
 * built by getBody from a mobile device and a secure element. Only HTTP 202 Accepted is listed as
 * an acceptable status. createResult then wraps the response JSON, together with the secure
 * element held here, in an action of type ELIGIBILITY.
 */
package de.ixmevex.mbb.mobiledevicemanagment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.mbb.MBBAuthorizedRequest;
import de.ixmevex.mbb.MBBConnector;
import de.ixmevex.mbb.MBBHttpRequestBuilder;

import java.util.Map;

import org.json.JSONObject;

class CheckDeviceEligibilityRequest extends MBBAuthorizedRequest<MobileDeviceManagementAction> {
    @NonNull
    private final MobileDevice mobileDevice;
    @NonNull
    private final SecureElement secureElement;

    CheckDeviceEligibilityRequest(@NonNull MBBConnector mbbConnector, @NonNull String scope, @NonNull MobileDevice mobileDevice,
                                  @NonNull SecureElement secureElement) {
        super(mbbConnector, scope);
        this.mobileDevice = mobileDevice;
        this.secureElement = secureElement;
    }

    @NonNull
    @Override
    protected HttpStatus[] getAcceptedHttpStatus() {
        // Any other status, including 200 OK, is not in the accepted list.
        return new HttpStatus[]{HttpStatus.ACCEPTED};
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authHeaders) throws Exception {
        // authHeaders may be null and is handed to the builder unchanged.
        return new MBBHttpRequestBuilder(getMbbConnector(), "PUT", MobileDeviceManagementConstants.MDM_ENDPOINT.appending("/eligible"))
                .authorizationHeaders(authHeaders)
                .includePushToken(true)
                .body(getBody())
                .build();
    }

    @Nullable
    @Override
    protected MobileDeviceManagementAction createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // The secure element from this request is paired with the response body, read as JSON, so
        // the action keeps both.
        return new MobileDeviceManagementAction(
                secureElement, MobileDeviceManagementActionType.ELIGIBILITY, httpResponse.getDataAsJson()
        );
    }

    @NonNull
    JSONObject getBody() {
        // Produces {checkEligibility:{mobileDevice:…}}; the second encode adds secureElement into
        // the same checkEligibility object in result, so both sit side by side.
        JSONObject result = JSON.encode(
                Encodable.JSON_OBJECT,
                mobileDevice.toJsonBody(),
                "checkEligibility",
                "mobileDevice"
        );
        JSON.encode(
                Encodable.JSON_OBJECT,
                result,
                secureElement.toJsonBody(),
                "checkEligibility",
                "secureElement"
        );

        return result;
    }
}
