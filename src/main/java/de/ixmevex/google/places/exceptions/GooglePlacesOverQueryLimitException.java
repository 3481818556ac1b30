/*
 * A GooglePlacesAPIException whose type marks an exceeded query limit; it only passes the optional
 * error message up.
 */
package de.ixmevex.google.places.exceptions;

import android.support.annotation.Nullable;

public class GooglePlacesOverQueryLimitException extends GooglePlacesAPIException {
  private static final long serialVersionUID = 8402094781326894523L;

  public GooglePlacesOverQueryLimitException(@Nullable String errorMessage) {
    super(errorMessage);
  }
}
