/*
 * Sends an authorized DELETE to the vehicle's theft alarm history endpoint. The scope and vehicle
 * are handed to the base request. It expects an empty reply and produces no result object.
 */
package de.ixmevex.mbb.theftalarm;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.httpclient.defaults.EmptyResult;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.mbb.MBBVehicleAuthorizedRequest;
import de.ixmevex.mbb.Vehicle;

import java.util.Map;

class DeleteHistoryRequest extends
		MBBVehicleAuthorizedRequest<EmptyResult> {


	DeleteHistoryRequest(@NonNull String scope, @NonNull Vehicle vehicle) {
		super(scope, vehicle);
	}

	@NonNull
	@Override
	protected HttpStatus[] getAcceptedHttpStatus() {
		// Replaces the base class's accepted statuses instead of adding to them, so only 204
		// counts as success here.
		return new HttpStatus[] { HttpStatus.NO_CONTENT };
	}

	@NonNull
	@Override
	protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders)
			throws Exception {
		return new MBBHttpRequestBuilder(getMbbConnector(),
				"DELETE", TheftAlarmConstants.TA_ENDPOINT)
				.authorizationHeaders(authorizationHeaders)
				.build();
	}

	@Nullable
	@Override
	protected EmptyResult createResult(@NonNull final HttpResponse httpResponse) throws Exception {
		// A 204 reply carries no body, so there is nothing to parse.
		return null;
	}
}
