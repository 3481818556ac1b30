/*
 * A GooglePlacesAPIException whose type marks a not-found answer; it only passes the optional
 * error message up.
 */
package de.ixmevex.google.places.exceptions;

import android.support.annotation.Nullable;

public class GooglePlacesNotFoundException extends GooglePlacesAPIException {
  private static final long serialVersionUID = 8402094781326894523L;

  public GooglePlacesNotFoundException(@Nullable String errorMessage) {
    super(errorMessage);
  }
}
