/*
 * A GooglePlacesAPIException whose type marks an unknown error; it only passes the optional error
 * message up.
 */
package de.ixmevex.google.places.exceptions;

import android.support.annotation.Nullable;

public class GooglePlacesUnknownErrorException extends GooglePlacesAPIException {
  private static final long serialVersionUID = 8402094781326894523L;

  public GooglePlacesUnknownErrorException(@Nullable String errorMessage) {
    super(errorMessage);
  }
}
