/*
 * Base for OAuth requests run by the AuthenticationManager, turning auth server error responses
 * into AudiException subtypes. createError parses the response into AudiOAuthServerError and
 * getConnectorError classifies it. Only a 400 response is examined further; any other status, and
 * a 400 whose error value is neither handled string, ends as AudiAuthServerException. The
 * connector is reached through the manager rather than held directly.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;

import de.ixmevex.audiconnector.auth.AudiOAuthServerError;
import de.ixmevex.audiconnector.auth.exceptions.AudiAuthServerException;
import de.ixmevex.audiconnector.auth.exceptions.AudiAuthenticationException;
import de.ixmevex.audiconnector.auth.exceptions.AudiInvalidUserCodeException;
import de.ixmevex.audiconnector.auth.exceptions.AudiTokenExpiredException;
import de.ixmevex.audiconnector.exceptions.AudiAuthException;
import de.ixmevex.audiconnector.exceptions.AudiException;
import de.ixmevex.audiconnector.exceptions.AudiHttpClientException;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.httpclient.Request;
import de.ixmevex.httpclient.exceptions.HttpException;
import de.ixmevex.utility.util.StringUtil;

abstract class AuthRequest<Result>
		extends Request<Result, AudiOAuthServerError, AudiException> {

	@NonNull
	private final transient AuthenticationManager authenticationManager;


	AuthRequest(@NonNull AuthenticationManager authenticationManager) {
		this.authenticationManager = authenticationManager;
	}


	@Override
	@NonNull
	protected final AudiException getConnectorError(
			@NonNull AudiOAuthServerError serverError
	) {
		AudiException result = null;
		HttpStatus httpStatus = serverError.getHttpStatus();
		// Example: 400 with "invalid_grant" and a non-blank errorCode gives
		// AudiAuthenticationException with that code; the same without a code is treated as an
		// expired token; "invalid_request" maps to an invalid user code. Each is wrapped in
		// AudiAuthException.
		if (httpStatus == HttpStatus.BAD_REQUEST) {
			String error = serverError.getError();
			if ("invalid_grant".equals(error)) {
				String errorCode = serverError.getErrorCode();
				if (!StringUtil.isBlank(errorCode)) {
					result = new AudiAuthException(new AudiAuthenticationException(errorCode));
				} else {
					result = new AudiAuthException(new AudiTokenExpiredException());
				}
			} else if ("invalid_request".equals(error)) {
				result = new AudiAuthException(new AudiInvalidUserCodeException());
			}
		}
		// Still null means no case above matched, so the raw server error is kept.
		if (result == null) {
			result = new AudiAuthServerException(serverError);
		}
		return result;
	}

	@Override
	@NonNull
	protected final Class<AudiException> getConnectorErrorClass() {
		return AudiException.class;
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
	protected final AudiOAuthServerError createError(@NonNull HttpResponse httpResponse)
			throws Exception {
		return new AudiOAuthServerError(httpResponse);
	}


	@NonNull
	AudiConnector getAudiConnector() {
		return this.authenticationManager.getAudiConnector();
	}

	@NonNull
	protected AuthenticationManager getAuthenticationManager() {
		return this.authenticationManager;
	}

}
