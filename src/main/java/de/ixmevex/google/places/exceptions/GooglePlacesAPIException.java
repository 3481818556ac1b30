/*
 * Base for failures reported by the Places API; it keeps the service's optional error text in its
 * own field, while the Throwable message stays null.
 */
package de.ixmevex.google.places.exceptions;

import android.support.annotation.Nullable;

public abstract class GooglePlacesAPIException extends GooglePlacesException {
  private static final long serialVersionUID = -8348701430709467308L;

  @Nullable
  private final String errorMessage;

  GooglePlacesAPIException(@Nullable String errorMessage) {
    this.errorMessage = errorMessage;
  }

  @Nullable
  public String getErrorMessage() {
    return errorMessage;
  }
}
