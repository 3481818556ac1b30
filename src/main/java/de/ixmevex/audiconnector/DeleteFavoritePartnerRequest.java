/*
 * Removes the favorite partner with an authenticated DELETE to the partners path
 * "/favorite-partner", sending no parameters. Only 204 No Content is listed as accepted, and
 * success yields a new EmptyResult without reading the response body.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.httpclient.defaults.EmptyResult;

import java.util.Map;

class DeleteFavoritePartnerRequest
		extends AuthenticatedAudiRequest<EmptyResult> {


	DeleteFavoritePartnerRequest(@NonNull AudiConnector audiConnector) {
		super(audiConnector);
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
		return new AudiHttpRequestBuilder(
				this.getAudiConnector(),
				"DELETE",
				ServiceMixConstants.PARTNERS.appending(
						"/favorite-partner"
				)
		)
				.authorizationHeaders(authorizationHeaders)
				.build();
	}

	@Override
	@Nullable
	protected EmptyResult createResult(@NonNull HttpResponse httpResponse) throws Exception {
		return new EmptyResult();
	}

}
