/*
 * Loads the data of one device task for a secure element from the MDM service. request() builds an
 * authorized GET whose path joins the secure element ID and the task ID, and createResult() hands
 * the reply's JSON to DeviceTask.
 */
package de.ixmevex.mbb.mobiledevicemanagment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.mbb.MBBAuthorizedRequest;
import de.ixmevex.mbb.MBBConnector;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.utility.util.StringUtil;

import java.util.Map;

class GetDeviceTaskDataRequest extends MBBAuthorizedRequest<DeviceTask> {
   @NonNull
   private final String secureElementId;
   @NonNull
   private final String taskId;

   GetDeviceTaskDataRequest(@NonNull MBBConnector mbbConnector, @NonNull String scope,
                            @NonNull String secureElementId, @NonNull String taskId) {
      super(mbbConnector, scope);

      this.secureElementId = secureElementId;
      this.taskId = taskId;
   }

   @Override
   @NonNull
   protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
      // With secure element abc and task 7 the path is /secureelement/abc/taskdata/7; the explicit
      // slash separates ENDPOINT_TASK_DATA from the task ID.
      return new MBBHttpRequestBuilder(getMbbConnector(), "GET",
            MobileDeviceManagementConstants.MDM_ENDPOINT.appending(StringUtil.concatStrings(
                  MobileDeviceManagementConstants.ENDPOINT_SECURE_ELEMENT, secureElementId,
                  MobileDeviceManagementConstants.ENDPOINT_TASK_DATA, "/", taskId)))
            .authorizationHeaders(authorizationHeaders)
            .build();
   }

   @Override
   @Nullable
   protected DeviceTask createResult(@NonNull HttpResponse httpResponse) throws Exception {
      // Any exception from reading the JSON or from DeviceTask propagates out of createResult,
      // since it declares throws Exception.
      return new DeviceTask(httpResponse.getDataAsJson());
   }
}
