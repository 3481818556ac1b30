/*
 * Pairs an access token with the client id whose refresh token produced it; AuthenticationManager
 * creates one for each successful checkAuthentication. Two instances are equal only when the
 * access token, including its expiry timestamp, and the client id both match, and hashCode
 * combines the same two values.
 */
package de.ixmevex.mbb;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class AuthenticationToken {

    @NonNull
    private final AccessToken accessToken;

    @NonNull
    private final String clientId;

    AuthenticationToken(@NonNull AccessToken accessToken, @NonNull String clientId) {
        this.accessToken = accessToken;
        this.clientId = clientId;
    }

    @NonNull
    public AccessToken getAccessToken() {
        return accessToken;
    }

    @NonNull
    public String getClientId() {
        return clientId;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AuthenticationToken that = (AuthenticationToken) o;

        if (!accessToken.equals(that.accessToken)) return false;
        return clientId.equals(that.clientId);

    }

    @Override
    public int hashCode() {
        int result = accessToken.hashCode();
        result = 31 * result + clientId.hashCode();
        return result;
    }
}
