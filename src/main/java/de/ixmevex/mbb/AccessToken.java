/*
 * Holds an access token string together with the absolute time, in milliseconds since the epoch,
 * after which it stops being valid. It is built either directly or from a token JSON response.
 * AuthenticationManager compares the timestamp with the current time to decide whether a cached
 * token can be reused. Equality and hashing use both the string and the timestamp.
 */
package de.ixmevex.mbb;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.utility.util.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Access token as returned by the MBB API.
 */
public class AccessToken {

    @NonNull
    private final String token;

    /**
     * Absolute expiry on the System.currentTimeMillis() scale, not a remaining duration.
     */
    private final long expirationTimeStamp;

    AccessToken(@NonNull String token, long expirationTimeStamp) {
        this.token = token;
        this.expirationTimeStamp = expirationTimeStamp;
    }

    /**
     * expires_in is passed through DateUtils.convertSecondsToMillis and added to the current time
     * at parse, so the expiry is fixed relative to when the response was decoded.
     */
    AccessToken(@NonNull JSONObject jsonObject) throws JSONException {
        this(
                JSON.decode(Encodable.STRING, jsonObject, "access_token"),
                System.currentTimeMillis() + DateUtils.convertSecondsToMillis(JSON.decode(Encodable.LONG, jsonObject, "expires_in").longValue())
        );
    }

    /**
     * Gets the access token.
     *
     * @return the access token.
     */
    @NonNull
    public String getToken() {
        return token;
    }

    /**
     * Gets the expiration timestamp of this access token.
     *
     * @return the expiration timestamp.
     */
    long getExpirationTimeStamp() {
        return expirationTimeStamp;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AccessToken that = (AccessToken) o;

        return expirationTimeStamp == that.expirationTimeStamp && token.equals(that.token);
    }

    @Override
    public int hashCode() {
        int result = token.hashCode();
        // Folds the 64-bit timestamp into 32 bits by XOR-ing its high and low halves.
        result = 31 * result + (int) (expirationTimeStamp ^ (expirationTimeStamp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "AccessToken{" +
                "token='" + token + '\'' +
                ", expirationTimeStamp=" + expirationTimeStamp +
                '}';
    }
}
