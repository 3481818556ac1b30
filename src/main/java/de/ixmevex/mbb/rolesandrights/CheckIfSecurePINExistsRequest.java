/*
 * Asks the backend, through an authorized GET, whether the user already has a secure PIN, and
 * returns the answer as a Boolean. request builds the URL and createResult reads the flag from the
 * JSON body of the response.
 */
package de.ixmevex.mbb.rolesandrights;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.mbb.MBBAuthorizedRequest;
import de.ixmevex.mbb.MBBConnector;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.utility.util.StringUtil;

import java.util.Map;

class CheckIfSecurePINExistsRequest extends MBBAuthorizedRequest<Boolean> {
	CheckIfSecurePINExistsRequest(@NonNull MBBConnector mbbConnector, @NonNull String triggerEvent) {
		super(mbbConnector, triggerEvent);
	}

	@Override
	@NonNull
	protected HttpRequest request(@Nullable Map<String, String> authorizationHeadersExtension) throws Exception {
		// The path is the brand concatenated with a fixed "/DE/checked-if-defined", so the country
		// is always DE here; for a brand "brandA" the endpoint is extended by
		// "brandA/DE/checked-if-defined".
		return new MBBHttpRequestBuilder(getMbbConnector(), "GET",
				                                RolesAndRightsConstants.RR_SECURE_PIN_ENDPOINT
						                                .appending(StringUtil.concatStrings(getMbbConnector().getAppInformation()
								                                                                           .getBrand(),
						                                                                   "/DE/checked-if-defined")))
				.authorizationHeaders(authorizationHeadersExtension).build();
	}

	@Override
	@Nullable
	protected Boolean createResult(@NonNull HttpResponse response) throws Exception {
		// The result is the boolean stored under the key "securityPinDefined" in the response
		// JSON.
		return JSON.decode(Encodable.BOOLEAN, response.getDataAsJson(), "securityPinDefined");
	}
}
