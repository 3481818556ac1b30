/*
 * Fetches the IDs of the device tasks waiting for one secure element from the MDM service. The
 * constructor stores the secure element ID, request() builds an authorized GET on that element's
 * task-data path, and createResult() turns the reply into a list of task IDs. A 204 No Content
 * reply is added to the accepted statuses and mapped to a null list, so callers must read null as
 * "no pending tasks".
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
import de.ixmevex.utility.util.ArrayUtil;
import de.ixmevex.utility.util.StringUtil;

import java.util.List;
import java.util.Map;

class GetDeviceTaskDataListRequest extends MBBAuthorizedRequest<List<String>> {
   /**
    * Statuses that mean success with no body; getAcceptedHttpStatus and createResult both use this
    * array, so they agree on which replies are empty.
    */
   private static final HttpStatus[] EMPTY_STATUS_CODES = { HttpStatus.NO_CONTENT };

   @NonNull
   private final String secureElementId;

   GetDeviceTaskDataListRequest(@NonNull MBBConnector mbbConnector, @NonNull String scope,
                                @NonNull String secureElementId) {
      super(mbbConnector, scope);

      this.secureElementId = secureElementId;
   }

   @Override
   @NonNull
   protected HttpStatus[] getAcceptedHttpStatus() {
      // Keeps every status the base class accepts and adds 204, so an empty task list is not
      // handled as a failed request.
      return ArrayUtil.concat(super.getAcceptedHttpStatus(), EMPTY_STATUS_CODES);
   }

   @Override
   @NonNull
   protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
      // For secure element ID abc the joined path is /secureelement/abc/taskdata, which is
      // appended to MDM_ENDPOINT.
      return new MBBHttpRequestBuilder(getMbbConnector(), "GET",
            MobileDeviceManagementConstants.MDM_ENDPOINT.appending(StringUtil.concatStrings(
                  MobileDeviceManagementConstants.ENDPOINT_SECURE_ELEMENT, secureElementId,
                  MobileDeviceManagementConstants.ENDPOINT_TASK_DATA)))
            .authorizationHeaders(authorizationHeaders).build();
   }

   @Override
   @Nullable
   protected List<String> createResult(@NonNull HttpResponse httpResponse) throws Exception {
      List<String> taskIds = null;
      // The status is checked first because a 204 reply has no JSON body to decode.
      if (ArrayUtil.contains(EMPTY_STATUS_CODES, httpResponse.getStatus())) {
         // Status code 204 means there are no tasks, so no list is returned.
         taskIds = null;
      } else {
         // Reads the strings under deviceTaskIds, then taskId, in the reply's JSON using the
         // optional variant of the decoder.
         taskIds = JSON.decodeListOptional(Encodable.STRING, httpResponse.getDataAsJson(), "deviceTaskIds", "taskId");
      }

      return taskIds;
   }
}
