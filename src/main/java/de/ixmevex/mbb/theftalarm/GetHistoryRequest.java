/*
 * Fetches a vehicle's theft alarm history as a list of alerts with an authorized GET, optionally
 * paged by offset and limit sent as URL parameters. The base class's accepted statuses are widened
 * by 204, which createResult treats as an empty history. Otherwise each entry of the decoded array
 * becomes a TheftAlarmAlert.
 */
package de.ixmevex.mbb.theftalarm;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.httpclient.ParameterEncoding;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.mbb.MBBVehicleAuthorizedRequest;
import de.ixmevex.mbb.Vehicle;
import de.ixmevex.utility.util.ArrayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

class GetHistoryRequest extends MBBVehicleAuthorizedRequest<List<TheftAlarmAlert>> {

	/**
	 * Statuses that mean the history is empty. getAcceptedHttpStatus and createResult both use
	 * this array, so they agree on what empty means.
	 */
	@NonNull
	private static final HttpStatus[] EMPTY_STATUS_CODES = new HttpStatus[]{HttpStatus.NO_CONTENT};

	@Nullable
	private final Integer offset;

	@Nullable
	private final Integer limit;

	GetHistoryRequest(@NonNull String scope, @NonNull Vehicle vehicle, @Nullable Integer offset,
	                  @Nullable Integer limit) {
		super(scope, vehicle);
		this.offset = offset;
		this.limit = limit;
	}

	@NonNull
	@Override
	protected HttpStatus[] getAcceptedHttpStatus() {
		return ArrayUtil.concat(super.getAcceptedHttpStatus(), EMPTY_STATUS_CODES);
	}

	@NonNull
	@Override
	protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders)
			throws Exception {
		return new MBBHttpRequestBuilder(getMbbConnector(),
				"GET", TheftAlarmConstants.TA_ENDPOINT)
				.authorizationHeaders(authorizationHeaders)
				.parameters(getParameters())
				.parameterEncoding(ParameterEncoding.URL)
				.build();
	}

	@Nullable
	@Override
	protected List<TheftAlarmAlert> createResult(@NonNull final HttpResponse httpResponse)
			throws Exception {
		final List<TheftAlarmAlert> pushHistoryAlertList = new ArrayList<>();
		// Returns an empty list, never null, both on 204 and when the body has no history array at
		// that path.
		if (!ArrayUtil.contains(EMPTY_STATUS_CODES, httpResponse.getStatus())) {
			final JSONArray historyAlerts = JSON.decodeOptional(Encodable.JSON_ARRAY,
					httpResponse.getDataAsJson(), "dwaPushHistory", "dwaPushHistoryEntry");
			if (historyAlerts != null) {
				for (int i = 0; i < historyAlerts.length(); i++) {
					// A malformed entry makes the TheftAlarmAlert constructor throw JSONException,
					// which fails the whole result rather than skipping that entry.
					pushHistoryAlertList.add(new TheftAlarmAlert(historyAlerts.getJSONObject(i)));
				}
			}
		}
		return pushHistoryAlertList;
	}

	@SuppressWarnings("SpellCheckingInspection")
	@Nullable
	Map<String, String> getParameters() {
		final Map<String, String> parameterMap;
		// Each bound is sent only when set. For example, offset 20 with no limit gives just
		// offset=20, and with both null the map itself is null, so null is passed as the
		// parameters.
		if (offset != null || limit != null) {
			parameterMap = new HashMap<>(2);
			if (offset != null) {
				parameterMap.put("offset", offset.toString());
			}
			if (limit != null) {
				parameterMap.put("limit", limit.toString());
			}
		} else {
			parameterMap = null;
		}

		return parameterMap;
	}


}
