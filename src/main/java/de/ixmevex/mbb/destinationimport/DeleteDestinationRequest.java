/*
 * Sends a DELETE request that removes one destination of a vehicle, identified by its id.
 * request() appends a slash and the id to the destination import endpoint. getAcceptedHttpStatus()
 * also accepts NOT_FOUND, and createResult() always returns null, so a successful call carries no
 * data.
 */
package de.ixmevex.mbb.destinationimport;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.httpclient.defaults.EmptyResult;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.mbb.MBBVehicleAuthorizedRequest;
import de.ixmevex.mbb.Vehicle;
import de.ixmevex.utility.util.ArrayUtil;

import java.util.Map;

class DeleteDestinationRequest extends MBBVehicleAuthorizedRequest<EmptyResult> {

	//------------------------------------------------------------------------------------------------------------------
	//region Private constants
	//------------------------

	private static final HttpStatus[] EMPTY_STATUS_CODES = {HttpStatus.NOT_FOUND};

	//endregion
	//------------------------------------------------------------------------------------------------------------------
	//region Private fields
	//---------------------

	@NonNull
	private final String id;

	//endregion
	//------------------------------------------------------------------------------------------------------------------
	//region Lifecycle
	//----------------

	DeleteDestinationRequest(
			@NonNull String scope,
			@NonNull Vehicle vehicle,
			@NonNull String id
	) {
		super(scope, vehicle);
		this.id = id;
	}

	//endregion
	//------------------------------------------------------------------------------------------------------------------
	//region Overrides
	//----------------

	@NonNull
	@Override
	protected HttpStatus[] getAcceptedHttpStatus() {
		// Adds NOT_FOUND to whatever statuses the base request accepts, so deleting an id the
		// server no longer knows is not treated as a failure.
		return ArrayUtil.concat(super.getAcceptedHttpStatus(), EMPTY_STATUS_CODES);
	}

	@NonNull
	@Override
	protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
		// For id abc the path is the endpoint followed by /abc; no body is set on the builder.
		return new MBBHttpRequestBuilder(getMbbConnector(),"DELETE", DestinationImportConstants.DESTINATION_IMPORT_ENDPOINT.appending("/"+id))
				.authorizationHeaders(authorizationHeaders)
				.build();
	}

	@Nullable
	@Override
	protected EmptyResult createResult(@NonNull HttpResponse httpResponse) throws Exception {
		// The response is not read: any accepted status, including NOT_FOUND, yields a null
		// result.
		return null;
	}

	//endregion
	//------------------------------------------------------------------------------------------------------------------
}
