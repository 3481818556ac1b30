/*
 * Wraps an endpoint path string. appending returns a new instance with a suffix and leaves the
 * original unchanged, so shared base endpoints can be extended per request without being altered.
 * Equality compares only the path string.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.utility.util.StringUtil;

class AudiEndpoint {
  @NonNull
  private final String endpoint;

  AudiEndpoint(@NonNull String endpoint) {
    this.endpoint = endpoint;
  }

  @NonNull
  String getEndpoint() {
    return endpoint;
  }

  @NonNull
  AudiEndpoint appending(@Nullable String path) {
    // The suffix goes through defaultString before concatenation, which lets callers pass a null
    // path.
    return new AudiEndpoint(StringUtil.concatStrings(endpoint, StringUtil.defaultString(path)));
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    AudiEndpoint that = (AudiEndpoint) o;

    return endpoint.equals(that.endpoint);
  }

  @Override
  public int hashCode() {
    return endpoint.hashCode();
  }
}
