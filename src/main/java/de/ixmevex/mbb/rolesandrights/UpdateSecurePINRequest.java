/*
 * Builds an authorized POST that sets a new secure PIN, hashed against a challenge fetched
 * earlier. When the current PIN is given, the request also proves it. The path is the secure PIN
 * endpoint plus the app brand and "/DE/updated". The body comes from getBody when request runs.
 * createResult returns null, so the response carries nothing back to the caller.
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
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.utility.util.StringUtil;

import java.util.Map;

import org.json.JSONObject;

import static de.ixmevex.jsonutility.Encodable.STRING;

@SuppressWarnings("WeakerAccess")
class UpdateSecurePINRequest extends MBBAuthorizedRequest<EmptyResult> {

    /**
     * Provides userChallenge, used in both hashes, and challenge, which is mixed into the
     * current-PIN proof and also sent in plain form.
     */
    @NonNull
    private final SecurePINTransmissionChallengeResponse challenge;

    @NonNull
    private final String newSecurePIN;

    /**
     * May be null or blank; in that case the body carries only the new PIN hash.
     */
    @Nullable
    private final String oldSecurePIN;

    UpdateSecurePINRequest(@NonNull MBBConnector mbbConnector, @NonNull String scope, @NonNull SecurePINTransmissionChallengeResponse challenge, @NonNull String newSecurePIN, @Nullable String oldSecurePIN) {
        super(mbbConnector, scope);
        this.challenge = challenge;
        this.newSecurePIN = newSecurePIN;
        this.oldSecurePIN = oldSecurePIN;
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        // getBody runs inside request, so an MBBException from hashing comes out of request
        // itself.
        return new MBBHttpRequestBuilder(getMbbConnector(), "POST", RolesAndRightsConstants.RR_SECURE_PIN_ENDPOINT.appending(StringUtil.concatStrings(getMbbConnector().getAppInformation().getBrand(), "/DE/updated")))
                .authorizationHeaders(authorizationHeaders)
                .body(getBody())
                .build();
    }

    @Nullable
    @Override
    protected EmptyResult createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // The response body is ignored, and the result is null.
        return null;
    }

    @NonNull
    JSONObject getBody() throws MBBException {
        // The new PIN is hashed with only the user challenge and stored at
        // securityPinUpdate.newSecurityPin.securityPinHash.
        final JSONObject body = JSON.encode(
                STRING,
                MBBSecureHashUtil.createSecureHash(this.newSecurePIN, this.challenge.getUserChallenge()),
                "securityPinUpdate", "newSecurityPin", "securityPinHash");
        // The current PIN goes through createSecureChallenge, which also takes the server
        // challenge, and that challenge is sent next to the hash under currentSecurityPin.
        if (!StringUtil.isBlank(oldSecurePIN)) {
            final String oldSecurePinHash = MBBSecureHashUtil.createSecureChallenge(this.oldSecurePIN, this.challenge.getUserChallenge(), this.challenge.getChallenge());

            JSON.encode(STRING, body, oldSecurePinHash, "securityPinUpdate", "currentSecurityPin", "securityPinHash");
            JSON.encode(STRING, body, this.challenge.getChallenge(), "securityPinUpdate", "currentSecurityPin", "challenge");
        }
        return body;
    }
}
