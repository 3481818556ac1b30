/*
 * Holds the three strings read from a challenge reply, all nested in
 * smartphoneSecurityPinAuthenticationInfo: the security token, and under securityPinTransmission
 * the challenge and the user challenge.
 */
package de.ixmevex.mbb.rolesandrights;

import android.support.annotation.NonNull;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;

import org.json.JSONException;
import org.json.JSONObject;

class SecurePINChallengeResponse {

    @NonNull
    private final String securityToken;

    @NonNull
    private final String challenge;

    @NonNull
    private final String userChallenge;

    /**
     * Decoding happens in the constructor, so a reply without the expected nesting surfaces as a
     * JSONException when the object is built, not at a later getter call.
     */
    SecurePINChallengeResponse(@NonNull JSONObject jsonBody) throws JSONException {

        securityToken = JSON.decode(Encodable.STRING, jsonBody,
                "smartphoneSecurityPinAuthenticationInfo",
                "securityToken");

        challenge = JSON.decode(Encodable.STRING, jsonBody,
                "smartphoneSecurityPinAuthenticationInfo", "securityPinTransmission", "challenge");

        userChallenge = JSON.decode(Encodable.STRING, jsonBody,
                "smartphoneSecurityPinAuthenticationInfo", "securityPinTransmission", "userChallenge");
    }

    @NonNull
    String getSecurityToken() {
        return securityToken;
    }

    @NonNull
    String getChallenge() {
        return challenge;
    }

    @NonNull
    String getUserChallenge() {
        return userChallenge;
    }
}
