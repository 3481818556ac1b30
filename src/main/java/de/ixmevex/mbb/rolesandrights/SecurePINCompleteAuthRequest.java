/*
 * Sends the second step of secure-PIN authorization. It combines the PIN with the challenges from
 * a SecurePINChallengeResponse into a hash, POSTs that hash with the challenge and token to the
 * authorization "complete" path, and returns the securityToken string from the reply.
 */
package de.ixmevex.mbb.rolesandrights;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.mbb.MBBConnector;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.mbb.MBBVINAuthorizedRequest;
import de.ixmevex.mbb.exceptions.MBBSecurePinEncryptionException;

import java.util.Map;

import org.json.JSONObject;

class SecurePINCompleteAuthRequest extends MBBVINAuthorizedRequest<String> {

    @NonNull
    private final SecurePINChallengeResponse pinChallenge;
    @NonNull
    private final String securePIN;

    SecurePINCompleteAuthRequest(@NonNull final MBBConnector mbbConnector, @NonNull final String scope, @NonNull String vin,
                                 @NonNull SecurePINChallengeResponse pinChallenge, @NonNull String securePIN) {
        super(mbbConnector, scope, vin);
        this.pinChallenge = pinChallenge;
        this.securePIN = securePIN;
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        return new MBBHttpRequestBuilder(getMbbConnector(), "POST",
                RolesAndRightsConstants.RR_AUTHORIZATION_ENDPOINT.appending("complete"))
                .authorizationHeaders(authorizationHeaders)
                .body(getBody())
                .build();
    }

    @Nullable
    @Override
    protected String createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // Only the top-level securityToken field of the reply becomes the result passed back
        // through the callback.
        return JSON.decode(Encodable.STRING, httpResponse.getDataAsJson(), "securityToken");
    }

    @NonNull JSONObject getBody() throws MBBSecurePinEncryptionException {

        // The hash is computed while the body is built, so an encryption failure raises
        // MBBSecurePinEncryptionException out of request(). The arguments are passed as PIN, then
        // user challenge, then challenge.
        final String pinHash = MBBSecureHashUtil.createSecureChallenge(securePIN, pinChallenge.getUserChallenge(), pinChallenge.getChallenge());

        // Creates the nested body; the following encodes add to the same object. The result is
        // smartphoneSecurityPinAuthentication holding securityPin.challenge,
        // securityPin.securityPinHash and securityToken.
        JSONObject body = JSON.encode(Encodable.STRING, pinChallenge.getChallenge(), "smartphoneSecurityPinAuthentication", "securityPin", "challenge");

        JSON.encode(Encodable.STRING, body, pinHash, "smartphoneSecurityPinAuthentication", "securityPin", "securityPinHash");

        JSON.encode(Encodable.STRING, body, pinChallenge.getSecurityToken(),
                "smartphoneSecurityPinAuthentication", "securityToken");
        return body;
    }

}
