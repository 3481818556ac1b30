/*
 * Registers a push token for an embedded secure element by POSTing a JSON body to a fixed servlet
 * path under a URL held by the connector. request() throws when that URL is missing, and getBody()
 * throws when the token is blank, so no request is built without both. Replies 200 and 204 are
 * accepted and produce no result object.
 */
package de.ixmevex.mbb.mobiledevicemanagment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.httpclient.defaults.EmptyResult;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.mbb.MBBConnector;
import de.ixmevex.mbb.MBBRequest;
import de.ixmevex.mbb.exceptions.MBBGemaltoUrlMissingException;
import de.ixmevex.mbb.exceptions.MBBPushTokenMissingException;
import de.ixmevex.utility.util.StringUtil;

import java.util.Map;

import org.json.JSONObject;

public class RegisterGemaltoPushNotificationRequest extends MBBRequest<EmptyResult> {

	/**
	 * Upper bound on the characters sent as the element id. Longer ids are cut, not rejected.
	 */
	private static final int MAX_LENGTH_ELEMENT_ID = 36;

	@NonNull
	private final String embeddedSecureElementId;
	@NonNull
	private final String gemaltoAppId;
	@Nullable
	private final String pushToken;


	public RegisterGemaltoPushNotificationRequest(@NonNull MBBConnector mbbConnector, @NonNull String embeddedSecureElementId, @NonNull String gemaltoAppId, @Nullable String pushToken) {
		super(mbbConnector);

		this.embeddedSecureElementId = embeddedSecureElementId;
		this.gemaltoAppId = gemaltoAppId;
		this.pushToken = pushToken;
	}

	@NonNull
	@Override
	protected HttpStatus[] getAcceptedHttpStatus() {
		return new HttpStatus[] {HttpStatus.OK, HttpStatus.NO_CONTENT};
	}

	@NonNull
	@Override
	protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
		// The builder below needs a base URL, so a missing one is reported as its own exception
		// before anything is built.
		if (getMbbConnector().getGemaltoUrl() == null) {
			throw new MBBGemaltoUrlMissingException();
		}

		return new HttpRequest.Builder("POST", getMbbConnector().getGemaltoUrl(), "Tsm/Handset/GCMServlet")
				.body(getBody())
				.build();
	}

	@Nullable
	@Override
	protected EmptyResult createResult(@NonNull HttpResponse httpResponse) throws Exception {
		// Nothing is read from the reply; success is carried by the accepted status alone.
		return null;
	}

	@NonNull
	JSONObject getBody() throws MBBPushTokenMissingException {
		// A token that StringUtil judges blank throws here, so a body is never produced without a
		// registration id.
		if (StringUtil.isBlank(pushToken)) {
			throw new MBBPushTokenMissingException();
		}
		JSONObject body = JSON.encode(Encodable.STRING, gemaltoAppId, "AppPkgName");
		JSON.encode(Encodable.STRING, body, pushToken, "RegId");
		JSON.encode(Encodable.STRING, body, getShortenedIdIfTooLong(), "ESEId");
		return body;
	}

	@NonNull
	String getShortenedIdIfTooLong() {
		// Example: a 40-character id is sent as its first 36 characters, while an id of 36
		// characters or fewer is sent unchanged.
		if (embeddedSecureElementId.length() > MAX_LENGTH_ELEMENT_ID) {
			return embeddedSecureElementId.substring(0, MAX_LENGTH_ELEMENT_ID);
		}

		return embeddedSecureElementId;
	}
}
