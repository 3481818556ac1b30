/*
 * Holds a token string parsed from a JSON token response, together with the absolute time at which
 * it expires. The expiry is fixed in the constructor from the local clock plus the response's
 * relative "expires_in" lifetime, so it is only accurate for a response parsed right after it
 * arrives.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.utility.util.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessToken {
  @NonNull
  private final String token;
  private final long expirationTimeStamp;

  AccessToken(@NonNull JSONObject json) throws JSONException {
    this.token = JSON.decode(Encodable.STRING, json, "access_token");

    // The lifetime in the response is relative, so it is anchored to the moment of parsing. For
    // example, expires_in 3600 read at clock t gives t + 3,600,000 ms.
    long beginTimeStamp = System.currentTimeMillis();
    long expiresInMillisecond = DateUtils.convertSecondsToMillis(JSON.decode(Encodable.LONG, json, "expires_in"));

    this.expirationTimeStamp = beginTimeStamp + expiresInMillisecond;
  }

  @NonNull
  public String getToken() {
    return token;
  }

  /**
   * Epoch milliseconds, directly comparable with System.currentTimeMillis().
   */
  long getExpirationTimeStamp() {
    return expirationTimeStamp;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    AccessToken that = (AccessToken) o;

    // The expiry takes part in equality, so the same token string parsed at two different moments
    // gives unequal objects.
    return expirationTimeStamp == that.expirationTimeStamp && token.equals(that.token);
  }

  @Override
  public int hashCode() {
    int result = token.hashCode();
    result = 31 * result + (int) (expirationTimeStamp ^ (expirationTimeStamp >>> 32));
    return result;
  }
}
