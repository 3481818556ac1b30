/*
 * Deletes one profile entry with an authenticated DELETE to the profile service path "/entries/"
 * plus the entry id, sending the entry type as a "type" parameter encoded into the URL. Only 204
 * No Content is listed as accepted, and success always yields a new EmptyResult.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.httpclient.ParameterEncoding;
import de.ixmevex.httpclient.defaults.EmptyResult;

import java.util.HashMap;
import java.util.Map;

class DeleteEntryRequest
		extends AuthenticatedAudiRequest<EmptyResult> {

	@NonNull
	private final String entryId;
	@NonNull
	private final String type;


	DeleteEntryRequest(@NonNull AudiConnector audiConnector, @NonNull String entryId,
					   @NonNull String type) {
		super(audiConnector);
		this.entryId = entryId;
		this.type = type;
	}


	/**
	 * Narrows the accepted statuses to 204 alone.
	 */
	@Override
	@NonNull
	protected HttpStatus[] getAcceptedHttpStatus() {
		return new HttpStatus[] {
				HttpStatus.NO_CONTENT,
		};
	}

	@Override
	@NonNull
	protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders)
			throws Exception {
		// Example: entryId "42" with type "x" targets the profile service path /entries/42 with
		// type=x encoded in the URL.
		return new AudiHttpRequestBuilder(
				this.getAudiConnector(),
				"DELETE",
				ServiceMixConstants.PROFILE_SERVICE.appending(
						"/entries/" + this.entryId
				)
		)
				.authorizationHeaders(authorizationHeaders)
				.parameters(this.getParameters())
				.parameterEncoding(ParameterEncoding.URL)
				.build();
	}

	@Override
	@Nullable
	protected EmptyResult createResult(@NonNull HttpResponse httpResponse) throws Exception {
		return new EmptyResult();
	}


	/**
	 * Builds a new map on each call, holding the single "type" entry.
	 */
	@NonNull
	Map<String, String> getParameters() {
		Map<String, String> result = new HashMap<>();
		result.put("type", this.type);
		return result;
	}
}
