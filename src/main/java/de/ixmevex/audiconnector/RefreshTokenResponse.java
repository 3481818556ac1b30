package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of a token refresh: a new access token and, if the server rotates it, a new refresh token.
 */
class RefreshTokenResponse {
  @NonNull
  private final AccessToken accessToken;
  @Nullable
  private final RefreshToken refreshToken;

  RefreshTokenResponse(@NonNull JSONObject json) throws JSONException {
    this.accessToken = new AccessToken(json);
    // The access token must be present; the refresh token may be absent, and the field is then
    // null.
    this.refreshToken = RefreshToken.decodeOptional(json);
  }

  @NonNull
  AccessToken getAccessToken() {
    return accessToken;
  }

  @Nullable
  RefreshToken getRefreshToken() {
    return refreshToken;
  }
}
