/*
 * Fetches only the latest theft alarm history entry, from the history endpoint with /last
 * appended, and wraps it in a TheftAlarmReport. The report is stamped with the time the reply was
 * handled. A 404 is accepted next to the base class's statuses and means there is no entry.
 */
package de.ixmevex.mbb.theftalarm;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.mbb.MBBVehicleAuthorizedRequest;
import de.ixmevex.mbb.Vehicle;
import de.ixmevex.utility.util.ArrayUtil;
import de.ixmevex.utility.util.Timestamp;

import java.util.Map;

import org.json.JSONObject;

class GetLastHistoryEntryRequest extends MBBVehicleAuthorizedRequest<TheftAlarmReport> {
	private static final HttpStatus[] EMPTY_STATUS_CODES = new HttpStatus[]{HttpStatus.NOT_FOUND};

	private static final String ENDPOINT_LAST = "/last";

	GetLastHistoryEntryRequest(@NonNull String scope, @NonNull Vehicle vehicle) {
		super(scope, vehicle);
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
		return new MBBHttpRequestBuilder(getMbbConnector(), "GET",
				TheftAlarmConstants.TA_ENDPOINT.appending(ENDPOINT_LAST))
				.authorizationHeaders(authorizationHeaders)
				.build();
	}

	@Nullable
	@Override
	protected TheftAlarmReport createResult(@NonNull final HttpResponse httpResponse)
			throws Exception {
		final TheftAlarmAlert alert;
		// On 404 no body is read and the report holds a null alert. Otherwise dwaPushHistoryEntry
		// is decoded as required rather than optional.
		if (!ArrayUtil.contains(EMPTY_STATUS_CODES, httpResponse.getStatus())) {
			JSONObject rawData = JSON.decode(Encodable.JSON_OBJECT, httpResponse.getDataAsJson(),
					"dwaPushHistoryEntry");
			alert = new TheftAlarmAlert(rawData);
		} else {
			alert = null;
		}
		// The refresh date is the local time of this response, not the alert's occurrence. It
		// therefore changes on every fetch, even when the alert is the same.
		return new TheftAlarmReport(alert, Timestamp.createFromNow());
	}
}
