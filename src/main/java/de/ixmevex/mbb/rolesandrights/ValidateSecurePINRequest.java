/*
 * Builds an authorized POST that checks a secure PIN the caller has already hashed. The path is
 * the secure PIN endpoint plus the app brand and "/DE/validated". The body holds the hash and the
 * challenge it was made with. createResult returns null, so only success or failure of the call
 * itself matters to the caller.
 */
package de.ixmevex.mbb.rolesandrights;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.defaults.EmptyResult;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.mbb.MBBAuthorizedRequest;
import de.ixmevex.mbb.MBBConnector;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.utility.util.StringUtil;

import java.util.Map;

import org.json.JSONObject;

import static de.ixmevex.jsonutility.Encodable.STRING;

@SuppressWarnings("WeakerAccess")
class ValidateSecurePINRequest extends MBBAuthorizedRequest<EmptyResult> {

    /**
     * Holds the hash and its challenge together, so that the two sent fields match.
     */
    @NonNull
    private final HashedSecurePIN hashedSecurePIN;

    ValidateSecurePINRequest(@NonNull MBBConnector mbbConnector, @NonNull String scope, @NonNull HashedSecurePIN hashedSecurePIN) {
        super(mbbConnector, scope);
        this.hashedSecurePIN = hashedSecurePIN;
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        return new MBBHttpRequestBuilder(getMbbConnector(), "POST", RolesAndRightsConstants.RR_SECURE_PIN_ENDPOINT.appending(StringUtil.concatStrings(getMbbConnector().getAppInformation().getBrand(), "/DE/validated")))
                .authorizationHeaders(authorizationHeaders)
                .body(getBody())
                .build();
    }

    @Nullable
    @Override
    protected EmptyResult createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // The response content is unused.
        return null;
    }

    @NonNull
    JSONObject getBody() {
        // Both values go under the same securityPin object, as securityPinHash and challenge.
        final JSONObject body = JSON.encode(STRING, hashedSecurePIN.getSecureHash(), "securityPin", "securityPinHash");
        JSON.encode(STRING, body, hashedSecurePIN.getChallenge(), "securityPin", "challenge");
        return body;
    }
}
