/*
 * Sends an authorized POST that marks a user's secure PIN as confirmed for one vehicle, and
 * ignores the response body. The user id is fixed at construction and becomes part of the request
 * path.
 */
package de.ixmevex.mbb.rolesandrights;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.defaults.EmptyResult;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.mbb.MBBVehicleAuthorizedRequest;
import de.ixmevex.mbb.Vehicle;

import java.util.Map;

class ConfirmSecurePINRequest extends MBBVehicleAuthorizedRequest<EmptyResult> {
	@NonNull
	private final String mbbUserId;

	ConfirmSecurePINRequest(@NonNull String triggerEvent, @NonNull Vehicle vehicle, @NonNull String mbbUserId) {
		super(triggerEvent, vehicle);
		this.mbbUserId = mbbUserId;
	}

	@Override
	@NonNull
	protected HttpRequest request(@Nullable Map<String, String> authorizationHeadersExtension) throws Exception {
		// mbbUserId is concatenated into the path as is, so "u1" yields
		// ".../vehicles/{vin}/users/u1/confirmed"; the brace placeholders are left unfilled in
		// this string.
		return new MBBHttpRequestBuilder(getMbbConnector(), "POST",
				                                RolesAndRightsConstants.RR_SECURE_PIN_ENDPOINT.appending(
						                                "{brand}/{country}/vehicles/{vin}/users/" + mbbUserId + "/confirmed"))
				.authorizationHeaders(authorizationHeadersExtension).build();
	}

	@Override
	@Nullable
	protected EmptyResult createResult(@NonNull HttpResponse response) throws Exception {
		// Nothing is read from the response, so the result is always null even though its type is
		// EmptyResult.
		return null;
	}
}
