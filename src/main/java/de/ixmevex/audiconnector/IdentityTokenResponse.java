/*
 * Holds the three tokens that a password login returns, each parsed from the same JSON object by
 * its own constructor.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of a password login: access, refresh and ID token together.
 */
class IdentityTokenResponse {
  @NonNull
  private final AccessToken accessToken;
  @NonNull
  private final RefreshToken refreshToken;
  @NonNull
  private final IdentityToken identityToken;

  /**
   * The refresh token is required here, while RefreshTokenResponse reads it through
   * decodeOptional. Whichever constructor fails first stops the parse.
   */
  IdentityTokenResponse(@NonNull JSONObject json) throws JSONException {
    this.accessToken = new AccessToken(json);
    this.refreshToken = new RefreshToken(json);
    this.identityToken = new IdentityToken(json);
  }

  @NonNull
  AccessToken getAccessToken() {
    return accessToken;
  }

  @NonNull
  RefreshToken getRefreshToken() {
    return refreshToken;
  }

  @NonNull
  IdentityToken getIdentityToken() {
    return identityToken;
  }
}
