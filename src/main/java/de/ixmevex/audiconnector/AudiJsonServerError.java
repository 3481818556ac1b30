/*
 * Wraps an error response from the Audi service and reads two optional strings from its nested
 * "error" object, the error code and the description. Each getter starts from null and keeps it if
 * decoding throws a JSONException, which is logged as a warning instead of being propagated.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.defaults.JsonServerError;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.logger.L;

import org.json.JSONException;

public class AudiJsonServerError extends JsonServerError {

	AudiJsonServerError(@NonNull HttpResponse response) throws Exception {
		super(response);
	}


	/**
	 * Reads error.errorCode from the parsed body; callers must handle null.
	 */
	@Nullable
	public String getErrorCode() {
		String result = null;

		try {
			result = JSON.decodeOptional(
					Encodable.STRING,
					getJsonObject(),
					"error",
					"errorCode"
			);
		} catch (JSONException e) {
			L.w(
					e,
					"getErrorCode(): Unable to get error code."
			);
		}
		return result;
	}


	@Nullable
	public String getErrorDescription() {
		String result = null;

		try {
			result = JSON.decodeOptional(
					Encodable.STRING,
					getJsonObject(),
					"error",
					"description"
			);
		} catch (JSONException e) {
			L.w(
					e,
					"getErrorDescription(): Unable to get error description."
			);
		}
		return result;
	}

}
