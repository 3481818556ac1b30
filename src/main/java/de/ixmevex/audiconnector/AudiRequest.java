/*
 * Base for requests to the Audi service that turns failures into AudiException subtypes. Error
 * responses are parsed by createError into AudiJsonServerError, and getConnectorError then picks
 * the exception from that object. HTTP client failures are wrapped in AudiHttpClientException
 * instead. The connector reference is transient, so it is left out of any serialized form.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;

import de.ixmevex.audiconnector.exceptions.AudiException;
import de.ixmevex.audiconnector.exceptions.AudiHttpClientException;
import de.ixmevex.audiconnector.exceptions.AudiServerException;
import de.ixmevex.audiconnector.exceptions.AudiServiceMixException;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.Request;
import de.ixmevex.httpclient.exceptions.HttpException;
import de.ixmevex.utility.util.StringUtil;

abstract class AudiRequest<Result>
		extends Request<Result, AudiJsonServerError, AudiException> {

	@NonNull
	private final transient AudiConnector audiConnector;


	AudiRequest(@NonNull AudiConnector audiConnector) {
		this.audiConnector = audiConnector;
	}


	@Override
	@NonNull
	protected Class<AudiException> getConnectorErrorClass() {
		return AudiException.class;
	}

	@Override
	@NonNull
	protected AudiException getConnectorError(
			@NonNull AudiJsonServerError audiServerError
	) {
		AudiException result;
		String errorCode = audiServerError.getErrorCode();
		// A code that StringUtil.isBlank rejects falls back to AudiServerException, which keeps
		// the whole error object rather than only a code.
		if (!StringUtil.isBlank(errorCode)) {
			// Example: a body with error.errorCode set to a non-blank string takes this branch,
			// carrying only that code.
			result = new AudiServiceMixException(errorCode);
		} else {
			result = new AudiServerException(audiServerError);
		}
		return result;
	}

	@Override
	@NonNull
	protected final AudiException getConnectorError(
			@NonNull HttpException httpClientException
	) {
		return new AudiHttpClientException(httpClientException);
	}

	@Override
	@NonNull
	protected final AudiJsonServerError createError(@NonNull HttpResponse httpResponse)
			throws Exception {
		return new AudiJsonServerError(httpResponse);
	}

	@NonNull
	AudiConnector getAudiConnector() {
		return this.audiConnector;
	}

}
