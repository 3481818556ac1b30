/*
 * Fetches a captcha with an authenticated GET to the captcha endpoint and turns the JSON reply
 * into a Captcha.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;

import java.util.Map;

import org.json.JSONObject;

class CaptchaRequest
		extends AuthenticatedAudiRequest<Captcha> {

	CaptchaRequest(@NonNull AudiConnector audiConnector) {
		super(audiConnector);
	}


	@Override
	@NonNull
	protected HttpRequest request(
			@Nullable Map<String, String> authorizationHeaders
	) throws Exception {
		return new AudiHttpRequestBuilder(
				this.getAudiConnector(), "GET", ServiceMixConstants.CAPTCHA
		)
				.authorizationHeaders(authorizationHeaders)
				.build();
	}

	@Nullable
	@Override
	protected Captcha createResult(@NonNull HttpResponse response) throws Exception {
		// Both "id" and "image_b64" are read with JSON.decode; the second holds Base64 text
		// decoded with Base64.DEFAULT into image bytes. Malformed Base64 makes Base64.decode throw
		// IllegalArgumentException, which leaves createResult unhandled.
		JSONObject jsonObject = response.getDataAsJson();
		return new Captcha(
				JSON.decode(Encodable.STRING, jsonObject, "id"),
				Base64.decode(
						JSON.decode(Encodable.STRING, jsonObject, "image_b64"),
						Base64.DEFAULT
				)
		);
	}

}
