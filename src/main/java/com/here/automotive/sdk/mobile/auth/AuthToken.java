/*
 * Holds a user ID and an access token and lets Android pass them between components as a
 * Parcelable. writeToParcel writes the access token first and then the user ID, and the Parcel
 * constructor reads them back in that same order, so the two must always change together. equals
 * and hashCode compare both fields and treat null as an ordinary value.
 */
package com.here.automotive.sdk.mobile.auth;

import android.os.Parcel;
import android.os.Parcelable;

@Deprecated
public final class AuthToken implements Parcelable {

    private String accessToken;
    private String userId;

    @Deprecated
    public AuthToken(String userId, String accessToken) {
        this.userId = userId;
        this.accessToken = accessToken;
    }

    @Deprecated
    protected AuthToken(Parcel in) {
        // Reads the fields in the order writeToParcel wrote them, so swapping these two lines
        // would exchange the token and the user ID.
        accessToken = in.readString();
        userId = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR field so Android can rebuild single tokens and
     * arrays of them.
     */
    public static final Creator<AuthToken> CREATOR = new Creator<AuthToken>() {
        @Override
        public AuthToken createFromParcel(Parcel in) {
            return new AuthToken(in);
        }

        @Override
        public AuthToken[] newArray(int size) {
            return new AuthToken[size];
        }
    };

    @Deprecated
    public final String getAccessToken() {
        return accessToken;
    }

    @Deprecated
    public final String getUserId() {
        return userId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // The class is final, so this exact class check only rejects other types.
        if (o == null || getClass() != o.getClass()) return false;

        AuthToken authToken = (AuthToken) o;

        if (accessToken != null ? !accessToken.equals(authToken.accessToken) : authToken.accessToken != null)
            return false;
        return userId != null ? userId.equals(authToken.userId) : authToken.userId == null;
    }

    @Override
    public final int hashCode() {
        // If both fields are null the hash is 0. If accessToken hashes to h and userId is null,
        // the result is 31*h.
        int result = accessToken != null ? accessToken.hashCode() : 0;
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("AuthToken{");
        sb.append("accessToken='").append(accessToken).append('\'');
        sb.append(", userId='").append(userId).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accessToken);
        dest.writeString(userId);
    }
}
