/*
 * Parses a PIN transmission challenge reply, reading challenge and userChallenge from a top-level
 * securityPinTransmission object. Unlike SecurePINChallengeResponse, it carries no security token
 * and no outer wrapper.
 */
package de.ixmevex.mbb.rolesandrights;

import android.support.annotation.NonNull;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;

import org.json.JSONException;
import org.json.JSONObject;

class SecurePINTransmissionChallengeResponse {
    @NonNull
    private final String challenge;

    @NonNull
    private final String userChallenge;

    SecurePINTransmissionChallengeResponse(@NonNull JSONObject jsonBody) throws JSONException {
        challenge = JSON.decode(Encodable.STRING, jsonBody, "securityPinTransmission", "challenge");
        userChallenge = JSON.decode(Encodable.STRING, jsonBody, "securityPinTransmission", "userChallenge");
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
