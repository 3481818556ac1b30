/*
 * Lists the verification states; each constant's string value equals its name. The enum converts
 * to and from a one-key JSON object under the key value. fromValue maps a string back to its
 * constant, and deserialize turns an unknown string into a JSONException.
 */
package de.ixmevex.audiconnector.myaudi;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;

import org.json.JSONException;
import org.json.JSONObject;

public enum VerificationState implements JSONSerializable {
    PENDING("PENDING"),
    PAIRING("PAIRING"),
    ENROLLMENT("ENROLLMENT"),
    NOMINATION("NOMINATION"),
    NON_CONNECT("NON_CONNECT"),
    EXIT("EXIT");

    private static final String SERIALIZED_VALUE = "value";

    @NonNull
    private final String value;

    VerificationState(@NonNull String value) {
        this.value = value;
    }

    @NonNull
    public static VerificationState deserialize(@NonNull JSONObject serialized) throws JSONException {
        VerificationState verificationState = fromValue(JSON.decode(Encodable.STRING, serialized, SERIALIZED_VALUE));
        // An unmatched string is rejected here instead of passed on, so deserialize never returns
        // null.
        if (verificationState == null) {
            throw new JSONException("value incorrect");
        }
        return verificationState;
    }

    @Nullable
    public static VerificationState fromValue(@NonNull String value) {
        VerificationState state = null;
        // Linear, case-sensitive scan over values(); for example PAIRING matches, but pairing
        // returns null.
        for (VerificationState verificationState : values()) {
            if (verificationState.value.equals(value)) {
                state = verificationState;
                break;
            }
        }

        return state;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        return JSON.encode(Encodable.STRING, value, SERIALIZED_VALUE);
    }
}
