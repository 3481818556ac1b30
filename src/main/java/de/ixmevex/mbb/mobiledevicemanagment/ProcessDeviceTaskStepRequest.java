/*
 * Sends one device task's JSON body as a POST to the taskdata path of a given secure element, and
 * turns the reply into the next DeviceTask. When the server answers with no content, the result is
 * null. The accepted statuses are the superclass's list plus 204, so an empty reply is a normal
 * outcome rather than a failure.
 */
package de.ixmevex.mbb.mobiledevicemanagment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.mbb.MBBAuthorizedRequest;
import de.ixmevex.mbb.MBBConnector;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.utility.util.ArrayUtil;
import de.ixmevex.utility.util.StringUtil;

import java.util.Map;

import org.json.JSONObject;

class ProcessDeviceTaskStepRequest extends MBBAuthorizedRequest<DeviceTask> {

	/**
	 * Statuses that mean the reply has no task. This one array both widens the accepted list and
	 * selects the null result, so the two cannot drift apart.
	 */
	private static final HttpStatus[] EMPTY_STATUS_CODES = {
			HttpStatus.NO_CONTENT
	};

	@NonNull
	private final String secureElementId;
	@NonNull
	private final DeviceTask deviceTask;


	ProcessDeviceTaskStepRequest(@NonNull MBBConnector mbbConnector, @NonNull String scope, @NonNull String secureElementId, @NonNull DeviceTask deviceTask) {
		super(mbbConnector, scope);
		this.secureElementId = secureElementId;
		this.deviceTask = deviceTask;
	}

	@NonNull
	@Override
	protected HttpStatus[] getAcceptedHttpStatus() {
		return ArrayUtil.concat(super.getAcceptedHttpStatus(), EMPTY_STATUS_CODES);
	}

	@NonNull
	@Override
	protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
		return new MBBHttpRequestBuilder(getMbbConnector(), "POST", MobileDeviceManagementConstants.MDM_ENDPOINT.appending(StringUtil.concatStrings("/secureelement/", secureElementId, "/taskdata")))
				.authorizationHeaders(authorizationHeaders)
				.body(getBody())
				.build();
	}

	@Nullable
	@Override
	protected DeviceTask createResult(@NonNull HttpResponse httpResponse) throws Exception {
		final DeviceTask ret;

		// A 204 reply has no body to parse, so null is returned without reading JSON. Any other
		// accepted status is parsed into a DeviceTask.
		if (ArrayUtil.contains(EMPTY_STATUS_CODES, httpResponse.getStatus()))
			ret = null;
		else
			ret = new DeviceTask(httpResponse.getDataAsJson());

		return ret;
	}

	@NonNull
	JSONObject getBody() {
		return deviceTask.toJsonBody();
	}
}
