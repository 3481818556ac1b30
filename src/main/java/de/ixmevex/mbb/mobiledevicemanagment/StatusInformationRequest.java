/*
 * Fetches the status information of one secure element with a GET to its status/information path,
 * optionally adding a requestType query parameter. A 404 reply is accepted and yields null.
 * Otherwise the reply's statusInformation.statusInfoItem array is scanned, and each item
 * contributes whichever status keys it carries. The result wraps this request's own SecureElement,
 * not one read from the reply.
 */
package de.ixmevex.mbb.mobiledevicemanagment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.httpclient.ParameterEncoding;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.mbb.MBBAuthorizedRequest;
import de.ixmevex.mbb.MBBConnector;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.utility.util.ArrayUtil;
import de.ixmevex.utility.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class StatusInformationRequest extends MBBAuthorizedRequest<StatusInformation> {

	/**
	 * 404 is added to the accepted statuses and mapped to a null result in createResult rather
	 * than failing the request.
	 */
	private static final HttpStatus[] EMPTY_STATUS_CODES = {
			HttpStatus.NOT_FOUND
	};

	@NonNull
	private final SecureElement secureElement;
	@Nullable
	private final String requestType;


	StatusInformationRequest(@NonNull MBBConnector mbbConnector, @NonNull String scope, @NonNull SecureElement secureElement, @Nullable String requestType) {
		super(mbbConnector, scope);
		this.requestType = requestType;
		this.secureElement = secureElement;
	}

	@NonNull
	@Override
	protected HttpStatus[] getAcceptedHttpStatus() {
		return ArrayUtil.concat(super.getAcceptedHttpStatus(), EMPTY_STATUS_CODES);
	}

	@NonNull
	@Override
	protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
		return new MBBHttpRequestBuilder(getMbbConnector(), "GET", MobileDeviceManagementConstants.MDM_ENDPOINT.appending(StringUtil.concatStrings("/secureelement/", secureElement.getId(), "/status/information")))
				.authorizationHeaders(authorizationHeaders)
				.parameters(getParameters())
				.parameterEncoding(ParameterEncoding.URL)
				.build();
	}

	@Nullable
	@Override
	protected StatusInformation createResult(@NonNull HttpResponse httpResponse) throws Exception {
		final StatusInformation ret;

		if (ArrayUtil.contains(EMPTY_STATUS_CODES, httpResponse.getStatus())) {
			ret = null;
		} else {

			EligibilityStatus eligibilityStatus = null;
			CardletInstallationStatus cardletInstalled = null;
			CardletPersonalizationStatus cardletPersonalized = null;

			// The two keys form a nested path. When decodeOptional gives null, the result still
			// carries the secure element, with all three statuses null.
			JSONArray statusInfoItem = JSON.decodeOptional(Encodable.JSON_ARRAY, httpResponse.getDataAsJson(), "statusInformation", "statusInfoItem");

			if (statusInfoItem != null) {
				for (int i = 0; i < statusInfoItem.length(); i++) {

					// getJSONObject throws JSONException when an entry is not an object, and that
					// exception propagates out of createResult.
					JSONObject statusItem = statusInfoItem.getJSONObject(i);

					// One item may carry several keys and so set several statuses. If two items
					// carry the same key, the later one wins. Example: the items
					// [{eligibilityStatus…}, {cardletInstalled…, cardletPersonalized…}] fill all
					// three statuses.
					if (statusItem.has("eligibilityStatus"))
						eligibilityStatus = new EligibilityStatus(statusItem);

					if (statusItem.has("cardletInstalled"))
						cardletInstalled = new CardletInstallationStatus(statusItem);

					if (statusItem.has("cardletPersonalized"))
						cardletPersonalized = new CardletPersonalizationStatus(statusItem);
				}
			}

			ret = new StatusInformation(secureElement, eligibilityStatus, cardletInstalled, cardletPersonalized);
		}

		return ret;
	}

	@Nullable
	Map<String, String> getParameters() {
		final Map<String, String> ret;
		// When StringUtil.isBlank reports requestType as blank, null is handed to the builder
		// instead of a map. Otherwise the map holds exactly one entry, requestType.
		if (!StringUtil.isBlank(requestType)) {
			ret = new HashMap<>(1);
			ret.put("requestType", requestType);
		} else {
			ret = null;
		}
		return ret;
	}
}
