/*
 * Polls the MDM service for the current status of an action that was started earlier. request()
 * sends an authorized GET to the status path of the action's secure element and passes the action
 * ID as the URL-encoded requestId parameter. createResult() builds a new action that keeps the ID,
 * type and secure element of the given one and takes only its status from the reply.
 */
package de.ixmevex.mbb.mobiledevicemanagment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.ParameterEncoding;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.mbb.MBBAuthorizedRequest;
import de.ixmevex.mbb.MBBConnector;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.utility.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

class GetStatusRequest extends MBBAuthorizedRequest<MobileDeviceManagementAction> {
   @NonNull
   private final MobileDeviceManagementAction action;

   GetStatusRequest(@NonNull MBBConnector mbbConnector, @NonNull String scope, @NonNull MobileDeviceManagementAction action) {
      super(mbbConnector, scope);
      this.action = action;
   }

   @Override
   @NonNull
   protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
      // For secure element abc this requests /secureelement/abc/status, with requestId set to the
      // action ID in the query string.
      return new MBBHttpRequestBuilder(getMbbConnector(), "GET",
            MobileDeviceManagementConstants.MDM_ENDPOINT.appending(StringUtil.concatStrings(
                  MobileDeviceManagementConstants.ENDPOINT_SECURE_ELEMENT, action.getSecureElement().getId(), "/status")))
            .authorizationHeaders(authorizationHeaders)
            .parameters(getParameters())
            .parameterEncoding(ParameterEncoding.URL)
            .build();
   }

   @Override
   @Nullable
   protected MobileDeviceManagementAction createResult(@NonNull HttpResponse httpResponse) throws Exception {
      // Only the status comes from the reply, read along the key path status then status; the ID,
      // type and secure element are copied from the polled action.
      return new MobileDeviceManagementAction(
            action.getId(),
            JSON.decode(Encodable.STRING, httpResponse.getDataAsJson(), "status", "status"),
            action.getActionType(),
            action.getSecureElement()
      );
   }

   /**
    * Returns a new map on each call with one entry, requestId mapped to the action ID.
    */
   @NonNull
   Map<String, String> getParameters() {
      Map<String, String> parameters = new HashMap<>();
      parameters.put("requestId", action.getId());
      return parameters;
   }
}
