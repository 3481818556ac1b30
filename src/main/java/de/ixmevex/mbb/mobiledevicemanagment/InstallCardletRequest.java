/*
 * Starts a cardlet installation on a secure element through the MDM service. request() sends an
 * authorized PUT to /cardlet/installation with the push token included and a body from getBody().
 * createResult() wraps the reply into an in-progress MobileDeviceManagementAction of type
 * CARDLET_INSTALLATION. The ID of that action is what GetStatusRequest later sends as requestId.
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

class InstallCardletRequest extends MBBAuthorizedRequest<MobileDeviceManagementAction> {

   @NonNull
   private final SecureElement secureElement;

   InstallCardletRequest(@NonNull MBBConnector mbbConnector, @NonNull String scope,
                         @NonNull SecureElement secureElement) {
      super(mbbConnector, scope);
      this.secureElement = secureElement;
   }

   @NonNull
   @Override
   protected HttpStatus[] getAcceptedHttpStatus() {
      // Replaces the base list instead of extending it: only 202 Accepted counts as success here,
      // which matches the IN_PROGRESS status the result starts with.
      return new HttpStatus[]{ HttpStatus.ACCEPTED };
   }

   @Override
   @NonNull
   protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
      return new MBBHttpRequestBuilder(getMbbConnector(), "PUT",
            MobileDeviceManagementConstants.MDM_ENDPOINT.appending("/cardlet/installation"))
            .authorizationHeaders(authorizationHeaders)
            .includePushToken(true)
            .body(getBody())
            .build();
   }

   @Override
   @Nullable
   protected MobileDeviceManagementAction createResult(@NonNull HttpResponse httpResponse) throws Exception {
      // The action ID comes from statusRequest.id in the reply, and the three-argument constructor
      // sets the status to IN_PROGRESS.
      return new MobileDeviceManagementAction(
            secureElement,
            MobileDeviceManagementActionType.CARDLET_INSTALLATION,
            httpResponse.getDataAsJson()
      );
   }

   @NonNull
   JSONObject getBody() {
      // Nests the secure element's JSON body under installCardlet, then secureElement.
      return JSON.encode(Encodable.JSON_OBJECT, secureElement.toJsonBody(), "installCardlet", "secureElement");
   }
}
