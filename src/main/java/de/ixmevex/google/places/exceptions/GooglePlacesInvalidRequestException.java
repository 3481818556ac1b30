/*
 * A GooglePlacesAPIException whose type marks an invalid request; it only passes the optional
 * error message up.
 */
package de.ixmevex.google.places.exceptions;

import android.support.annotation.Nullable;

public class GooglePlacesInvalidRequestException extends GooglePlacesAPIException {
  private static final long serialVersionUID = 8402094781326894523L;

  public GooglePlacesInvalidRequestException(@Nullable String errorMessage) {
    super(errorMessage);
  }
}
