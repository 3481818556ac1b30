/*
 * Holds a parsed OAuth token response: an access token plus optional refresh token and scope, read
 * once in the constructor and never changed. A missing or malformed access token makes
 * construction throw JSONException, while the other two fields may be null. Equality and hashing
 * cover all three fields, so two responses with the same values compare equal.
 */
package de.ixmevex.mbb;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;

import org.json.JSONException;
import org.json.JSONObject;

class TokenResponse {
    @NonNull
    private final AccessToken accessToken;
    @Nullable
    private final String refreshToken;
    @Nullable
    private final String scope;

    TokenResponse(@NonNull JSONObject jsonObject) throws JSONException {
        // AccessToken reads its own fields from the same JSON object; its JSONException propagates
        // out of this constructor.
        this.accessToken = new AccessToken(jsonObject);
        // Both keys are decoded as optional, which is why these fields may be null.
        this.refreshToken = JSON.decodeOptional(Encodable.STRING, jsonObject, "refresh_token");
        this.scope = JSON.decodeOptional(Encodable.STRING, jsonObject, "scope");

    }

    @NonNull
    AccessToken getAccessToken() {
        return this.accessToken;
    }

    @Nullable
    String getScope() {
        return this.scope;
    }

    @Nullable
    String getRefreshToken() {
        return this.refreshToken;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TokenResponse that = (TokenResponse) o;

        // accessToken is non-null by contract, so only the two optional fields need null-aware
        // comparison.
        if (!accessToken.equals(that.accessToken)) return false;
        if (refreshToken != null ? !refreshToken.equals(that.refreshToken) : that.refreshToken != null)
            return false;
        return scope != null ? scope.equals(that.scope) : that.scope == null;

    }

    @Override
    public int hashCode() {
        int result = accessToken.hashCode();
        // Mirrors equals field by field, with a null field contributing 0, so equal objects always
        // hash alike.
        result = 31 * result + (refreshToken != null ? refreshToken.hashCode() : 0);
        result = 31 * result + (scope != null ? scope.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TokenResponse{" +
                "accessToken=" + accessToken +
                ", refreshToken='" + refreshToken + '\'' +
                ", scope='" + scope + '\'' +
                '}';
    }
}
